/*
 * Builds and maintains a scrollable feed of threads, ads, videos and header cards, mixing cached
 * data with several independent network loads. Most loaders store their result in a field and post
 * message 1000 to SquareHandler one second later, first removing any pending one, so a burst of
 * responses leads to a single rebuildList call. rebuildList rebuilds threadList, the adapter's
 * backing list, from threadsList plus positioned extras and header cards. The scroll listener uses
 * the visible range to mark exposures and to pause or resume the inline video through
 * GSYVideoManager. threadsList is saved per uid and city so getData can show it before the network
 * answers.
 */
package app.circle.list;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.albevex.activity.LoadingDialog;
import cn.albevex.activity.MyMessageList;
import cn.albevex.activity.R;
import cn.albevex.activity.SignInActivity;
import cn.albevex.activity.SubjectListActivity;
import cn.albevex.activity.UniversalSearch;
import cn.albevex.activity.web.BuyWapActivity;
import cn.albevex.activity.web.MMWebActivity;
import cn.albevex.adsdk.ADUtils;
import cn.albevex.ad.banner.VerticalViewPager;
import cn.albevex.adsdk.api.callback.AdCallback;
import cn.albevex.adsdk.model.ListAdsModel;
import cn.albevex.adsdk.model.ListAdsResponse;
import cn.albevex.adsdk.model.VideoAdsResponse;
import cn.albevex.adsdk.util.AdTracker;
import cn.albevex.bean.AbTestBean;
import cn.albevex.bean.BBStatusBean;
import cn.albevex.bean.BBStatusResponse;
import cn.albevex.bean.BaseSortBean;
import cn.albevex.bean.DayStatusBean;
import cn.albevex.bean.DayStatusResponse;
import cn.albevex.bean.HotLineADImgBean;
import cn.albevex.bean.HotLineImgBean;
import cn.albevex.bean.HotManBean;
import cn.albevex.bean.HotManResponse;
import cn.albevex.bean.HotTopicRecommendBean;
import cn.albevex.bean.HotTopicRecommendResponse;
import cn.albevex.bean.Init3;
import cn.albevex.bean.PushDataBean;
import cn.albevex.bean.SquareBean;
import cn.albevex.bean.ToolKitListBean;
import cn.albevex.bean.VoteBean;
import cn.albevex.exposure.bean.ReportEventBean;
import cn.albevex.exposure.util.ExposuerUtil;
import cn.albevex.home.activity.MMHomeActivity;
import cn.albevex.home.bean.AdEntity;
import cn.albevex.home.bean.HotTopicBean;
import cn.albevex.home.bean.HotTopicVoteBean;
import cn.albevex.home.bean.RecommendThreadBean;
import cn.albevex.home.bean.SpecialSubjectBean;
import cn.albevex.home.bean.VideoEntity;
import cn.albevex.home.itemView.HotTopicBannerItemView;
import cn.albevex.home.itemView.ToolKitGridItemView;
import cn.albevex.home.itemView.RecommendThreadItemView;
import cn.albevex.home.itemView.VideoItemView;
import cn.albevex.home.itemView.RecommendThreadItemView2;
import cn.albevex.home.itemView.DaySignItemHolder;
import cn.albevex.home.itemView.HotManItemHolder;
import cn.albevex.home.itemView.HotTopicItemView2;
import cn.albevex.home.itemView.RecommendThreadItemView3;
import cn.albevex.home.itemView.HotLineBannerItem2;
import cn.albevex.home.itemView.SpecialSubjectItem2;
import cn.albevex.home.view.CustomPtrFrameLayout;
import cn.albevex.http.HttpCallback2;
import cn.albevex.http.HttpRequest;
import cn.albevex.http.Result;
import cn.albevex.http.UrlBuilder;
import cn.albevex.http.request.BaseGsonRequest;
import cn.albevex.http.request.MMResponseRequest;
import cn.albevex.http.response.ErrorMsg;
import cn.albevex.module.activityparts.utils.PassportUtil;
import cn.albevex.post.bean.GetVoteInfoBean;
import cn.albevex.post.detail.DetailActivity;
import cn.albevex.post.detail.bean.DetailEntry;
import cn.albevex.post.write.PostsActivity;
import cn.albevex.post.write.PostsEntry;
import cn.albevex.receiver.push.PushBadgeHelper;
import cn.albevex.response.DynamicUpdateDataResponse;
import cn.albevex.response.ToolKitListResponse;
import cn.albevex.util.ActivityStack;
import cn.albevex.util.AdActionHelper;
import cn.albevex.util.AdClickHandler;
import cn.albevex.util.AdUrlLauncher;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.CacheUtil2;
import cn.albevex.util.CommonUtil;
import cn.albevex.util.DeviceInfo;
import cn.albevex.util.EventUtil;
import cn.albevex.util.ExposureTracker;
import cn.albevex.util.MMApplication;
import cn.albevex.util.StringUtil;
import cn.albevex.util.TimeUtil;
import cn.albevex.util.preference.IndexCachePreference;
import cn.albevex.util.preference.TipsPreference;
import cn.albevex.util.preference.UserInfoUtil;
import cn.albevex.view.BabySwitchPopup;
import cn.albevex.view.DialogHelper;
import cn.albevex.view.GuideTipsView;
import cn.albevex.view.SampleCoverVideo;
import cn.albevex.view.SelectionToastTextView;
import cn.albevex.view.banner.SuspendView;
import cn.albevex.view.ptrFrameLayout.PullHeaderLayout;
import cn.albevex.view.recycleview.HeaderFooterAdapter;
import cn.albevex.view.recycleview.adapter.BaseRecyclerAdapter2;
import cn.albevex.view.recycleview.base.RecyclerViewHolder;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;

import app.active.ui.LazyVolleyFragment;
import app.index.presenter.IndexPresenter;
import app.report.helper.ReportHelper;
import app.ads.SortBeanInserter;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import lib.player.core.manager.MusicManager;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * Registers itself with EventBus in onCreate and unregisters in onDestroy, and listens to
 * mUserInfoUtil for uid and push-count changes. mActivity, mUserInfoUtil, addQueue, vs_error and
 * the visibility hooks come from LazyVolleyFragment.
 */
public class SquareFragment extends LazyVolleyFragment
        implements UserInfoUtil.OnUidChangedListener, UserInfoUtil.OnPushChangeListener {

    /**
     * Keys under IndexCachePreference for the three section beans that each loader writes and
     * restoreCache reads back.
     */
    private static final String PREFIX_HOME_HOT_TOPIC_RECOMMEND_BEAN = "HOME_HOT_TOPIC_RECOMMEND_BEAN_PREFIX";
    private static final String PREFIX_HOME_DAY_STATUS_BEAN = "HOME_DAY_STATUS_BEAN_PREFIX";
    private static final String PREFIX_HOME_TOOL_KIT_LIST = "HOME_TOOL_KIT_LIST_PREFIX";

    /**
     * Backing list of the adapter, cleared and refilled by every rebuildList. Click positions and
     * the scroll listener's visible positions index into this list, not into threadsList.
     */
    private List<RecommendThreadBean> threadList = new ArrayList<RecommendThreadBean>();
    /**
     * Recommended threads waiting to be merged into threadsList. handleSquare merges them on the
     * next successful load-more and then clears the list.
     */
    private List<RecommendThreadBean> pendingRecommend = new ArrayList<>();
    /**
     * In-memory copy of the last saved threadsList. While it holds items, restoreCache skips the
     * disk read and loadSquare leaves out fetch_all.
     */
    private List<RecommendThreadBean> cachedList = new ArrayList<>();
    /**
     * Plain thread data: server threads plus wrapped recommendations, with no ads or header cards.
     * This is the list saved to the cache and updated by mergeDynamicUpdates.
     */
    private List<RecommendThreadBean> threadsList = new ArrayList<RecommendThreadBean>();
    /**
     * SDK list ads wrapped as TYPE_AD_SDK_NORMAL beans. Each ad's min_position is set in
     * loadSquareAds and becomes its insertPos in addAdItems.
     */
    private List<RecommendThreadBean> adList = new ArrayList<RecommendThreadBean>();

    private HeaderFooterAdapter adapter;
    private VideoItemView videoItemView;
    private CustomPtrFrameLayout ptrLayout;
    private RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    private RelativeLayout writeLayout;
    /**
     * Page number sent by loadMoreSquare. It starts at 2 because loadSquare always asks for page
     * 1, and handleSquare adds one after each non-empty page.
     */
    private int page = 2;
    /**
     * Cursor returned by the server and sent back with every thread-list request. It is reset to 0
     * by initParams, clearCacheOnModify and onTabClicked.
     */
    private int dateline;
    private LoadingDialog loadingView;
    private SelectionToastTextView toastView;
    private IndexCachePreference cachePreference;

    private View messageButton;
    private TextView badgeCount;
    private ImageView badgeDot;

    /**
     * Operated ad from the thread response; it is reported through reportAdMonitor and never
     * placed in threadList by rebuildList.
     */
    private AdEntity ad;
    private DayStatusBean dayStatus;
    private HotTopicBean hotTopic;
    /**
     * Video ad from the ad SDK. When it is set, rebuildList uses it instead of videoEntry, so at
     * most one video card is shown.
     */
    private VideoEntity videoAd;
    private VideoEntity videoEntry;

    private SuspendView suspendView;
    private View searchButton;
    private View headerView;
    private BabySwitchPopup growPopup;
    private List<BBStatusBean.GrowBean> growList;
    /**
     * True only between onCreateView and onDestroyView; onPushChanged checks it because the badge
     * views exist only in that window.
     */
    private boolean viewCreated = false;
    private SpecialSubjectBean specialSubject;
    public SampleCoverVideo coverVideo;
    public boolean mobileTipShown = false;
    /**
     * Set on any vertical scroll and cleared by message 1011, which updateTipDelayed schedules.
     */
    public boolean scrolledVertically = false;
    /**
     * Adapter positions of the first and last visible rows, refreshed by both scroll callbacks and
     * by checkVideoPlay.
     */
    private int firstVisiblePos = 0;
    private int lastVisiblePos = 0;
    private View backToTopView;

    private ToolKitListBean toolKit;
    private HotManBean hotMan;
    private HotTopicRecommendBean hotTopicRecommend;
    /**
     * Public so message codes can be sent to it from outside; the handler holds the fragment only
     * weakly.
     */
    public SquareHandler handler = new SquareHandler(this);

    private View statusButton;
    public GuideTipsView guideTips;

    private View errorView;
    private View retryView;
    private PushDataBean pushData;
    /**
     * Index in threadList of the first item whose type is 1005 or 0, or -1 when there is none.
     * onTabClicked scrolls to it, and onScrolled compares it with the first visible row.
     */
    private int individualPos = 0;
    /**
     * Items that became visible since the last flush, held until flushExposures reports them;
     * recordExposure caps the list at 1000.
     */
    private List<RecommendThreadBean> exposureList = new ArrayList<>();
    /**
     * Slider content built by fillHotLines: server banners with SDK ads spliced in. addHotLineItem
     * wraps this same list object, so refilling it changes what the slider card shows after the
     * next notify.
     */
    private List<HotLineImgBean> hotLineItems = new ArrayList<>();
    /**
     * Server banners as last received, kept apart so fillHotLines can rebuild hotLineItems each
     * time ads arrive.
     */
    private List<HotLineImgBean> hotLineData = new ArrayList<>();

    /**
     * Static, and holding only a WeakReference, so delayed messages do not keep the fragment
     * alive; once the fragment has been collected, messages are dropped.
     */
    public static class SquareHandler extends Handler {
        WeakReference<SquareFragment> SquareFragmentReference;

        SquareHandler(SquareFragment fragment) {
            SquareFragmentReference = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            SquareFragment parent = SquareFragmentReference.get();
            if (parent == null) {
                return;
            }
            // Codes handled: 0 ends the pull-refresh and hides the loading dialog, 1000 rebuilds
            // the list, 1011 clears scrolledVertically, 1008 runs checkVideoPlay, and 1009 or 1010
            // call updateTipDelayed. Any other code is ignored.
            int code = msg.what;
            if (code == 0) {
                parent.finishRefreshDelayed();
                parent.loadingView.dismiss();
                // Restores an opaque background after hiding, so a later show starts opaque unless
                // getData or onTabClicked set it first.
                parent.loadingView.setBackgroundAlpha(1.0f);
            } else if (code == 1000) {
                parent.rebuildList();
            } else if (code == 1011) {
                parent.scrolledVertically = false;
            } else if (code == 1008) {
                parent.checkVideoPlay();
            } else if (code == 1010) {
                parent.updateTipDelayed(true);
            } else if (code == 1009) {
                parent.updateTipDelayed(false);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so events can still arrive while the view
        // is destroyed; handlers that touch views then rely on their own null checks.
        EventBus.getDefault().register(this);
        mUserInfoUtil.addOnPushChangeListener(this);
        mUserInfoUtil.addOnUidChangedListener(this);
        setInitLoad(true);
        // Resets page to 2 and dateline to 0 before any load can use them.
        initParams();
        initAbTest();
        // Must be set before any loader or restoreCache runs, because those read and write section
        // beans through it.
        cachePreference = IndexCachePreference.getInstance();
        EventUtil.onEvent(mActivity, "myZone");
        EventUtil.onEvent(mActivity, "V7home_hot");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView must run first, because initViewEvent and initData use the views it finds.
        // viewCreated is set before updateBadges and before any push callback can reach the badge
        // views.
        View view = inflater.inflate(R.layout.fragment_square, container, false);
        initView(view);
        viewCreated = true;
        initViewEvent();
        initData();
        updateBadges();
        ensureExposureList();
        // Marks the fragment visible as soon as the view exists; getData and refreshIfVisible
        // return early while getUserVisibleHint is false.
        setUserVisibleHint(true);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean canScrollVertically(int direction) {
        // Reports false until onCreateView has created the RecyclerView.
        return recyclerView == null ? false : recyclerView.canScrollVertically(direction);
    }

    /**
     * Runs only when MMApplication.getMode() is 1. If a video with tag VideoItemView is playing,
     * it is paused when its position is outside the visible range and resumed with sound
     * otherwise. With nothing playing, the visible holders are scanned and the first player in
     * "native" show mode is auto-started when videoAd has not finished. For example, with rows 3
     * to 7 visible, a video playing at position 9 is stopped.
     */
    public void checkVideoPlay() {
        if (MMApplication.getMode() != 1) {
            return;
        }
        firstVisiblePos = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
        lastVisiblePos = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
        // findFirstVisibleItemPosition returns -1 when no row is laid out; clamping keeps the scan
        // loop starting at 0.
        if (firstVisiblePos < 0) {
            firstVisiblePos = 0;
        }
        if (lastVisiblePos > adapter.getItemCount()) {
            lastVisiblePos = adapter.getItemCount();
        }
        if (GSYVideoManager.instance().getPlayPosition() >= 0) {
            //当前播放的位置
            int position = GSYVideoManager.instance().getPlayPosition();
            //对应的播放列表TAG
            if (GSYVideoManager.instance().getPlayTag().equals("VideoItemView")) {
                //播放位置不在可视区域内则暂停
                if (position < firstVisiblePos || position > lastVisiblePos) {
                    stopVideoPlayback();
                } else {
                    if (coverVideo != null) {
                        RecommendThreadBean entity = videoAd;
                        // videoAd is already a VideoEntity; the cast only keeps the null check
                        // below on the same object.
                        VideoEntity videoEntity = (VideoEntity) entity;
                        if (videoEntity != null) {
                            videoEntity.isClickStartIcon = false;
                        }
                        MusicManager.getInstance().setMute(false);
                        coverVideo.onVideoResume();
                    }
                }
            }
        } else {
            for (int i = firstVisiblePos; i <= lastVisiblePos; i++) {
                RecyclerView.ViewHolder holder = recyclerView.findViewHolderForLayoutPosition(i);
                if (holder instanceof RecyclerViewHolder) {
                    RecyclerViewHolder viewHolder = (RecyclerViewHolder) holder;
                    // The field takes whatever player view each scanned holder returns, so it may
                    // become null when the holder has no video_item_player.
                    coverVideo = (SampleCoverVideo) viewHolder.getView(R.id.video_item_player);
                    if (coverVideo != null && "native".equals(coverVideo.videoEntity.data.showMode)) {
                        if (videoAd != null && !videoAd.mAutoComplete) {
                            //设置是自动播放，则播放视频
                            videoAd.isClickStartIcon = false;
                            MusicManager.getInstance().setMute(false);
                            coverVideo.startPlayLogic();
                        }
                        // Stops at the first native player, so only one video starts per check.
                        break;
                    }
                }
            }
        }
    }

    /**
     * Sends a click-or-close record for one item with the homepage context type; null events are
     * skipped.
     */
    private void reportEvent(ReportEventBean reportEvent) {
        if (reportEvent == null) {
            return;
        }
        Map<String, Object> source = new HashMap<>();
        source.put("report_event", reportEvent);
        source.put("context_type", "mmq_homepage ");
        ExposureTracker.recordClickOrClose(mActivity, source, 1);
    }

    private void ensureExposureList() {
        if (exposureList == null) {
            exposureList = new ArrayList<>();
        }
    }

    /**
     * Sends an impression record for one item; flushExposures and recordExposure both go through
     * here.
     */
    private void reportEventData(ReportEventBean reportEvent) {
        if (reportEvent == null) {
            return;
        }
        Map<String, Object> source = new HashMap<>();
        source.put("report_event", reportEvent);
        ExposureTracker.recordImPression(mActivity, source);
    }

    private void createGrowPopup() {
        growPopup = new BabySwitchPopup(mActivity, null);
    }

    /**
     * Reports every buffered item, asks ExposureTracker to upload the list exposure, then empties
     * the buffer. It is called on pause and when the fragment is hidden, so items seen before
     * leaving are not lost.
     */
    private void flushExposures() {
        if (StringUtil.isNotEmpty(exposureList)) {
            for (int i = 0; i < exposureList.size(); i++) {
                RecommendThreadBean postItem = exposureList.get(i);
                if (postItem == null) {
                    continue;
                }
                // Null entries are skipped above, so each report comes from an actual item.
                reportEventData(RecommendThreadBean.getReportEvent(postItem));
            }
            ExposureTracker.requestListExposure();
            exposureList.clear();
        }
    }

    /**
     * Sets up the pull-to-refresh layout. refreshComplete is called first so the layout starts out
     * idle. The refresh itself ends only through message 0, which loadSquare sends when its
     * network call completes.
     */
    private void initRefresh(View v) {
        ptrLayout = (CustomPtrFrameLayout) v.findViewById(R.id.ptr);
        PullHeaderLayout header = new PullHeaderLayout(getContext());

        ptrLayout.refreshComplete();
        ptrLayout.setHeaderView(header);
        ptrLayout.addPtrUIHandler(header);
        ptrLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // getData runs 600 ms after the pull begins instead of immediately.
                ptrLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getData();
                    }
                }, 600);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull is allowed only when the content is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
    }

    /**
     * Schedules message 1008, which the handler turns into checkVideoPlay, one second later. Any
     * pending one is removed first, so repeated calls restart the delay.
     */
    private void refreshBadgeDelayed() {
        if (handler != null) {
            handler.removeMessages(1008);
            handler.sendEmptyMessageDelayed(1008, 1000);
        }
    }

    /**
     * Adds the unread counts of categories "1" and "2" plus 1 when category "6" has any unread.
     * For example 60 + 50 + 1 = 111 is shown as "99+", and 5 + 0 + 0 shows "5". With a zero sum, a
     * plain dot appears only when category "8" has unread items.
     */
    private void updateBadges() {
        int circleMessages = PushBadgeHelper.getUnreadCount(mActivity, "1");
        int myTie = PushBadgeHelper.getUnreadCount(mActivity, "2");
        int products = PushBadgeHelper.getUnreadCount(mActivity, "6") > 0 ? 1 : 0;
        int sum = circleMessages + myTie + products;
        if (sum > 0) {
            if (sum <= 99) {
                badgeCount.setText("" + sum);
            } else {
                badgeCount.setText("99+");
            }
            badgeCount.setVisibility(View.VISIBLE);
            badgeDot.setVisibility(View.GONE);
        } else {
            int kpl = PushBadgeHelper.getUnreadCount(mActivity, "8");
            if (kpl > 0) {
                badgeCount.setVisibility(View.GONE);
                badgeDot.setVisibility(View.VISIBLE);
            } else {
                badgeCount.setVisibility(View.GONE);
                badgeDot.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Adds to oldList each recommendation from newList that is not there yet, wrapped as
     * TYPE_RECOMMEND_THREAD with the original as its custom object. It returns how many were
     * added, or -1 when newList is empty. A match needs both the same tid and the same siteflag;
     * existing items with a null tid or siteflag never match.
     */
    private int mergeRecommend(List<RecommendThreadBean> oldList, List<RecommendThreadBean> newList) {
        if (!StringUtil.isNotEmpty(newList)) {
            return -1;
        }
        if (oldList == null || oldList.size() < 0) {
            return -2;
        }

        List<RecommendThreadBean> tempList = new ArrayList<>();
        tempList.addAll(newList);
        // For any non-negative size this yields 0, so every new wrapper goes to the head of
        // oldList.
        int threShold = oldList.size() >= 0 ? 0 : oldList.size();
        int added = 0;
        // Walks newList backwards while inserting at a fixed index, which keeps the new items in
        // their original order. For example, [A, B, C] goes in as C, then B, then A, giving [A, B,
        // C, old...].
        for (int i = tempList.size() - 1; i >= 0; i--) {
            RecommendThreadBean item = tempList.get(i);
            if (item == null) {
                continue;
            }
            boolean found = false;
            for (RecommendThreadBean exist : oldList) {
                if (exist == null) {
                    continue;
                }
                if (exist.getTid() == null || !exist.getTid().equals(item.getTid())) {
                    continue;
                }
                if (exist.getSiteflag() == null || !exist.getSiteflag().equals(item.getSiteflag())) {
                    continue;
                }
                found = true;
            }
            if (!found) {
                // The wrapper copies tid and siteflag, so a repeat of the same item earlier in
                // newList finds it in oldList and is not added twice.
                RecommendThreadBean tempBean = new RecommendThreadBean();
                tempBean.setTid(item.getTid());
                tempBean.setSiteflag(item.getSiteflag());
                tempBean.setObject_type(BaseSortBean.TYPE_RECOMMEND_THREAD);
                tempBean.setCustomObject(item);
                oldList.add(threShold, tempBean);
                added++;
            }
        }
        return added;
    }

    /**
     * Registers one item view per card kind on the adapter, wires click handling by object type,
     * wraps the adapter with a load-more footer and installs the scroll listener. It must run
     * after initView, since it uses recyclerView.
     */
    private void initData() {
        loadingView = new LoadingDialog(mActivity);
        BaseRecyclerAdapter2<RecommendThreadBean> baseAdapter = new BaseRecyclerAdapter2<RecommendThreadBean>(mActivity, threadList);
        baseAdapter.addItemView(new SpecialSubjectItem2(mActivity));
        baseAdapter.addItemView(new HotTopicBannerItemView(mActivity));
        baseAdapter.addItemView(new RecommendThreadItemView2(mActivity));
        baseAdapter.addItemView(new RecommendThreadItemView3(mActivity));
        baseAdapter.addItemView(new ToolKitGridItemView(mActivity));
        baseAdapter.addItemView(new HotLineBannerItem2(mActivity));
        baseAdapter.addItemView(new HotTopicItemView2(mActivity));
        baseAdapter.addItemView(new DaySignItemHolder(mActivity));
        baseAdapter.addItemView(new RecommendThreadItemView(mActivity));
        baseAdapter.addItemView(new HotManItemHolder(mActivity));
        videoItemView = new VideoItemView(mActivity);
        baseAdapter.addItemView(videoItemView);
        baseAdapter.setOnItemClickListener(new BaseRecyclerAdapter2.OnItemClickListener() {
            @Override
            public void onItemClick(View convertView, RecyclerViewHolder holder, int position) {
                EventUtil.onEvent(mActivity, "squareToDetail");
                // The position is checked against threadList, so stale positions after a rebuild
                // are ignored instead of throwing.
                if (position < 0 || position >= threadList.size()) {
                    return;
                }
                RecommendThreadBean postItem = threadList.get(position);
                if (postItem == null) {
                    return;
                }
                // Hot tag and required-course cards do nothing on a row click here.
                if (postItem.getObject_type() == BaseSortBean.TYPE_HOT_TAG ||
                        postItem.getObject_type() == BaseSortBean.TYPE_REQUIRED_COURSE) {
                    return;
                } else if (postItem.getObject_type() == BaseSortBean.TYPE_DAY_STATUS) {
                    EventUtil.onEvent(mActivity, "clendar_click");
                    ArrayList<Object> list = new ArrayList<Object>();
                    // The current dayStatus is handed to the sign-in screen inside a list, with
                    // request code 1000.
                    list.add(dayStatus);
                    SignInActivity.start(mActivity, "SelectionFragment", list, 1000);
                    return;
                } else if (postItem.getObject_type() == BaseSortBean.TYPE_USER_NEW_MESSAGE) {
                    openMessageList(1);
                    return;
                } else if (postItem.getObject_type() == BaseSortBean.TYPE_SUBJECT) {
                    EventUtil.onEvent(mActivity, "theme_click");
                    Object data = postItem.getCustomObject();
                    if (data == null || !(data instanceof SpecialSubjectBean)) {
                        return;
                    }
                    SpecialSubjectBean subject = (SpecialSubjectBean) data;
                    reportEvent(subject.report_event);
                    startActivity(new Intent(mActivity, SubjectListActivity.class)
                            .putExtra("key_data_sid", subject.sid));
                    return;
                } else if (postItem.getObject_type() == BaseSortBean.TYPE_AD_SDK_NORMAL) {
                    if (postItem.getCustomObject() != null
                            && postItem.getCustomObject() instanceof ListAdsModel.ListBean) {
                        ListAdsModel.ListBean ads = (ListAdsModel.ListBean) postItem.getCustomObject();
                        if (ads != null) {
                            AdTracker.trackUrlsWithType(mActivity, ads.click_code, mUserInfoUtil.getUid());
                            AdClickHandler.handleAdClick(mActivity, ads.getAdControlBean());
                        }
                    }
                    return;
                } else if (postItem.getObject_type() == BaseSortBean.TYPE_AD_SDK_VIDEO &&
                        postItem instanceof VideoEntity) {
                    VideoEntity videoEntity = (VideoEntity) postItem;
                    if (videoEntity.getData() != null) {
                        AdTracker.trackUrlsWithType(mActivity, videoEntity.getClick_code(), mUserInfoUtil.getUid());
                        AdClickHandler.openUrl(mActivity, videoEntity.getData().getUrl());
                    }
                    return;
                }
                // Counted only for items that reach the navigation below, since every special type
                // above has already returned.
                EventUtil.onEvent(mActivity, "home_alldetail");

                if (postItem.getObject_type() == BaseSortBean.TYPE_RECOMMEND_THREAD) {
                    if (!(postItem.getCustomObject() instanceof RecommendThreadBean)) {
                        return;
                    }
                    // Recommended wrappers from mergeRecommend are unwrapped, so navigation uses
                    // the original thread bean.
                    postItem = (RecommendThreadBean) postItem.getCustomObject();
                    EventUtil.onEvent(mActivity, "individuation_click");
                } else {
                    EventUtil.onEvent(mActivity, "home_detail");
                }
                // Goods items open the buy page, AdEntity pings its click monitor and opens its
                // link, and VideoEntity tracks the click and then opens its page. Any other item
                // opens the detail screen, but only when its fid is non-empty.
                if ("goods".equals(postItem.getSiteflag())) {
                    Intent intent = new Intent(mActivity, BuyWapActivity.class);
                    intent.putExtra("urlpath", postItem.getLink());
                    startActivity(intent);
                    mActivity.overridePendingTransition(R.anim.mmq_left_in, R.anim.mmq_right_out);
                } else if (postItem instanceof AdEntity) {
                    AdEntity adEntity = ((AdEntity) postItem);
                    AdActionHelper.requestUrl(mActivity, adEntity.getData().getClick_monitor());
                    AdClickHandler.openUrl(mActivity, adEntity.getData().getLink());
                } else if (postItem instanceof VideoEntity) {
                    openVideoAd(postItem);
                    openVideoEntry(postItem);
                } else {
                    DetailEntry item = DetailEntry.copyFrom(postItem);
                    if (!TextUtils.isEmpty(item.getFid())) {
                        reportEvent(postItem.report_event);
                        DetailActivity.startFrom(mActivity, item, postItem.getEntrance());
                    }
                }
            }

            @Override
            public boolean onItemLongClick(View convertView, RecyclerViewHolder holder, int position) {
                return false;
            }
        });
        // Both onRetry and onLoadMore call the same loadMore and return true; loadMoreSquare's
        // callbacks then set the footer state.
        adapter = new HeaderFooterAdapter(baseAdapter);
        layoutManager = new LinearLayoutManager(mActivity);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        adapter.attachRecyclerView(recyclerView, R.layout.loadmore);
        adapter.setLoadMoreListener(new HeaderFooterAdapter.LoadMoreListener() {

            private void loadMore() {
                EventUtil.onEvent(mActivity, "squareMore");
                AdUrlLauncher.openAdByPosition(mActivity, 0);
                loadMoreSquare();
            }

            @Override
            public boolean onRetry() {
                loadMore();
                return true;
            }

            @Override
            public boolean onLoadMore() {
                loadMore();
                return true;
            }
        });

        // Exposure bookkeeping runs only when scrolling stops, and video pause or resume and the
        // tab-button state run on every scroll step.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                firstVisiblePos = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                lastVisiblePos = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        // In mode 1 the video check runs one second after scrolling stops.
                        if (MMApplication.getMode() == 1) {
                            refreshBadgeDelayed();
                        }
                        // 可视区域之前的条目置为未曝光
                        for (int i = 0; i < firstVisiblePos; i++) {
                            RecommendThreadBean entity = threadList.get(i);
                            entity.exposure = false;
                        }

                        //设置可视区域为可曝光状态
                        for (int i = firstVisiblePos; i <= lastVisiblePos && i < threadList.size(); i++) {
                            RecommendThreadBean entity = threadList.get(i);
                            if (entity != null && (entity.getObject_type() == 0 ||
                                    entity.getObject_type() == BaseSortBean.TYPE_SUBJECT)) {
                                if (!entity.exposure) {
                                    entity.exposure = true;
                                    recordExposure(threadList.get(i));
                                }
                            }
                        }

                        //可视区域之后的条目置为未曝光
                        for (int i = lastVisiblePos + 1; i < threadList.size() && lastVisiblePos != -1 && i >= 0; i++) {
                            RecommendThreadBean entity = threadList.get(i);
                            entity.exposure = false;
                        }
                        break;
                    // Dragging falls through to settling's break, so both still reach restoreState
                    // below; unknown states return before it.
                    case RecyclerView.SCROLL_STATE_DRAGGING:

                    case RecyclerView.SCROLL_STATE_SETTLING:
                        break;
                    default:
                        return;
                }
                if(suspendView != null) {
                    suspendView.restoreState();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                firstVisiblePos = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                lastVisiblePos = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();

                // 播放中的视频滑出可视区域时停止播放
                if (GSYVideoManager.instance().getPlayPosition() >= 0) {
                    //当前播放的位置
                    int position = GSYVideoManager.instance().getPlayPosition();
                    //对应的播放列表TAG
                    if (GSYVideoManager.instance().getPlayTag().equals("VideoItemView")
                            && (position < firstVisiblePos || position > lastVisiblePos)) {
                        stopVideoPlayback();
                    }
                }

                // Runs only when individualPos is above 0, so a missing (-1) or top-row
                // personalised section never changes the home tab button.
                if (threadList.size() > 0 && individualPos > 0) {
                    // Once the personalised section reaches the top, a tab state of 0 posts the
                    // click-back event and closes the guide bubble. Above it, a tab state of 1
                    // posts the event that restores the normal button.
                    if (individualPos <= firstVisiblePos) {
                        if (MMHomeActivity.homeTabState == 0) {
                            EventBus.getDefault().post("", "home_tab_button_click_back");
                            //关闭气泡引导
                            if (guideTips != null)
                                guideTips.clickClose();
                        }
                    } else {
                        if (MMHomeActivity.homeTabState == 1) {
                            EventBus.getDefault().post("", "change_home_btn_normal");
                        }
                    }
                }
                // The back-to-top view appears once the first row has scrolled off.
                if (firstVisiblePos > 0) {
                    backToTopView.setVisibility(View.VISIBLE);
                } else {
                    backToTopView.setVisibility(View.GONE);
                }
                if (dy < 0 && !scrolledVertically) {
                    scrolledVertically = true;
                } else if (dy > 0 && !scrolledVertically) {
                    scrolledVertically = true;
                }
            }
        });
    }

    /**
     * Looks up every view the other methods use; initViewEvent and initData depend on these
     * fields. It also sets up pull-to-refresh and creates the grow popup ahead of time.
     */
    private void initView(View v) {
        recyclerView = (RecyclerView) v.findViewById(R.id.recycler_view);
        vs_error = (ViewStub) v.findViewById(R.id.vs_error);
        toastView = (SelectionToastTextView) v.findViewById(R.id.text_refresh_status);
        suspendView = (SuspendView) v.findViewById(R.id.suspend_view);
        // The suspend view is shown in mode 1, with false as its second argument, as soon as the
        // layout is ready.
        suspendView.show(1, false);
        badgeDot = (ImageView) v.findViewById(R.id.badge_dot);
        messageButton = v.findViewById(R.id.button_message);
        statusButton = v.findViewById(R.id.button_register);
        searchButton = v.findViewById(R.id.button_search);
        badgeCount = (TextView) v.findViewById(R.id.badge_count);

        headerView = v.findViewById(R.id.header);
        backToTopView = v.findViewById(R.id.back_top);

        errorView = v.findViewById(R.id.error_view);
        retryView = v.findViewById(R.id.btn_retry);
        guideTips = (GuideTipsView) v.findViewById(R.id.tips);

        writeLayout = (RelativeLayout) v.findViewById(R.id.rl_write);
        initRefresh(v);
        createGrowPopup();
    }

    /**
     * Binds the babies to the popup and shows it under the header; it does nothing until initView
     * has created both.
     */
    private void showGrowTips(List<BBStatusBean.GrowBean> list) {
        if (growPopup == null || headerView == null) {
            return;
        }
        growPopup.bindBabies(list);
        growPopup.show(headerView);
    }

    /**
     * Wires the header buttons, the retry button and the write entry.
     */
    private void initViewEvent() {
        messageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openMessageList(0);
            }
        });
        statusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventUtil.onEvent(mActivity, "status_click");
                if (guideTips != null) {
                    guideTips.clickClose();
                }
                // With no grow list yet, it is fetched with showTips true, so the popup opens when
                // the response arrives; otherwise the cached list is shown at once.
                if (growList == null) {
                    loadBbStatus(true);
                } else {
                    showGrowTips(growList);
                }
            }
        });
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openSearch();
            }
        });

        retryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The error view is hidden before reloading; showErrorIfEmpty shows it again if
                // the first page fails while the list is empty.
                errorView.setVisibility(View.GONE);
                getData();
            }
        });

        writeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the composer in circle-write mode with no circle chosen, an empty fid and
                // image, circle recommendation on and write-all set.
                PostsEntry entry = new PostsEntry(PostsEntry.MODE_CIRCLE_WRITE_POSTS);
                entry.setFidName("请选择圈子");
                entry.setImgUrl("");
                entry.setFid("");
                entry.setRecommendCircle(true);
                entry.setWriteAll(true);
                PostsActivity.start(getActivity(), entry);
                EventUtil.onEvent(mActivity, "home_write");
            }
        });
    }

    /**
     * User status changes trigger the same visible-only full refresh as the other profile events.
     */
    @Subscriber(tag = "MMQ_USER_STATUS_CHANGE")
    public void addUserStatus(String message) {
        refreshIfVisible();
    }

    @Subscriber(tag = "hide_home_page_hot_man")
    public void hideHotMan(boolean message) {
        // Acts only when message is true and TimeUtil.checkThrottle(5000L) returns false. It drops
        // the hot-man card and schedules a rebuild one second later.
        if (!TimeUtil.checkThrottle(5000L) && message) {
            hotMan = null;
            handler.sendEmptyMessageDelayed(1000, 1000);
        }
    }

    /**
     * On success stores the response data, or null, and schedules a debounced rebuild. On error
     * the previous hotMan stays.
     */
    private void loadHotMan() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("ab_test_type", IndexPresenter.abTestTypeOld);
        String url = UrlBuilder.buildUrl(ApiUrls.hotStarUrl, params, true);
        BaseGsonRequest request = new MMResponseRequest<HotManResponse>(url, HotManResponse.class) {

            @Override
            protected void onError(@Nullable ErrorMsg error, @NonNull HotManResponse response) {
                super.onError(error, response);
            }

            @Override
            protected void onSuccess(@NonNull HotManResponse response) {
                super.onSuccess(response);
                if (response.data != null) {
                    hotMan = response.data;
                } else {
                    hotMan = null;
                }
                handler.removeMessages(1000);
                handler.sendEmptyMessageDelayed(1000, 1000);
            }

            @Override
            protected void onFinish() {
                super.onFinish();
            }
        };
        request.setShowToastOnUnexpected(false);
        addQueue(request);
    }

    /**
     * Synchronized, so two rebuilds cannot interleave on threadList. Threads are copied in and
     * numbered by index; the positioned extras are collected, ordered and spliced in, and the
     * whole list is sorted with SortByPos. Header cards are then each inserted at index 0, so the
     * one added last ends on top. The final head order is day status, tool kit, topic recommend,
     * hot topic, hot man, hot line, push message, then the feed.
     */
    private synchronized void rebuildList() {
        if (adapter == null) {
            return;
        }
        // The hasItemType checks in the add methods look at this freshly cleared list, so each
        // card is added once per rebuild.
        threadList.clear();

        threadList.addAll(threadsList);

        updateInsertPositions();
        List<RecommendThreadBean> tmp = new ArrayList<>();

        addVideoAdItem(tmp, videoAd);

        // The operated video from the thread response is used only when the SDK returned no video
        // ad.
        if (videoAd == null) {
            addVideoItem(tmp, videoEntry);
        }

        addAdItems(tmp, adList);
        addSpecialSubjectItem(tmp, specialSubject);
        // Extras are ordered with SortByPos before insertion, so each is placed against a list
        // that already holds the extras ordered before it.
        Collections.sort(tmp, new BaseSortBean.SortByPos());
        insertItems(threadList, tmp);
        BaseSortBean.SortByPos sortByPos = new BaseSortBean.SortByPos();
        // Threads carry their index from updateInsertPositions, so this sort interleaves them with
        // the extras' insertPos values.
        Collections.sort(threadList, sortByPos);
        addPushItem(pushData, 0);
        addHotLineItem(hotLineItems, 0);
        addHotManItem(hotMan, 0);
        addHotTopicItem(hotTopic, 0);
        addHotTopicRecommendItem(hotTopicRecommend, 0);
        addToolKitItem(toolKit, 0);
        addDayStatusItem(dayStatus, 0);

        // Computed after the header cards are inserted, so the index matches the rows the adapter
        // will show.
        individualPos = indexOfItemType(1005, 0);

        refreshAdapter();
    }

    /**
     * Returns the first index whose type equals any of the given types, or -1 when threadList is
     * empty or nothing matches.
     */
    private int indexOfItemType(int... itemTypes) {
        if (StringUtil.isNotEmpty(threadList)) {
            for (int i = 0; i < threadList.size(); i++) {
                for (int type : itemTypes) {
                    if (threadList.get(i).getObject_type() == type) {
                        return i;
                    }
                }
            }
        }
        return -1;
    }

    /**
     * Scans threadList, skipping nulls, and is true as soon as one item has the given type.
     */
    private boolean hasItemType(int itemType) {
        if (StringUtil.isNotEmpty(threadList)) {
            for (RecommendThreadBean item : threadList) {
                if (item == null) {
                    continue;
                }
                if (item.getObject_type() == itemType) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Places each non-null item through SortBeanInserter.insertWithFallback, passing its insertPos
     * as both position arguments.
     */
    private void insertItems(List<RecommendThreadBean> to,
                             List<RecommendThreadBean> from) {
        if (to == null || from == null) {
            return;
        }
        for (int i = 0; i < from.size(); i++) {
            RecommendThreadBean item = from.get(i);
            if (item == null) {
                continue;
            }
            SortBeanInserter.insertWithFallback(to, item, item.getInsertPos(), item.getInsertPos());
        }
    }

    /**
     * Stores each item's current index as its insertPos, so the later sort ranks threads by where
     * they sit in threadsList.
     */
    private void updateInsertPositions() {
        for (int i = 0; i < threadList.size(); i++) {
            RecommendThreadBean item = threadList.get(i);
            if (item == null) {
                continue;
            }
            item.setInsertPos(i);
        }
    }

    /**
     * Iterates over a copy of from. Items without a custom object are skipped; for the others the
     * custom object is cast to ListAdsModel.ListBean, and its min_position becomes the insertPos.
     */
    private void addAdItems(List<RecommendThreadBean> to, List<RecommendThreadBean> from) {
        if (!StringUtil.isNotEmpty(from)) {
            return;
        }
        List<RecommendThreadBean> tempList = new ArrayList<>();
        tempList.addAll(from);
        for (int i = 0; i < tempList.size(); i++) {
            RecommendThreadBean item = tempList.get(i);
            if (item == null) {
                continue;
            }
            if (item.getCustomObject() == null)
                continue;
            ListAdsModel.ListBean ads = (ListAdsModel.ListBean) item.getCustomObject();
            item.setInsertPos(ads.min_position);
            to.add(item);
        }
    }

    /**
     * Queues the SDK video ad at its position1, unless threadList already holds an item of type
     * 1013.
     */
    private void addVideoAdItem(List<RecommendThreadBean> to, VideoEntity ad) {
        if (to != null && ad != null) {
            if (!hasItemType(1013)) {
                ad.setInsertPos(ad.getPosition1());
                to.add(ad);
            }
        }
    }

    /**
     * Queues the operated video at its position1, unless an item of type 1011 is already present.
     */
    private void addVideoItem(List<RecommendThreadBean> to, VideoEntity videoEntry) {
        if (to != null && videoEntry != null) {
            if (!hasItemType(1011)) {
                videoEntry.setInsertPos(videoEntry.getPosition1());
                to.add(videoEntry);
            }
        }
    }

    /**
     * Wraps the special subject as a TYPE_SUBJECT bean placed at the subject's own position,
     * unless type 1014 is already present.
     */
    private void addSpecialSubjectItem(List<RecommendThreadBean> to,
                                       SpecialSubjectBean item) {
        if (to == null || item == null) {
            return;
        }
        if (!hasItemType(1014)) {
            RecommendThreadBean itemWrapper = new RecommendThreadBean();
            itemWrapper.setObject_type(BaseSortBean.TYPE_SUBJECT);
            itemWrapper.setCustomObject(item);
            itemWrapper.setInsertPos(item.position);
            to.add(itemWrapper);
        }
    }

    /**
     * Adds the hot-topic card at pos only when its list is non-empty and no type 1002 item is
     * present.
     */
    private void addHotTopicItem(HotTopicBean item, int pos) {
        if (threadList != null && item != null) {
            if (hasItemType(1002) || !StringUtil.isNotEmpty(item.list)) {
                return;
            }
            RecommendThreadBean itemWrapper = new RecommendThreadBean();
            itemWrapper.setObject_type(BaseSortBean.TYPE_HOT_TOPIC);
            itemWrapper.setCustomObject(item);
            threadList.add(pos, itemWrapper);
        }
    }

    /**
     * Deletes the saved thread list for the current uid and city; an empty key skips the removal.
     */
    private void clearCache() {
        String cacheKey = cacheKey("cache_square_list_new");
        if (!StringUtil.isEmpty(cacheKey)) {
            CacheUtil2.remove(cacheKey);
        }
    }

    public void scrollToPosition(int pos) {
        if (recyclerView == null) {
            return;
        }
        recyclerView.scrollToPosition(pos);
    }

    /**
     * default_position picks the tab the message screen opens on: 0 from the header button, 1 from
     * the push-message card.
     */
    private void openMessageList(int pageIndex) {
        Intent msgListIntent = new Intent(mActivity, MyMessageList.class)
                .putExtra("default_position", pageIndex);
        ActivityStack.getInstance().startActivityNoResult(mActivity, msgListIntent);
    }

    /**
     * Adds the tool-kit card at pos unless type 1015 is already present; the bean itself is
     * wrapped, not a copy.
     */
    private void addToolKitItem(BaseSortBean item, int pos) {
        if (threadList != null && item != null) {
            if (hasItemType(1015)) {
                return;
            }
            RecommendThreadBean itemWrapper = new RecommendThreadBean();
            itemWrapper.setObject_type(BaseSortBean.TYPE_TOOL);
            itemWrapper.setCustomObject(item);
            threadList.add(pos, itemWrapper);
        }
    }

    /**
     * Drops the push-message card and rebuilds at once rather than waiting for the debounced
     * message.
     */
    private void clearPushData() {
        pushData = null;
        rebuildList();
    }

    /**
     * Ends the pull-refresh animation 800 ms later, but only if a refresh is in progress, so
     * programmatic loads leave the layout alone.
     */
    private void finishRefreshDelayed() {
        if (ptrLayout != null && ptrLayout.isRefreshing()) {
            ptrLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ptrLayout.refreshComplete();
                }
            }, 800);
        }
    }

    /**
     * Adds the push-message card at pos unless type 1019 is already present.
     */
    private void addPushItem(PushDataBean item, int pos) {
        if (threadList != null && item != null) {
            if (hasItemType(1019)) {
                return;
            }
            RecommendThreadBean itemWrapper = new RecommendThreadBean();
            itemWrapper.setObject_type(BaseSortBean.TYPE_USER_NEW_MESSAGE);
            itemWrapper.setCustomObject(item);
            threadList.add(pos, itemWrapper);
        }
    }

    /**
     * Adds the slider card only when the banner list is non-empty and no type 1016 item is
     * present. The card wraps the list object itself.
     */
    private void addHotLineItem(List<HotLineImgBean> item, int pos) {
        if (threadList != null && item != null) {
            if (item.size() <= 0) {
                return;
            }
            if (hasItemType(1016)) {
                return;
            }
            RecommendThreadBean itemWrapper = new RecommendThreadBean();
            itemWrapper.setObject_type(BaseSortBean.TYPE_SLIDER_AD);
            itemWrapper.setCustomObject(item);
            threadList.add(pos, itemWrapper);
        }
    }

    /**
     * Adds the day-status card at pos unless type 1018 is already present.
     */
    private void addDayStatusItem(DayStatusBean item, int pos) {
        if (threadList != null && item != null) {
            if (hasItemType(1018)) {
                return;
            }
            RecommendThreadBean itemWrapper = new RecommendThreadBean();
            itemWrapper.setObject_type(BaseSortBean.TYPE_DAY_STATUS);
            itemWrapper.setCustomObject(item);
            threadList.add(pos, itemWrapper);
        }
    }

    /**
     * The card needs at least 4 topics; loadHotTopicRecommend already stores null below that, and
     * this check also covers beans read back from the cache.
     */
    private void addHotTopicRecommendItem(HotTopicRecommendBean item, int pos) {
        if (threadList != null && item != null) {
            if (StringUtil.isNotEmpty(item.list) && item.list.size() >= 4) {
                if (hasItemType(1017)) {
                    return;
                }
                RecommendThreadBean itemWrapper = new RecommendThreadBean();
                itemWrapper.setObject_type(BaseSortBean.TYPE_HOT_TOPIC_RECOMMEND);
                itemWrapper.setCustomObject(item);
                threadList.add(pos, itemWrapper);
            }
        }
    }

    /**
     * The hot-man card likewise needs at least 4 entries in hot_star and no type 1020 item
     * present.
     */
    private void addHotManItem(HotManBean item, int pos) {
        if (threadList != null && item != null) {
            if (StringUtil.isNotEmpty(item.hot_star) && item.hot_star.size() >= 4) {
                if (hasItemType(1020)) {
                    return;
                }
                RecommendThreadBean itemWrapper = new RecommendThreadBean();
                itemWrapper.setObject_type(BaseSortBean.TYPE_HOT_MAN);
                itemWrapper.setCustomObject(item);
                threadList.add(pos, itemWrapper);
            }
        }
    }

    /**
     * Builds a key from the prefix, uid and city id, so each user and city keeps a separate cached
     * list.
     */
    private String cacheKey(String prefix) {
        return CacheUtil2.buildKey(prefix, mUserInfoUtil.getUid(), mUserInfoUtil.getCityId());
    }

    /**
     * A response with null data changes nothing and schedules no rebuild. Otherwise fewer than 4
     * topics stores null, both in the field and in the cache, which clears the card on the next
     * rebuild.
     */
    private void loadHotTopicRecommend() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("ab_test_type", IndexPresenter.abTestTypeOld);
        String url = UrlBuilder.buildUrl(ApiUrls.recommendTopicUrl, params, true);
        BaseGsonRequest request = new MMResponseRequest<HotTopicRecommendResponse>(url, HotTopicRecommendResponse.class) {
            @Override
            protected void onSuccess(@NonNull HotTopicRecommendResponse response) {
                super.onSuccess(response);
                if (response.data != null) {
                    if (response.data.list != null && response.data.list.size() >= 4) {
                        hotTopicRecommend = response.data;
                    } else {
                        hotTopicRecommend = null;
                    }
                    cachePreference.setCacheData(IndexCachePreference.getRealKey(PREFIX_HOME_HOT_TOPIC_RECOMMEND_BEAN), hotTopicRecommend);
                    handler.removeMessages(1000);
                    handler.sendEmptyMessageDelayed(1000, 1000);
                }
            }

            @Override
            protected void onFinish() {
                super.onFinish();
            }
        };
        request.setShowToastOnUnexpected(false);
        addQueue(request);
    }

    /**
     * Stores the response data, or null, in the field and in the cache, and then schedules a
     * debounced rebuild; on error the earlier value stays.
     */
    private void loadDayStatus() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("ab_test_type", IndexPresenter.abTestTypeOld);
        String url = UrlBuilder.buildUrl(ApiUrls.daySignInfoUrl, params, true);
        BaseGsonRequest request = new MMResponseRequest<DayStatusResponse>(url, DayStatusResponse.class) {
            @Override
            protected void onError(@Nullable ErrorMsg error, @NonNull DayStatusResponse response) {
                super.onError(error, response);
            }

            @Override
            protected void onSuccess(@NonNull DayStatusResponse response) {
                super.onSuccess(response);
                if (response.data != null) {
                    dayStatus = response.data;
                } else {
                    dayStatus = null;
                }
                cachePreference.setCacheData(IndexCachePreference.getRealKey(PREFIX_HOME_DAY_STATUS_BEAN), dayStatus);
                handler.removeMessages(1000);
                handler.sendEmptyMessageDelayed(1000, 1000);
            }

            @Override
            protected void onFinish() {
                super.onFinish();
            }
        };
        request.setShowToastOnUnexpected(false);
        addQueue(request);
    }

    /**
     * The tool list depends on the baby type and birth info. An empty or missing list stores null,
     * so the card disappears after the rebuild.
     */
    private void loadToolKitList() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("bb_type", mUserInfoUtil.getBB_type());
        params.put("bb_message", mUserInfoUtil.getBabyBirth());
        params.put("ab_test_type", IndexPresenter.abTestTypeOld);
        String url = UrlBuilder.buildUrl(ApiUrls.toolkitListUrl, params, true);
        BaseGsonRequest request = new MMResponseRequest<ToolKitListResponse>(url, ToolKitListResponse.class) {
            @Override
            protected void onSuccess(@NonNull ToolKitListResponse response) {
                super.onSuccess(response);
                if (response.data != null && response.data.list != null && response.data.list.size() > 0) {
                    toolKit = response.data;
                    // The type is set on the bean itself, as well as on the wrapper that
                    // addToolKitItem creates.
                    toolKit.setObject_type(BaseSortBean.TYPE_TOOL);
                } else {
                    toolKit = null;
                }
                cachePreference.setCacheData(IndexCachePreference.getRealKey(PREFIX_HOME_TOOL_KIT_LIST), toolKit);
                handler.removeMessages(1000);
                handler.sendEmptyMessageDelayed(1000, 1000);
            }

            @Override
            protected void onFinish() {
                super.onFinish();
            }
        };
        request.setShowToastOnUnexpected(false);
        addQueue(request);
    }

    /**
     * videoAd is cleared before the request, so until a code-0 response arrives no video ad is
     * shown, and a failed request leaves none.
     */
    private void loadVideoAds() {
        videoAd = null;
        Map<String, Object> extParam = new HashMap<String, Object>();
        extParam.put("bb_type", mUserInfoUtil.getBB_type());
        extParam.put("ab_test_type", IndexPresenter.abTestTypeOld);
        ADUtils.INSTANCE.getVideoAds(
                mActivity,
                "9999999",
                "index_hot_video_bb",
                mUserInfoUtil.getCityId(),
                mUserInfoUtil.getBb_brithday(),
                mUserInfoUtil.getUid(),
                extParam, new AdCallback() {
                    @Override
                    public void onVideoLoaded(VideoAdsResponse response, String cb) {
                        super.onVideoLoaded(response, cb);
                        if (response != null && CommonUtil.parseIntOrZero(response.code) == 0) {
                            if (response.data != null && response.data.content != null) {
                                videoAd = VideoEntity.copyFrom(response.data);
                                videoAd.setObject_type(BaseSortBean.TYPE_AD_SDK_VIDEO);
                            } else {
                                videoAd = null;
                            }
                            // Clearing VideoItemView.reportedIds lets the view report exposure
                            // again for the newly loaded ad.
                            ArrayList<String> exposedUrls = VideoItemView.reportedIds;
                            if (exposedUrls != null) {
                                exposedUrls.clear();
                            }
                            handler.removeMessages(1000);
                            handler.sendEmptyMessageDelayed(1000, 1000);
                        }
                    }
                });
    }

    /**
     * Fires all section loaders plus the thread and ad loads without waiting for any of them.
     * Responses arrive in any order, and the debounced message 1000 folds them into one rebuild.
     */
    public void loadAll() {
        loadBbStatus(false);
        loadHotMan();
        loadDayStatus();
        loadToolKitList();
        loadHotTopicRecommend();
        loadHotLines();
        resetVideoAndLoad();
    }

    /**
     * Each baby-profile or city change runs the same visible-only full refresh.
     */
    @Subscriber(tag = "bb_birthday_changed")
    public void onBbBirthdayChanged(String message) {
        refreshIfVisible();
    }

    @Subscriber(tag = "bb_sex_changed")
    public void onBbSexChanged(String message) {
        refreshIfVisible();
    }

    @Subscriber(tag = "bb_type_changed")
    public void onBbTypeChanged(String message) {
        refreshIfVisible();
    }

    @Subscriber(tag = "city_id_changed")
    public void onCityIdChanged(String message) {
        refreshIfVisible();
    }

    /**
     * Dropped when TimeUtil.checkThrottle(5000L) returns true; otherwise a non-null payload
     * becomes the push-message card.
     */
    @Subscriber(tag = "show_home_list_message_tip")
    public void showMessageTip(PushDataBean data) {
        if (TimeUtil.checkThrottle(5000L)) {
            return;
        }
        if (data != null) {
            showPushTip(data);
        }
    }

    /**
     * Rebuilds right away, so the card appears without the one-second delay.
     */
    private void showPushTip(PushDataBean data) {
        pushData = data;
        rebuildList();
    }

    private void openSearch() {
        EventUtil.onEvent(getActivity(), "topbar_search");
        Intent intent = new Intent(getActivity(), UniversalSearch.class);
        // Opens the search screen for the mmq site, with from_flag 0 and the same placeholder
        // circle name as the write entry.
        intent.putExtra("site", "mmq");
        intent.putExtra("fidName", "请选择圈子");
        intent.putExtra("from_flag", 0);
        ActivityStack.getInstance().startActivityNoResult(getActivity(), intent);
    }

    /**
     * Only a true payload removes the push-message card.
     */
    @Subscriber(tag = "clear_home_list_message_tip")
    public void clearMessageTip(boolean data) {
        if (data) {
            clearPushData();
        }
    }

    /**
     * Whatever the argument, schedules message 1011 200 ms later, which clears scrolledVertically.
     * Nothing happens before writeLayout exists.
     */
    private void updateTipDelayed(boolean delayed) {
        if (writeLayout == null) {
            return;
        }
        handler.sendEmptyMessageDelayed(1011, 200);
    }

    /**
     * With no cached ab-test bean a mark request is sent through ReportHelper. Otherwise the
     * cached bean is wrapped in Init3 and set as the user mark for exposure reports.
     */
    public void initAbTest() {
        AbTestBean abTestBean = IndexCachePreference.getInstance().getCacheData(IndexCachePreference.getRealKey("ab_test"), AbTestBean.class);
        if (null == abTestBean) {
            ReportHelper.sendAbTestMark();
        } else {
            Init3 init3 = new Init3();
            init3.setAbtest(abTestBean);
            ExposuerUtil.getInstance().setUser_Mark(init3);
        }
    }

    /**
     * Resets everything tied to the current user or city: paging, cursor, every section bean, the
     * in-memory lists and the saved list. Because cachedList is emptied, the next loadSquare asks
     * for fetch_all. The adapter is notified so the screen shows empty until new data arrives.
     */
    private void clearCacheOnModify() {
        setInitLoad(true);
        if (hotLineItems != null)
            hotLineItems.clear();
        if (threadsList != null) {
            cachedList.clear();
            threadsList.clear();
            threadList.clear();
            // The load-more footer is hidden because the list it follows was just emptied.
            adapter.hideLoadMore();
        }
        clearCache();
        page = 2;
        dateline = 0;
        pushData = null;
        toolKit = null;
        hotTopic = null;
        hotTopicRecommend = null;
        dayStatus = null;
        specialSubject = null;
        videoAd = null;
        videoEntry = null;
        ad = null;
        toolKit = null;
        hotMan = null;
        growList = null;
        // Resets the home tab button and the activity's refreshing flag, since the list position
        // they reflect is gone.
        EventBus.getDefault().post("", "change_home_btn_normal");
        MMHomeActivity.setRefreshing(false);

        refreshAdapter();
    }

    /**
     * Does nothing while the fragment is not visible, or when TimeUtil.checkThrottle(1000L)
     * returns true. Otherwise it clears the data, scrolls to the top and sets the visible hint
     * again.
     */
    private void refreshIfVisible() {
        if (!getUserVisibleHint()) {
            return;
        }
        if (TimeUtil.checkThrottle(1000L)) {
            return;
        }
        clearCacheOnModify();
        scrollToPosition(0);
        setUserVisibleHint(true);
    }

    /**
     * Reads the disk cache only while cachedList is empty, so at most once until
     * clearCacheOnModify empties it. Any exception is printed and swallowed, and beans read before
     * the failure stay assigned.
     */
    private void restoreCache() {
        if (StringUtil.isNotEmpty(cachedList)) {
            return;
        }
        try {
            hotTopicRecommend = cachePreference.getCacheData(IndexCachePreference.getRealKey(PREFIX_HOME_HOT_TOPIC_RECOMMEND_BEAN), HotTopicRecommendBean.class);
            dayStatus = cachePreference.getCacheData(IndexCachePreference.getRealKey(PREFIX_HOME_DAY_STATUS_BEAN), DayStatusBean.class);
            toolKit = cachePreference.getCacheData(IndexCachePreference.getRealKey(PREFIX_HOME_TOOL_KIT_LIST), ToolKitListBean.class);
            String cacheKey = cacheKey("cache_square_list_new");
            if (!StringUtil.isEmpty(cacheKey)) {
                List<RecommendThreadBean> list = (List<RecommendThreadBean>) CacheUtil2.getCache(cacheKey);
                if (StringUtil.isNotEmpty(list)) {
                    cachedList.addAll(list);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps cachedList and the disk copy equal to threadsList; a blank key skips both, so
     * cachedList then stays as it was.
     */
    private void saveCachedList() {
        String cacheKey = cacheKey("cache_square_list_new");
        if (!StringUtil.isEmpty(cacheKey)) {
            cachedList.clear();
            cachedList.addAll(threadsList);
            CacheUtil2.save(cacheKey, (Serializable) threadsList);
        }
    }

    /**
     * Saves how far the SDK video ad has played, or 0 without a player, unless it has finished.
     * Then, if anything is playing, all players are released, MusicManager is muted and the
     * adapter is notified so the rows redraw.
     */
    private void stopVideoPlayback() {
        if (videoAd != null) {
            if (!videoAd.mAutoComplete) {
                if (GSYVideoManager.instance().getMediaPlayer() != null) {
                    videoAd.mCurrentPosition = GSYVideoManager.instance().getMediaPlayer().getCurrentPosition();
                } else {
                    videoAd.mCurrentPosition = 0;
                }
            }
        }
        if (GSYVideoManager.instance().getPlayPosition() >= 0) {
            GSYVideoView.releaseAllVideos();
            MusicManager.getInstance().setMute(true);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    private void refreshAdapter() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Rewinds the video ad, releases any player, then reloads video ads, list ads, the first
     * thread page and the view and reply counts. The counts request uses threadsList as it is now,
     * before the new page arrives.
     */
    private void resetVideoAndLoad() {
        if (videoAd != null) {
            videoAd.mCurrentPosition = 0;
            videoAd.mAutoComplete = false;
        }
        GSYVideoView.releaseAllVideos();
        loadVideoAds();
        loadSquareAds();
        loadSquare();
        loadDynamicUpdateData();
    }

    /**
     * The error view appears only for type 1, which loadSquare's onFail passes, and only when
     * threadsList is empty; type 2 from onPtError never shows it.
     */
    private void showErrorIfEmpty(int type) {
        List<RecommendThreadBean> list = threadsList;
        if ((list == null || list.size() <= 0) && type == 1) {
            if (errorView != null) {
                errorView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * adList is cleared on each callback and refilled only when the list and list_setting are
     * present. Ad i gets min_position + position_spacing * i; for example min 3 and spacing 5
     * place three ads at 3, 8 and 13.
     */
    private void loadSquareAds() {

        Map<String, Object> extParam = new HashMap<String, Object>();
        extParam.put("bb_type", mUserInfoUtil.getBB_type());
        extParam.put("trackType", "trackType");
        extParam.put("ab_test_type", IndexPresenter.abTestTypeOld);
        ADUtils.INSTANCE.getListAds(
                mActivity,
                "9999999",
                "square_hot_bb",
                mUserInfoUtil.getCityId(),
                mUserInfoUtil.getBb_brithday(),
                mUserInfoUtil.getUid(),
                extParam, new AdCallback() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onAdLoaded(VerticalViewPager viewPager, ListAdsResponse response, String cb_code) {
                        super.onAdLoaded(viewPager, response, cb_code);
                        adList.clear();
                        if (response != null && response.data != null && response.data.list != null && StringUtil.isNotEmpty(response.data.list) && response.data.list_setting != null) {
                            ListAdsModel.ListSetting setting = response.data.list_setting;
                            for (int i = 0; i < response.data.list.size(); i++) {
                                RecommendThreadBean item = new RecommendThreadBean();
                                item.setObject_type(BaseSortBean.TYPE_AD_SDK_NORMAL);
                                ListAdsModel.ListBean ads = response.data.list.get(i);
                                item.setCustomObject(ads);
                                ads.min_position = setting.min_position + setting.position_spacing * i;
                                adList.add(item);
                            }
                            // The rebuild is scheduled only on the filled path, so an empty
                            // response leaves adList empty until something else rebuilds.
                            handler.removeMessages(1000);
                            handler.sendEmptyMessageDelayed(1000, 1000);
                        }
                    }
                });
    }

    /**
     * Requests the next page with the current cursor and page number; the birth info is sent only
     * when it is not blank. Success goes through handleSquare; a failure or parse error marks the
     * footer as failed.
     */
    private void loadMoreSquare() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("dateline", "" + dateline);
        String bb_brithday = mUserInfoUtil.getBb_brithday();
        if (!StringUtil.isBlank(bb_brithday)) {
            params.put("bb_message", bb_brithday);
        }
        params.put("bb_type", mUserInfoUtil.getBB_type());
        params.put("cityid", mUserInfoUtil.getCityId());
        params.put("page", "" + page);
        params.put("uid", mUserInfoUtil.getUid());
        params.put("ab_test_type", IndexPresenter.abTestTypeOld);
        String url = UrlBuilder.buildUrl(ApiUrls.mmqHotThreadListUrl, params);

        addQueue(new HttpRequest<SquareBean>(url, SquareBean.class, new HttpCallback2<SquareBean>(
                getActivity()) {

            @Override
            public void onPtSucc(String url, SquareBean itemInfo) {
                super.onPtSucc(url, itemInfo);
                handleSquare(itemInfo);
                handler.removeMessages(1000);
                handler.sendEmptyMessageDelayed(1000, 1000);
            }

            @Override
            public void onFail(int code, String msg) {
                super.onFail(code, msg);
                adapter.setStateLoadFailed();
            }

            @Override
            public void onNetworkComplete() {
                // The footer is set back to click-to-load when the network call completes, before
                // the base callback runs.
                adapter.setStateClickToLoad();
                super.onNetworkComplete();
            }

            @Override
            public void onPtError(String url, Result.ErrorMsg error) {
                super.onPtError(url, error);
                adapter.setStateLoadFailed();
            }
        }));
    }

    /**
     * Always asks for page 1 with the current cursor, and adds fetch_all when there is no cached
     * list to build on. Success resets the footer and goes through handleSquareResponse.
     */
    public void loadSquare() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("dateline", "" + dateline);
        String bb_brithday = mUserInfoUtil.getBb_brithday();
        if (!StringUtil.isBlank(bb_brithday)) {
            params.put("bb_message", bb_brithday);
        }
        params.put("bb_type", mUserInfoUtil.getBB_type());
        params.put("cityid", mUserInfoUtil.getCityId());
        params.put("page", "1");
        params.put("uid", mUserInfoUtil.getUid());
        // 没有本地缓存时请求全部数据
        if (!StringUtil.isNotEmpty(cachedList)) {
            params.put("fetch_all", "1");
        }
        params.put("ab_test_type", IndexPresenter.abTestTypeOld);
        String url = UrlBuilder.buildUrl(ApiUrls.mmqHotThreadListUrl, params);

        addQueue(new HttpRequest<SquareBean>(url, SquareBean.class, new HttpCallback2<SquareBean>(
                getActivity()) {

            @Override
            public void onPtSucc(String url, SquareBean itemInfo) {
                super.onPtSucc(url, itemInfo);
                adapter.setStateClickToLoad();
                handleSquareResponse(itemInfo);
                handler.removeMessages(1000);
                handler.sendEmptyMessageDelayed(1000, 1000);
            }

            @Override
            public void onFail(int code, String msg) {
                showErrorIfEmpty(1);
            }

            @Override
            public void onNetworkComplete() {
                super.onNetworkComplete();
                // Message 0 ends the pull-refresh and hides the loading dialog. The list is made
                // visible and the home refresh button reset however the request ended.
                handler.sendEmptyMessage(0);
                recyclerView.setVisibility(View.VISIBLE);
                EventBus.getDefault().post("", "change_home_btn_refresh_normal");
            }

            @Override
            public void onPtError(String url, Result.ErrorMsg error) {
                showErrorIfEmpty(2);
                adapter.setStateLoadFailed();
            }
        }));
    }

    /**
     * Fetches fresh view and reply counts at most every five minutes (300000 ms), using a
     * timestamp kept in IndexCachePreference. The timestamp is written only after a response with
     * data, so a failed call is retried next time.
     */
    public void loadDynamicUpdateData() {
        Long lastUpdateTime = cachePreference.getCacheData(IndexCachePreference.getRealKey("home_old_dynamic_update_data_tp"), Long.class);
        // 距上次更新超过5分钟才重新拉取阅读数和回复数
        if (lastUpdateTime == null || System.currentTimeMillis() - lastUpdateTime > 300000L) {
            int count = 0;
            String atids = "";
            for (RecommendThreadBean item : threadsList) {
                // Collects the atids of at most 50 plain or recommended threads, each followed by
                // a comma; for example, atids 11 and 12 give "11,12,".
                if (count < 50 && (item.getObject_type() == 0 || item.getObject_type() == BaseSortBean.TYPE_RECOMMEND_THREAD)) {
                    atids = atids + item.atid + ",";
                    count++;
                }
            }
            if (count > 0) {
                Map<String, String> params = new HashMap<String, String>();
                params.put("atid", atids);
                params.put("ab_test_type", IndexPresenter.abTestTypeOld);
                String url = UrlBuilder.buildUrl(ApiUrls.dynamicUpdateDataUrl, params, true);
                BaseGsonRequest request = new MMResponseRequest<DynamicUpdateDataResponse>(url, DynamicUpdateDataResponse.class) {
                    @Override
                    protected void onSuccess(@NonNull DynamicUpdateDataResponse response) {
                        super.onSuccess(response);
                        if (response.data == null) {
                            return;
                        }
                        // The list is saved again only when at least one count was applied; the
                        // rebuild runs in either case.
                        if (mergeDynamicUpdates(threadsList, response.data) > 0) {
                            saveCachedList();
                        }
                        cachePreference.setCacheData(IndexCachePreference.getRealKey("home_old_dynamic_update_data_tp"),
                                System.currentTimeMillis());
                        rebuildList();
                    }
                };
                request.setShowToastOnUnexpected(true);
                addQueue(request);
            }
        }
    }

    /**
     * Handles a load-more page. Section fields change only when the response includes them, unlike
     * handleSquareResponse, which also clears them. New threads already in threadsList are dropped
     * before appending, and waiting recommendations are merged at the head. An empty page hides
     * the footer and shows the "no more" toast.
     */
    private void handleSquare(SquareBean item) {
        if (item == null) {
            return;
        }
        AdActionHelper.requestUrls(mActivity, item.getStat());
        AdActionHelper.requestWithUserInfo(mActivity, item.getCb());
        if (item.getHot_topic() != null) {
            hotTopic = item.getHot_topic();
        }
        if (item.getAd() != null) {
            ad = item.getAd();
            ad.setObject_type(BaseSortBean.TYPE_AD_OPERATE_NORMAL);
            reportAdMonitor();
        }
        if (item.getVideo() != null) {
            videoEntry = item.getVideo();
            videoEntry.setObject_type(BaseSortBean.TYPE_AD_OPERATE_VIDEO);
        }
        // Ad and video impressions are sent again on each further page, but only once some threads
        // are already loaded.
        if (StringUtil.isNotEmpty(threadsList)){
            reportAdExposure();
            reportVideoAdPv();
        }
        List<RecommendThreadBean> threads = item.getThreads();

        dateline = item.getDateline();

        if (StringUtil.isNotEmpty(threads)) {
            // Removes from threads every item already in threadsList with the same tid and
            // siteflag, or the same link, so appending adds no repeats.
            removeDuplicates(threadsList, threads);

            threadsList.addAll(threads);

            int added = 0;
            if (StringUtil.isNotEmpty(pendingRecommend)) {
                added = mergeRecommend(threadsList, pendingRecommend);
                pendingRecommend.clear();
            }
            page++;
            // page was just incremented, so page - 1 labels the page that was loaded.
            EventUtil.onEventWithLabel(mActivity, "home_hotread", "" + (page - 1));

            if (added > 0) {

                // The toast counts only merged recommendations; appended threads are not
                // announced.
                String text = getString(R.string.update_count_home, ""
                        + added);
                toastView.showToast(text);
            }
        } else {
            adapter.hideLoadMore();
            toastView.showToast("没有了哦");
        }
    }

    /**
     * Handles the first page. Every section field is replaced, including with null when absent.
     * Recommendations are first cleared of anything in the new threads. isFirst "1" replaces
     * threadsList; otherwise new threads not already present are prepended. Recommendations then
     * go above everything. For example, 5 new threads plus 2 new recommendations show a toast with
     * 7 and save the list.
     */
    public void handleSquareResponse(SquareBean item) {
        if (item == null) {
            return;
        }

        AdActionHelper.requestUrls(mActivity, item.getStat());
        AdActionHelper.requestWithUserInfo(mActivity, item.getCb());

        if (item.getHot_topic() != null) {
            hotTopic = item.getHot_topic();
        } else {
            hotTopic = null;
        }

        if (item.getVideo() != null) {
            videoEntry = item.getVideo();
            videoEntry.setObject_type(BaseSortBean.TYPE_AD_OPERATE_VIDEO);
        } else {
            videoEntry = null;
        }

        if (item.getAd() != null) {
            ad = item.getAd();
            ad.setObject_type(BaseSortBean.TYPE_AD_OPERATE_NORMAL);
            reportAdMonitor();
        } else {
            ad = null;
        }

        if (item.getSpecial_subject() != null) {
            specialSubject = item.getSpecial_subject();
        } else {
            specialSubject = null;
        }

        List<RecommendThreadBean> threads = item.getThreads();

        dateline = item.getDateline();
        // The isFirst value is turned into text, so only the exact string "1" selects the replace
        // path.
        String isFirst = item.getIsFirst() + "";

        List<RecommendThreadBean> recommendThreads = item.getThread_recommend();
        removeDuplicates(recommendThreads, threads);
        int added = 0;
        int merged = 0;
        if (StringUtil.isNotEmpty(threads)) {
            EventUtil.onEventWithLabel(mActivity, "home_hotread", "1");
            if ("1".equals(isFirst)) {
                threadsList.clear();
                threadsList.addAll(threads);
                added += threads.size();
            } else {
                //靠前的新分享
                removeDuplicates(threadsList, threads);
                if (threads != null) {
                    threadsList.addAll(0, threads);
                    added += threads.size();
                }
            }
            //推荐贴
            merged = mergeRecommend(threadsList, recommendThreads);
            if (merged > 0) {
                added += merged;
            }
            saveCachedList();
        } else {
            merged = mergeRecommend(threadsList, recommendThreads);
            if (merged > 0) {
                added = merged;
                saveCachedList();
            } else if (merged == -2) {
                pendingRecommend.clear();
                pendingRecommend.addAll(recommendThreads);
            }
        }

        if (added > 0) {
            String text = getString(R.string.update_count_home, "" + added);
            toastView.showToast(text);
        } else if (pendingRecommend.size() == 0) {
            toastView.showToast(getString(R.string.last_page));
        }

        // If the first page left the list empty, the next page is requested at once.
        if (!StringUtil.isNotEmpty(threadsList)) {
            loadMoreSquare();
        }
    }

    /**
     * Sends pv_code and cb, with the uid, for every SDK list ad whose track_type is not
     * "visibility". Entries whose custom object is not a ListBean are skipped.
     */
    private void reportAdExposure() {
        if (StringUtil.isNotEmpty(adList)) {
            for (RecommendThreadBean item : adList) {
                Object customObject = item.getCustomObject();
                if ( customObject == null)
                    continue;
                if (customObject instanceof ListAdsModel.ListBean) {
                    ListAdsModel.ListBean ads = (ListAdsModel.ListBean) customObject;
                    if (!"visibility".equals(ads.track_type)) {
                        AdTracker.trackUrlsWithType(mActivity, ads.pv_code, mUserInfoUtil.getUid());
                        AdTracker.trackUrlsWithType(mActivity, ads.cb, mUserInfoUtil.getUid());
                    }
                }
            }
        }
    }

    private void reportVideoAdPv() {
        reportVideoAdExposure(videoEntry, videoAd);
    }

    /**
     * The SDK video ad takes precedence. An operated video with adType 3 is tracked through
     * AdTracker; other types send their pv URLs through AdActionHelper.
     */
    private void reportVideoAdExposure(VideoEntity entry, VideoEntity videoAd) {
        if (mActivity == null || mUserInfoUtil == null) {
            return;
        }
        String suffix = mUserInfoUtil.getUid();
        if (videoAd != null) {
            AdTracker.trackUrlsWithType(mActivity, videoAd.getData().getPv_code(), suffix);
            AdTracker.trackUrlsWithType(mActivity, videoAd.getData().getPv_code_extra(), suffix);
        } else if (entry != null) {
            if (entry.getData().getAdType() == 3) {
                AdTracker.trackUrlsWithType(mActivity, entry.getData().getPv_code(), suffix);
                AdTracker.trackUrlsWithType(mActivity, entry.getData().getPv_code_extra(), suffix);
            } else {
                AdActionHelper.requestUrls(mActivity, entry.getData().getPv_code());
                AdActionHelper.requestUrls(mActivity, entry.getData().getPv_code_extra());
            }
        }
    }

    /**
     * For each update with a non-null atid, copies views and replies onto the first plain or
     * recommended post with the same atid. It returns how many updates matched; for example, 3
     * updates of which 2 match posts return 2. An empty posts list or missing data returns 0.
     */
    public static int mergeDynamicUpdates(List<RecommendThreadBean> posts,
                                          DynamicUpdateDataResponse.DynamicUpdateData data) {
        int merged = 0;

        if (!StringUtil.isNotEmpty(posts) || data == null || data.thread == null || data.thread.size() <= 0) {
            return merged;
        }

        for (RecommendThreadBean updateItem : data.thread) {
            if (updateItem == null) {
                continue;
            }
            if (updateItem.atid == null) {
                continue;
            }
            for (RecommendThreadBean post : posts) {
                if (post.getObject_type() != 0 && post.getObject_type() != BaseSortBean.TYPE_RECOMMEND_THREAD) {
                    continue;
                }
                if (!updateItem.atid.equals(post.atid)) {
                    continue;
                }
                post.setViews(updateItem.getViews());
                post.setReplies(updateItem.getReplies());
                merged++;
                break;
            }
        }
        return merged;
    }

    /**
     * Removes from the second list, in place, every item that matches an item of the first list by
     * tid and siteflag, or by link, and returns the second list. If either list is empty, nothing
     * changes.
     */
    private List<RecommendThreadBean> removeDuplicates(List<RecommendThreadBean> threads,
                                                       List<RecommendThreadBean> threadsList) {
        if (!StringUtil.isNotEmpty(threads)) {
            return threadsList;
        }
        if (!StringUtil.isNotEmpty(threadsList)) {
            return threadsList;
        }
        Iterator<RecommendThreadBean> itAdd = threadsList.iterator();
        while (itAdd.hasNext()) {
            RecommendThreadBean tAdd = itAdd.next();
            for (RecommendThreadBean exist : threads) {
                if (exist != null && exist.getTid() != null && exist.getTid().equals(tAdd.getTid())
                        && exist.getSiteflag() != null && exist.getSiteflag().equals(tAdd.getSiteflag())) {
                    // When several reference items match the same element, the inner loop calls
                    // remove again on the iterator, which throws IllegalStateException; the catch
                    // absorbs that repeat.
                    try {
                        itAdd.remove();
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    }
                    continue;
                }
                if (exist != null && exist.link != null && exist.link.equals(tAdd.link) ) {
                    try {
                        itAdd.remove();
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return threadsList;
    }

    /**
     * Rebuilds hotLineItems from hotLineData, then places each ad at its 1-based exact_position.
     * Non-positive positions are skipped and positions past the end append. For example, with 3
     * banners an ad at 2 lands at index 1, and one at 10 goes last. Ads are placed in order, so
     * earlier ads shift the slots of later ones.
     */
    private void fillHotLines(List<HotLineADImgBean> adImgList) {
        hotLineItems.clear();
        if (StringUtil.isNotEmpty(hotLineData)) {
            for (int i = 0; i < hotLineData.size(); i++) {
                hotLineItems.add(i, hotLineData.get(i));
            }
        }
        if (StringUtil.isNotEmpty(adImgList)) {
            for (HotLineADImgBean imgBean : adImgList) {
                ListAdsModel.ListBean adBean = imgBean.adBean;
                if (adBean == null || adBean.setting == null) {
                    continue;
                }
                int position = adBean.setting.exact_position;
                if (position <= 0) {
                    continue;
                }
                if (position > hotLineItems.size()) {
                    hotLineItems.add(imgBean);
                } else {
                    hotLineItems.add(position - 1, imgBean);
                }
            }
        }
    }

    /**
     * Requires a visible fragment and a non-blank uid. The loading dialog is opaque when nothing
     * is shown yet and transparent over existing rows. Cached data is shown before the network
     * loads start.
     */
    @Override
    public void getData() {
        super.getData();
        if (!getUserVisibleHint()) {
            return;
        }
        if (StringUtil.isBlank(mUserInfoUtil.getUid())) {
            return;
        }
        if (threadList == null || threadList.size() == 0) {
            loadingView.setBackgroundAlpha(1.0f);
        } else {
            loadingView.setBackgroundAlpha(0.0f);
        }
        loadingView.show();
        refreshFromCache();
        loadAll();
    }

    /**
     * The cached list is used only when threadsList is empty, so it never overwrites data already
     * loaded.
     */
    public void refreshFromCache() {
        restoreCache();
        if (threadsList.size() == 0 && cachedList.size() > 0) {
            threadsList.addAll(cachedList);
            rebuildList();
        }
    }

    /**
     * Called from onCreate; loadSquare asks for page 1, so paging resumes at 2.
     */
    @Override
    public void initParams() {
        page = 2;
        dateline = 0;
    }

    /**
     * Only a code-0 response with a list is used. Each ad is wrapped in HotLineADImgBean, merged
     * into the slider by fillHotLines, and a debounced rebuild is scheduled.
     */
    public void loadHotLineAds() {
        Map<String, Object> extParam = new HashMap<String, Object>();
        extParam.put("bb_type", mUserInfoUtil.getBB_type());
        extParam.put("ab_test_type", IndexPresenter.abTestTypeOld);
        ADUtils.INSTANCE.getListAds(
                mActivity,
                "9999999",
                "index_hot",
                mUserInfoUtil.getCityId(),
                mUserInfoUtil.getBb_brithday(),
                mUserInfoUtil.getUid(),
                extParam, new AdCallback() {
                    @Override
                    public void onError(String msg) {
                        super.onError(msg);
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onAdLoaded(VerticalViewPager viewPager, ListAdsResponse response, String cb) {
                        super.onAdLoaded(viewPager, response, cb);
                        List<HotLineADImgBean> imgBeans = new ArrayList<>();
                        if (response != null && CommonUtil.parseIntOrZero(response.code) == 0) {
                            if (response.data != null && response.data.list != null) {
                                for (ListAdsModel.ListBean adBean : response.data.list) {
                                    HotLineADImgBean imgBean = new HotLineADImgBean();
                                    imgBean.adBean = adBean;
                                    imgBeans.add(imgBean);
                                }
                                fillHotLines(imgBeans);
                                handler.removeMessages(1000);
                                handler.sendEmptyMessageDelayed(1000, 1000);
                            }
                        }
                    }
                });
    }

    /**
     * On success the server banners replace hotLineData. The slider is filled right away without
     * ads and its exposure reported, while the ad request runs in parallel and refills it when it
     * answers. This path schedules no rebuild of its own; the slider card appears on the next
     * rebuild. The request is not cacheable.
     */
    public void loadHotLines() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("uid", mUserInfoUtil.getUid());
        params.put("bb_type", mUserInfoUtil.getBB_type());
        params.put("bb_message", mUserInfoUtil.getBabyBirth());
        params.put("ab_test_type", IndexPresenter.abTestTypeOld);

        String url = UrlBuilder.buildUrl(ApiUrls.focusPicUrl, params);

        HttpRequest request = new HttpRequest<List<HotLineImgBean>>(url, HotLineImgBean.class, new HttpCallback2<List<HotLineImgBean>>(
                getActivity()) {
            @Override
            public void onPtSucc(String url, List<HotLineImgBean> list) {
                hotLineData.clear();
                hotLineData.addAll(list);
                loadHotLineAds();
                fillHotLines(null);
                reportHotLineExposure();
                super.onPtSucc(url, list);
            }

            @Override
            public void onNetworkComplete() {
                super.onNetworkComplete();
            }
        });
        request.setCacheable(false);
        addQueue(request);
    }

    /**
     * SDK ads in the slider send pv_code and cb with the uid; server banners flagged isad "1" are
     * reported through AdActionHelper, and the rest are not reported.
     */
    public void reportHotLineExposure() {
        if (hotLineItems != null && hotLineItems.size() > 0) {
            for (int i = 0; i < hotLineItems.size(); i++) {
                HotLineImgBean bean = hotLineItems.get(i);
                //广告时单独上报
                if (bean instanceof HotLineADImgBean) {
                    HotLineADImgBean hotImgBean = (HotLineADImgBean) bean;
                    AdTracker.trackUrlsWithType(mActivity, hotImgBean.adBean.pv_code, mUserInfoUtil.getUid());
                    AdTracker.trackUrlsWithType(mActivity, hotImgBean.adBean.cb, mUserInfoUtil.getUid());
                } else if ("1".equals(bean.isad)) {
                    AdActionHelper.reportAdPv(mActivity, bean);
                }
            }
        }
    }

    /**
     * Stores the grow list only when it is non-empty, otherwise null. The popup opens only when
     * showTips is true, the status-button path; loadAll passes false.
     */
    private void loadBbStatus(final boolean showTips) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("ab_test_type", IndexPresenter.abTestTypeOld);
        String url = UrlBuilder.buildUrl(ApiUrls.bbStatusUrl, params, true);
        final BaseGsonRequest request = new MMResponseRequest<BBStatusResponse>(url, BBStatusResponse.class) {
            @Override
            protected void onSuccess(@NonNull BBStatusResponse response) {
                super.onSuccess(response);

                if (response.data != null) {
                    if (response.data.grow != null && response.data.grow.size() > 0) {
                        growList = response.data.grow;
                    } else {
                        growList = null;
                    }
                    if (showTips) {
                        showGrowTips(growList);
                    }
                }
            }

            @Override
            protected void onFinish() {
                super.onFinish();
            }
        };
        request.setShowToastOnUnexpected(false);
        addQueue(request);
    }

    /**
     * Synchronized with the scroll listener's calls. Null entities are ignored. Past 1000 buffered
     * items the oldest is reported at once and dropped, so the 1001st add reports item 0.
     */
    public synchronized void recordExposure(RecommendThreadBean entity) {
        if (exposureList == null) {
            ensureExposureList();
        }
        if (entity == null) {
            return;
        }
        exposureList.add(entity);
        if (exposureList.size() > 1000) {
            reportEventData(exposureList.get(0).report_event);
            exposureList.remove(0);
        }
    }

    @Subscriber(tag = "home_tab_button_click")
    public void onHomeTabBtnClick(String data) {
        onTabClicked();
    }

    /**
     * Status 0, before the mobile tip has been shown and with a video playing, calls
     * startPlay(true) and then shows a confirm dialog that calls it again on confirm. Status -1
     * calls startPlay(true) when something is playing. Any other status schedules the delayed
     * video check.
     */
    @Subscriber(tag = "network_change")
    public void networkChange(int status) {
        if (status == 0 && !mobileTipShown) {
            if (GSYVideoManager.instance().getPlayPosition() >= 0) {
                if (coverVideo != null) {
                    coverVideo.startPlay(true);
                }
                new DialogHelper(mActivity, new DialogHelper.DialogCallback() {
                    @Override
                    public void onConfirm() {
                        coverVideo.startPlay(true);
                    }

                    @Override
                    public void onCancel() {
                    }
                }).createMessageDialog("", "您正在使用移动网络，是否继续?", "取消", "继续", false, true);
            }
        } else if (status == -1) {
            if (GSYVideoManager.instance().getPlayPosition() >= 0) {
                if (coverVideo != null) {
                    coverVideo.startPlay(true);
                }
            }
        } else {
            refreshBadgeDelayed();
        }
    }

    /**
     * Acts only while visible. It scrolls to the personalised section, resets the cursor and
     * reloads the feed and ads behind a transparent loading dialog. The section cards are not
     * reloaded, since loadAll is not called.
     */
    public void onTabClicked() {
        if (getUserVisibleHint()) {
            scrollToPosition(individualPos);

            dateline = 0;
            loadingView.setBackgroundAlpha(0.0f);
            loadingView.show();
            resetVideoAndLoad();
        }
    }

    /**
     * Reached both as the UserInfoUtil listener and through the uid_changed event.
     */
    @Override
    @Subscriber(tag = "uid_changed")
    public void onUidChanged(String msg) {
        refreshIfVisible();
    }

    @Override
    public void onPushChanged() {
        if (viewCreated) {
            updateBadges();
        }
    }

    /**
     * Stops the video and reports buffered exposures whenever the fragment pauses.
     */
    @Override
    public void onPause() {
        super.onPause();
        stopVideoPlayback();
        flushExposures();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewCreated = false;
        // The video item view is unregistered here, when the view goes away, while the fragment
        // itself stays registered until onDestroy.
        EventBus.getDefault().unregister(videoItemView);
        setUserVisibleHint(false);
    }

    /**
     * Showing the fragment runs the visibility reports and, in mode 1, the delayed video check.
     * Hiding it closes the guide tip when the pregnancy icon tip is not yet flagged, then stops
     * the video and flushes exposures.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        handleVisibility(hidden);
        if (hidden) {
            if (!TipsPreference.getInstance().getIndexPregnancyIconTip()) {
                guideTips.clickClose();
            }
        }
        if (hidden) {
            stopVideoPlayback();
            flushExposures();
        } else {
            if (MMApplication.getMode() == 1) {
                refreshBadgeDelayed();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Visibility reports are sent only when the fragment is the visible one.
        if (getUserVisibleHint()) {
            handleVisibility(false);
        }
        final Runnable r = new Runnable() {
            @Override
            public void run() {
                if (!TipsPreference.getInstance().getIndexPregnancyIconTip()) {
                    guideTips.setVisibility(View.VISIBLE);
                    guideTips.showTipForView(getActivity(), statusButton);
                } else {
                    guideTips.setVisibility(View.GONE);
                }
            }
        };
        if (statusButton != null) {
            // Posted to the status button so the guide tip is placed after that view has been laid
            // out.
            statusButton.post(r);
        }
        refreshBadgeDelayed();

    }

    /**
     * Finds the hot topic with the vote's tid and marks it voted, unless has_vote is empty.
     * Options are copied index by index only when both lists are the same length; otherwise the
     * method returns without refreshing, with has_voted already set.
     */
    @Subscriber(tag = "MMQ_VOTE_INFO")
    public void onVoteInfoChange(GetVoteInfoBean bean) {
        if (hotTopic != null && hotTopic.list != null) {
            for (HotTopicBean.HotTopicBeanListItem item : hotTopic.list) {
                if (item.tid == null || !item.tid.equals(bean.tid)) {
                    continue;
                }
                if (TextUtils.isEmpty(bean.has_vote)) {
                    return;
                }
                item.has_voted = "1";
                if (bean.getVote_info().size() != item.vote_info.size()) {
                    return;
                }
                for (int i = 0; i < item.vote_info.size(); i++) {
                    HotTopicVoteBean vote = item.vote_info.get(i);
                    VoteBean newVote = bean.getVote_info().get(i);
                    vote.turnout = newVote.turnout;
                    vote.opid = newVote.opid;
                    vote.description = newVote.description;
                }
                refreshAdapter();
                return;
            }
        }
    }

    /**
     * Opens the position-0 ad and sends the impression reports only when the fragment is visible
     * and not hidden.
     */
    private void handleVisibility(boolean hidden) {
        if (getUserVisibleHint() && !hidden) {
            AdUrlLauncher.openAdByPosition(mActivity, 0);
            reportOnResume();
        }
    }

    /**
     * Sends video ad, operated ad, list ad and slider impressions again each time the fragment is
     * shown.
     */
    public void reportOnResume() {
        reportVideoAdPv();
        reportAdMonitor();
        reportAdExposure();
        reportHotLineExposure();
    }

    private void reportAdMonitor() {
        if (ad != null) {
            AdActionHelper.requestUrls(mActivity, ad.getMonitor());
        }
    }

    /**
     * Sends click tracking by adType: 1 sends click_code with the uid when a pv code exists, 2
     * requests the exposure link, and 3 tracks click_code through AdTracker.
     */
    public void openVideoAd(RecommendThreadBean postItem) {
        VideoEntity videoEntity = (VideoEntity) postItem;
        if (videoEntity.getData().getAdType() == 1) {
            if (videoEntity.getData().getPv_code() != null) {
                AdActionHelper.requestUrlsWithSuffix(mActivity, videoEntity.getClick_code(), mUserInfoUtil.getUid());
            }
        } else if (videoEntity.getData().getAdType() == 2) {
            AdActionHelper.requestUrl(mActivity, videoEntity.getData().getExposureLink());
        } else if (videoEntity.getData().getAdType() == 3) {
            AdTracker.trackUrlsWithType(mActivity, videoEntity.getClick_code(), mUserInfoUtil.getUid());
        }
    }

    /**
     * adType 3 opens its URL after replacing __WIFI__ with 1 on Wi-Fi and 0 otherwise. Other types
     * get query parameters for id, uid, adType, a passport code, app, source and wifiOn added.
     * Both paths open the web screen with request code 10000.
     */
    public void openVideoEntry(RecommendThreadBean postItem) {
        VideoEntity videoEntity = (VideoEntity) postItem;
        if (videoEntity.getData().getAdType() == 3) {
            String wifiOn = "WIFI".equals(DeviceInfo.getInstance(getActivity()).getNetworkType()) ? "1" : "0";
            String url = videoEntity.getData().getUrl().replace("__WIFI__", wifiOn);
            MMWebActivity.toStartActivity(mActivity, videoEntity.getData().getTitle(), url, 10000);
            return;
        }
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("id", videoEntity.getData().getId());
        map.put("uid", mUserInfoUtil.getUid());
        map.put("adType", "" + videoEntity.getData().getAdType());
        map.put("code", PassportUtil.getCode(getActivity()));
        map.put("app", "mmq");
        map.put("source", "1");
        String wifiOn = "WIFI".equals(DeviceInfo.getInstance(getActivity()).getNetworkType()) ? "1" : "0";
        map.put("wifiOn", wifiOn);
        String url = UrlBuilder.buildUrl(videoEntity.getData().getUrl(), map);
        MMWebActivity.toStartActivity(mActivity, videoEntity.getData().getTitle(), url, 10000);
    }

}
