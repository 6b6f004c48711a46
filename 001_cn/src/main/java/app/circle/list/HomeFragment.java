/*
 * Runs the home feed screen: a RecyclerView of mixed recommendation rows backed by
 * HomeInfoFlowPresenter, which fetches the data and calls back through the IndexView methods to
 * refill the items list, switch load-more states and dismiss the loading dialog. Each row type is
 * drawn by a delegate registered in initData, and taps are routed by object_type and, for type 0,
 * by the type string to a detail screen, with an analytics event for each route. Scroll callbacks
 * track the visible range, which drives exposure reporting, autoplay or release of the feed video,
 * the back-to-top button and the popup ad. HomeHandler runs the delayed work, and EventBus
 * subscribers reload the feed when profile, city or uid data change. Most entry points first check
 * getUserVisibleHint, which here also requires the fragment to be resumed and not hidden.
 */
package app.circle.list;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.albevex.activity.LoadingDialog;
import cn.albevex.activity.MyMessageList;
import cn.albevex.activity.SubjectListActivity;
import cn.albevex.activity.UniversalSearch;
import cn.albevex.activity.web.BuyWapActivity;
import cn.albevex.activity.web.MMWebActivity;
import cn.albevex.adsdk.model.ListAdsModel;
import cn.albevex.adsdk.util.AdTracker;
import cn.albevex.bean.AbTestBean;
import cn.albevex.bean.BBStatusBean;
import cn.albevex.bean.BaseSortBean;
import cn.albevex.bean.Init3;
import cn.albevex.bean.PushDataBean;
import cn.albevex.exposure.bean.ReportEventBean;
import cn.albevex.exposure.util.ExposuerUtil;
import cn.albevex.home.activity.HomeHeaderDetailActivity;
import cn.albevex.home.activity.MMHomeActivity;
import cn.albevex.home.bean.ArticleBean;
import cn.albevex.home.bean.PopupAdListBean;
import cn.albevex.home.bean.RecommendInfoFlowBean;
import cn.albevex.home.bean.RecommendThreadBean;
import cn.albevex.home.bean.SpecialSubjectBean;
import cn.albevex.home.bean.VideoEntity;
import cn.albevex.home.itemView.ArticleDelegate;
import cn.albevex.home.itemView.BabyStatusItemView;
import cn.albevex.home.itemView.CityNewsItemView;
import cn.albevex.home.itemView.HotLineBannerItem;
import cn.albevex.home.itemView.HotTalentItem;
import cn.albevex.home.itemView.HotTopicDelegate;
import cn.albevex.home.itemView.HotTopicItemView;
import cn.albevex.home.itemView.KnowledgeItemView;
import cn.albevex.home.itemView.LiveDelegate;
import cn.albevex.home.itemView.MicroClassDelegate;
import cn.albevex.home.itemView.MustBuyItemView;
import cn.albevex.home.itemView.RecommendAdItemView;
import cn.albevex.home.itemView.RecommendVideoItemView;
import cn.albevex.home.itemView.RewardItemView;
import cn.albevex.home.itemView.ShoppingGuideSingleItem;
import cn.albevex.home.itemView.ShoppingGuideTripleItem;
import cn.albevex.home.itemView.SpecialSubjectItem;
import cn.albevex.home.itemView.ThreadItemView;
import cn.albevex.home.itemView.ToolKitDelegate;
import cn.albevex.home.itemView.TryCenterDelegate;
import cn.albevex.home.itemView.UserMessageDelegate;
import cn.albevex.home.view.CustomPtrFrameLayout;
import cn.albevex.module.city.LocalInfoDetailActivity;
import cn.albevex.module.knowledge.activity.KnowledgeDetailActivity;
import cn.albevex.module.shopping.bean.AiShoppingInformationItemBean;
import cn.albevex.module.shopping.bean.ShoppingMustBuyBean;
import cn.albevex.post.activity.PostArticleWebActivity;
import cn.albevex.post.bean.GetVoteInfoBean;
import cn.albevex.post.bean.PostWebEntry;
import cn.albevex.post.detail.DetailActivity;
import cn.albevex.post.detail.bean.DetailEntry;
import cn.albevex.post.write.PostsActivity;
import cn.albevex.post.write.PostsEntry;
import cn.albevex.receiver.push.PushBadgeHelper;
import cn.albevex.util.ActivityStack;
import cn.albevex.util.AdClickHandler;
import cn.albevex.util.AdPopupManager;
import cn.albevex.util.AdUrlLauncher;
import cn.albevex.util.EventUtil;
import cn.albevex.util.MMApplication;
import cn.albevex.util.StringUtil;
import cn.albevex.util.TimeUtil;
import cn.albevex.util.preference.IndexCachePreference;
import cn.albevex.util.preference.TipsPreference;
import cn.albevex.util.preference.UserInfoUtil;
import cn.albevex.view.BabySwitchPopup;
import cn.albevex.view.DialogHelper;
import cn.albevex.view.GuideTipsView;
import cn.albevex.view.HomeAdTipsView;
import cn.albevex.view.SampleCoverVideo;
import cn.albevex.view.SelectionToastTextView;
import cn.albevex.view.banner.SuspendView;
import cn.albevex.view.ptrFrameLayout.PullHeaderLayout;
import cn.albevex.view.recycleview.HeaderFooterAdapter;
import cn.albevex.view.recycleview.adapter.BaseRecyclerAdapter2;
import cn.albevex.view.recycleview.base.RecyclerViewHolder;
import cn.albevex.http.ImageLoader;

import com.android.volley.Request;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;

import app.report.helper.ReportHelper;
import app.post.mvp.PresenterFragment;
import app.index.view.IndexView;
import app.home.infoflow.HomeInfoFlowPresenter;
import app.shopping.reporting.ShoppingExposureReporter;
import lib.player.core.manager.MusicManager;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class HomeFragment extends PresenterFragment<IndexView, HomeInfoFlowPresenter> implements IndexView, UserInfoUtil.OnUidChangedListener, UserInfoUtil.OnPushChangeListener {
    /**
     * Adapter positions of the first and last visible rows. They are refreshed on every scroll
     * callback and again in resumeVideo, and can be -1 when nothing is laid out.
     */
    private int firstVisiblePos;
    private int lastVisiblePos;
    /**
     * Set in onCreate and cleared in onDestroyView; onPushChanged updates the badge only while
     * this is true, so no views are touched after they are torn down.
     */
    private boolean active;
    /**
     * Set to true on any vertical movement in onScrolled and set back to false only by handler
     * message 1011, which delayRefresh posts 200 ms after it is called.
     */
    public boolean scrolled;
    /**
     * 内容区域
     */
    private RecyclerView recyclerView;
    /**
     * Kept as a field because onDestroyView unregisters this delegate from EventBus, on top of its
     * use as an adapter delegate.
     */
    private RecommendVideoItemView videoItemView;
    /**
     * The player last found by resumeVideo's scan of visible rows; networkChange and the resume
     * branch of resumeVideo act on it, so it can point at a row that has since scrolled away.
     */
    public SampleCoverVideo videoView;
    /**
     * toast提示
     */
    private SelectionToastTextView toastView;
    /**
     * 浮框
     */
    private SuspendView suspendView;
    /**
     * 消息红点
     */
    private ImageView messageDot;
    /**
     * 消息入口
     */
    private View messageEntry;
    /**
     * 签到按钮
     */
    private ImageView signIcon;
    /**
     * 搜索入口
     */
    private View searchEntry;
    /**
     * 消息数量
     */
    private TextView messageCount;
    /**
     * 长大模块
     */
    private View growContainer;
    /**
     * 返回
     */
    private View backToTop;
    /**
     * 异常布局
     */
    private View noticeView;
    /**
     * 重试按钮
     */
    private View retryButton;
    /**
     * 刷新
     */
    private CustomPtrFrameLayout refreshLayout;
    /**
     * Mirrors the last onHiddenChanged value; it is one of the three inputs of the overridden
     * getUserVisibleHint.
     */
    private boolean hidden;
    /**
     * 加载对话框
     */
    private LoadingDialog loadingDialog;
    public GuideTipsView guideTips;
    /**
     * 布局管理器
     */
    public LinearLayoutManager layoutManager;
    /**
     * Created lazily in onActivityCreated or onResume; onUidChanged sets it back to null so the
     * next onResume builds a new one for the new uid.
     */
    private AdPopupManager feedCache;

    /***
     * 广告弹层
     */
    private HomeAdTipsView adTipsView;
    /**
     * Pending popup ad from the presenter callback onPopupAd. bindPopupAd shows it once the list
     * is scrolled far enough, and a tap on the popup sets it to null so later scrolls do not bind
     * it again.
     */
    private PopupAdListBean popupAd;
    private RelativeLayout writeEntry;
    /**
     * listview数据集
     **/
    private List<RecommendInfoFlowBean> items = new ArrayList<>();
    /**
     * 适配器
     **/
    private HeaderFooterAdapter adapter;
    /**
     * True between onResume and onPause; part of getUserVisibleHint, so refreshes and data loads
     * are skipped while the fragment is paused.
     */
    private boolean resumed;
    /**
     * When false, networkChange with type 0 during playback asks the user before letting the video
     * go on.
     */
    public boolean mobileNetworkAllowed = false;
    /**
     * One pool shared by the main RecyclerView and the nested lists of HotTopicItemView and
     * HotTalentItem, so row views can be reused across them.
     */
    private RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();

    /**
     * Cleared by getData once a load really starts. While it is still true, onShownRefresh calls
     * setUserVisibleHint(true) again, which gives a load skipped while hidden or paused another
     * chance when the screen is shown.
     */
    private boolean firstLoad = true;

    /**
     * 长大浮框
     */
    private BabySwitchPopup growPopup;

    /**
     * Resets the feed state without fetching: marks the next load as an initial one, clears the
     * presenter's data, hides the load-more footer, posts an event that puts the home tab button
     * back to normal and clears the activity's refreshing flag.
     */
    private void reloadData() {
        setInitLoad(true);
        presenter.clear();
        adapter.hideLoadMore();
        EventBus.getDefault().post("", "change_home_btn_normal");
        MMHomeActivity.setRefreshing(false);
    }

    /**
     * 数据刷新
     */
    private void refreshOnChange() {
        // Used by every profile, city and uid change subscriber. After the reset and the jump to
        // the top, a visible fragment calls setUserVisibleHint(true) at once; a hidden or paused
        // one only sets firstLoad, so onShownRefresh repeats that call when the screen is shown
        // again.
        reloadData();
        scrollToPosition(0);
        if (getUserVisibleHint()) {
            setUserVisibleHint(true);
        } else {
            firstLoad = true;
        }
    }

    /**
     * 停止刷新
     */
    private void stopRefresh() {
        // Does nothing unless the pull-to-refresh header is actually refreshing. The end is
        // delayed 800 ms so the header stays visible briefly even when the data comes back fast.
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.refreshComplete();
                }
            }, 800);
        }
    }

    /**
     * 初始化适配器
     */
    private void initData() {
        // Builds the whole list stack: the loading dialog, one delegate per row type (most given
        // selectItem as a callback that removes their row), the click router, the header/footer
        // wrapper with load-more, and the scroll listener. It reads recyclerView, so initView must
        // run first.
        loadingDialog = new LoadingDialog(mActivity);
        // The adapter is built over the items field, and showInfoFlow refills that same list
        // object rather than assigning a new one.
        BaseRecyclerAdapter2<RecommendInfoFlowBean> tmpAdapter = new BaseRecyclerAdapter2<>(mActivity, items);
        tmpAdapter.addDelegate(new HotTopicDelegate(mActivity));
        tmpAdapter.addDelegate(new RecommendAdItemView(mActivity, position -> selectItem(position)));
        tmpAdapter.addDelegate(new ThreadItemView(mActivity, position -> selectItem(position)));
        tmpAdapter.addDelegate(new ToolKitDelegate(mActivity));
        tmpAdapter.addDelegate(new HotLineBannerItem(mActivity));
        tmpAdapter.addDelegate( new HotTopicItemView(mActivity, viewPool));
        tmpAdapter.addDelegate(new UserMessageDelegate(mActivity));
        tmpAdapter.addDelegate( new HotTalentItem(mActivity, viewPool));
        // Held in videoItemView as well as registered, so onDestroyView can unregister it from
        // EventBus.
        videoItemView = new RecommendVideoItemView(mActivity, position -> selectItem(position));
        tmpAdapter.addDelegate(videoItemView);
        tmpAdapter.addDelegate(new CityNewsItemView(mActivity, position -> selectItem(position)));
        tmpAdapter.addDelegate(new KnowledgeItemView(mActivity, position -> selectItem(position)));
        tmpAdapter.addDelegate(new TryCenterDelegate(mActivity, position -> selectItem(position)));
        tmpAdapter.addDelegate(new RewardItemView(mActivity, position -> selectItem(position)));
        tmpAdapter.addDelegate(new SpecialSubjectItem(mActivity, new SpecialSubjectItem.SubjectItemListener() {
            @Override
            public void onSubjectClick(SpecialSubjectBean item) {
                EventUtil.onEvent(mActivity, "theme_click");
                presenter.reportEvent(item.report_event, item.subject);
                if (item != null) {
                    startActivity(new Intent(mActivity, SubjectListActivity.class).putExtra("key_data_sid", item.sid));
                }
            }

            @Override
            public void onItemVisible(RecommendInfoFlowBean recommendInfoFlowBean, int position) {
                // Reports each subject card once: the bounds check skips positions past the end of
                // customSpecialSubject, and the per-entry exposure flag stops a card that becomes
                // visible again from being reported twice.
                if (recommendInfoFlowBean.customSpecialSubject.size() > position && !recommendInfoFlowBean.customSpecialSubject.get(position).exposure) {
                    recommendInfoFlowBean.customSpecialSubject.get(position).exposure = true;
                    presenter.addExposure(recommendInfoFlowBean, position);
                }
            }
        }));
        tmpAdapter.addDelegate(new BabyStatusItemView(mActivity, new BabyStatusItemView.BabyStatusListener() {
            @Override
            public void onBabyStatusClick(List<BBStatusBean.GrowBean> growList) {
                showGrowData(growList);
            }
        }));
        tmpAdapter.addDelegate(new ArticleDelegate(mActivity, position -> selectItem(position)));
        tmpAdapter.addDelegate(new MicroClassDelegate(mActivity, position -> selectItem(position)));
        tmpAdapter.addDelegate(new LiveDelegate(mActivity));
        tmpAdapter.addDelegate(new MustBuyItemView(mActivity, new MustBuyItemView.MustBuyClickListener() {
            @Override
            public void onItemClicked(ShoppingMustBuyBean db) {
                // A non-null item is a product tap and is reported only when it has a link. A null
                // item stands for the "view more" tap, which posts an empty PopupAdListBean on the
                // same tag that a popup ad tap posts its ad on.
                if (db != null) {
                    if (!TextUtils.isEmpty(db.getLink())) {
                        //首页-热卖单品-商品
                        EventUtil.onEvent(mActivity, "homesale_click");
                        AiShoppingInformationItemBean informationItemBean = new AiShoppingInformationItemBean();
                        informationItemBean.setType("mai_goods");
                        informationItemBean.setMai_goods(db);
                        ShoppingExposureReporter.getInstance(getContext()).onItemClick(informationItemBean, "");
                    }
                } else {
                    //首页-热卖单品-查看更多
                    EventUtil.onEvent(mActivity, "homesale_viewmore");
                    EventBus.getDefault().post(new PopupAdListBean(), "home_dayprice_more");
                }
            }

            @Override
            public void onItemExposed(RecommendInfoFlowBean recommendInfoFlowBean, int position) {
                // Same once-only rule as the subject cards, here applied to the entries of
                // today_good_price.
                if (recommendInfoFlowBean.today_good_price.size() > position && !recommendInfoFlowBean.today_good_price.get(position).exposure) {
                    recommendInfoFlowBean.today_good_price.get(position).exposure = true;
                    presenter.addExposure(recommendInfoFlowBean, position);
                }
            }
        }));
        tmpAdapter.addDelegate(new ShoppingGuideSingleItem(mActivity, position -> selectItem(position)));
        tmpAdapter.addDelegate(new ShoppingGuideTripleItem(mActivity, position -> selectItem(position)));
        tmpAdapter.setOnItemClickListener(new BaseRecyclerAdapter2.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerViewHolder holder, int position) {
                EventUtil.onEvent(mActivity, "squareToDetail");
                // The range check guards against a click position that no longer matches items,
                // for example after selectItem removed a row.
                if (position >= 0 && position < items.size()) {
                    RecommendInfoFlowBean recommendInfoFlowBean = items.get(position);
                    if (recommendInfoFlowBean == null) return;
                    // Hot-tag and required-course rows handle their own taps, so a tap on the row
                    // itself does nothing here.
                    if (recommendInfoFlowBean.getObject_type() == BaseSortBean.TYPE_HOT_TAG || recommendInfoFlowBean.getObject_type() == BaseSortBean.TYPE_REQUIRED_COURSE) {
                        return;
                    }
                    if (recommendInfoFlowBean.getObject_type() == BaseSortBean.TYPE_BABY_STATUS) {
                        BBStatusBean.GrowBean currentBaby = BBStatusBean.getCurrentBaby(recommendInfoFlowBean.customBabyStatus);
                        // A tap on the baby status row opens the header detail screen only when a
                        // current baby exists, bb_type is not "1" and baby_limit is not "1";
                        // bb_type "2" and "3" also log separate events before the screen opens.
                        if (currentBaby == null || "1".equals(currentBaby.bb_type) || "1".equals(currentBaby.baby_limit)) {
                            return;
                        }
                        if ("2".equals(currentBaby.bb_type)) {
                            //首页-育儿tab-育儿知识胎儿信息点击
                            EventUtil.onEvent(mActivity, "home_pregnancy");
                        } else if ("3".equals(currentBaby.bb_type)) {
                            //首页-育儿tab-育儿知识宝宝信息点击
                            EventUtil.onEvent(mActivity, "home_baby");
                        }
                        HomeHeaderDetailActivity.start(getActivity());
                        return;
                    }
                    if (recommendInfoFlowBean.getObject_type() == BaseSortBean.TYPE_USER_NEW_MESSAGE) {
                        openMessageList(1);
                        return;
                    }
                    if (recommendInfoFlowBean.getObject_type() == BaseSortBean.TYPE_SUBJECT) {
                        return;
                    }
                    // SDK ads fire their click tracking URLs with the current uid before the click
                    // is handled; a row with no ad data is swallowed without doing anything.
                    if (recommendInfoFlowBean.getObject_type() == BaseSortBean.TYPE_AD_SDK_NORMAL) {
                        ListAdsModel.ListBean sdkAd = recommendInfoFlowBean.customSdkAd;
                        if (sdkAd != null) {
                            AdTracker.trackUrlsWithType(mActivity, sdkAd.click_code, mUserInfoUtil.getUid());
                            AdClickHandler.handleAdClick(mActivity, sdkAd.getAdControlBean());
                        }
                        return;
                    }
                    if (recommendInfoFlowBean.getObject_type() == BaseSortBean.TYPE_AD_SDK_VIDEO) {
                        VideoEntity entity = recommendInfoFlowBean.customVideo;
                        if (entity != null && entity.getData() != null) {
                            AdTracker.trackUrlsWithType(mActivity, entity.getClick_code(), mUserInfoUtil.getUid());
                            AdClickHandler.openUrl(mActivity, entity.getData().getUrl());
                        }
                        return;
                    }
                    // Type-0 rows pick their target by the type string, and each branch also needs
                    // its matching payload to be non-null. The branch fills report_event and
                    // title, and these are reported after the if-chain; a row that matches no
                    // branch, or shopping_guide, is reported with null and an empty title.
                    if (recommendInfoFlowBean.getObject_type() == 0) {
                        String title = ""; //点击事件的名称
                        ReportEventBean report_event = null;
                        if ("reward".equals(recommendInfoFlowBean.type) && recommendInfoFlowBean.reward != null) {
                            //首页-首页-赚豆
                            EventUtil.onEvent(mActivity, "home_money");
                            report_event = recommendInfoFlowBean.reward.report_event;
                            title = recommendInfoFlowBean.reward.title;
                            MMWebActivity.toStartActivity(mActivity, "", recommendInfoFlowBean.reward.url);
                        } else if ("try_center".equals(recommendInfoFlowBean.type) && recommendInfoFlowBean.try_center != null) {//免费试用
                            EventUtil.onEvent(mActivity, "home_try");
                            report_event = recommendInfoFlowBean.try_center.report_event;
                            title = recommendInfoFlowBean.try_center.title;
                            MMWebActivity.toStartActivity(mActivity, "", recommendInfoFlowBean.try_center.url);
                        } else if ("knowledge".equals(recommendInfoFlowBean.type) && recommendInfoFlowBean.knowledge != null) {//育儿知识
                            //首页-首页-育儿点击
                            EventUtil.onEvent(mActivity, "home_knowledge");
                            report_event = recommendInfoFlowBean.knowledge.report_event;
                            title = recommendInfoFlowBean.knowledge.getTitle();
                            KnowledgeDetailActivity.start(mActivity, recommendInfoFlowBean.knowledge);
                        } else if ("city_news".equals(recommendInfoFlowBean.type) && recommendInfoFlowBean.city_news != null) {//同城热点
                            //首页-首页-同城
                            EventUtil.onEvent(mActivity, "home_localnews");
                            report_event = recommendInfoFlowBean.city_news.report_event;
                            title = recommendInfoFlowBean.city_news.subject;
                            LocalInfoDetailActivity.start(mActivity, recommendInfoFlowBean.city_news);
                        } else if ("thread".equals(recommendInfoFlowBean.type) && recommendInfoFlowBean.thread != null) {//帖子
                            EventUtil.onEvent(mActivity, "home_alldetail");
                            report_event = recommendInfoFlowBean.thread.report_event;
                            title = recommendInfoFlowBean.thread.getSubject();
                            RecommendThreadBean recommendThread = recommendInfoFlowBean.thread;
                            if (recommendThread != null) {
                                // Threads marked "goods" open the shopping web page with the
                                // thread link; all others open the post detail screen, but only
                                // when the copied entry has a non-empty fid.
                                if ("goods".equals(recommendThread.getSiteflag())) {
                                    Intent it = new Intent(mActivity, BuyWapActivity.class);
                                    it.putExtra("urlpath", recommendThread.getLink());
                                    startActivity(it);
                                    mActivity.overridePendingTransition(2130771982, 2130771983);
                                } else {
                                    if ("push".equals(recommendThread.thread_source)) {
                                        EventUtil.onEvent(mActivity, "home_detail");
                                    } else if ("recommend".equals(recommendThread.thread_source)) {
                                        EventUtil.onEvent(mActivity, "individuation_click");
                                    }
                                    DetailEntry copy = DetailEntry.copyFrom(recommendThread);
                                    if (!TextUtils.isEmpty(copy.getFid())) {
                                        DetailActivity.startFrom(mActivity, copy, recommendThread.getEntrance());
                                    }
                                }
                            }
                        } else if ("micro_class".equals(recommendInfoFlowBean.type) && recommendInfoFlowBean.micro_class != null) {
                            //首页-育儿tab-妈妈课堂点击
                            EventUtil.onEvent(mActivity, "home_mamaclassclick");
                            report_event = recommendInfoFlowBean.micro_class.report_event;
                            title = recommendInfoFlowBean.micro_class.title;
                            MMWebActivity.toStartActivity(getActivity(), "", recommendInfoFlowBean.micro_class.detail_url);
                        } else if ("article".equals(recommendInfoFlowBean.type) && recommendInfoFlowBean.article != null) {
                            //首页-首页-文章点击
                            EventUtil.onEvent(mActivity, "home_articleclick");
                            ArticleBean article = recommendInfoFlowBean.article;
                            report_event = article.report_event;
                            title = article.getSubject();
                            // Open type "2" opens the article in the web article screen; any other
                            // value goes to the post detail screen, again only with a non-empty
                            // fid.
                            if ("2".equals(recommendInfoFlowBean.article.getOpen_type())) {
                                PostWebEntry copy = PostWebEntry.copyFrom(recommendInfoFlowBean.article);
                                PostArticleWebActivity.start(mActivity, copy);
                            } else {
                                DetailEntry copy = DetailEntry.copyFrom(recommendInfoFlowBean.article);
                                if (!TextUtils.isEmpty(copy.getFid())) {
                                    DetailActivity.startFrom(mActivity, copy, "");
                                }
                            }
                        } else if ("shopping_guide".equals(recommendInfoFlowBean.type)) {
                            AiShoppingInformationItemBean informationItemBean = new AiShoppingInformationItemBean();
                            informationItemBean.setType("shopping_guide");
                            informationItemBean.setShopping_guide(recommendInfoFlowBean.shopping_guide);
                            ShoppingExposureReporter.getInstance(getContext()).onItemClick(informationItemBean, "");
                        }
                        presenter.reportEvent(report_event, title);
                        return;
                    }
                    // Live rows only log an event here; nothing is opened.
                    if (recommendInfoFlowBean.getObject_type() == BaseSortBean.TYPE_LIVE) {
                        //首页-热播课堂点击
                        EventUtil.onEvent(mActivity, "home_liveclick");
                    }
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerViewHolder holder, int position) {
                return false;
            }
        });
        // The item adapter is wrapped to add the load-more footer; attachRecyclerView links the
        // wrapper to the list before the listener is set.
        adapter = new HeaderFooterAdapter<>(tmpAdapter);
        layoutManager = new LinearLayoutManager(mActivity);
        recyclerView.setLayoutManager(layoutManager);
        // Item animations are turned off, so full notifyDataSetChanged refreshes and row removals
        // happen without animation.
        recyclerView.setItemAnimator(null);
        recyclerView.setAdapter(adapter);
        recyclerView.setRecycledViewPool(viewPool);
        adapter.attachRecyclerView(recyclerView, 2131427820);
        adapter.setLoadMoreListener(new HeaderFooterAdapter.LoadMoreListener() {
            @Override
            public boolean onLoadMore() {
                loadOldData();
                return true;
            }

            @Override
            public boolean onRetry() {
                loadOldData();
                return true;
            }

            private void loadOldData() {
                EventUtil.onEvent(mActivity, "squareMore"); //首页点击查看更多
                AdUrlLauncher.openAdByPosition(mActivity, 0);
                // 拉取老数据
                presenter.requestInfoFlow("get_old");
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                firstVisiblePos = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                lastVisiblePos = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                // If the player manager reports a playing position and its tag is "VideoItemView",
                // the video is released as soon as that row leaves the visible range; for example,
                // a video at position 4 is released once firstVisiblePos is 5.
                if (GSYVideoManager.instance().getPlayPosition() >= 0) {
                    int position = GSYVideoManager.instance().getPlayPosition();
                    if (GSYVideoManager.instance().getPlayTag().equals("VideoItemView")) {
                        if ((position < firstVisiblePos || position > lastVisiblePos)) {
                            //滑出可见区域则释放视频
                            releaseVideo();
                        }
                    }
                }


                // The recommend index is where the recommended part of the feed starts. With index
                // 5, scrolling so that the first visible row is 5 or more posts a tab-button event
                // and closes the guide tip when homeTabState is 0; scrolling back above 5 posts
                // the normal-button event when the state is 1. An index of 0 or less turns this
                // off.
                if (items.size() > 0) {
                    int firstRecommendIndex = presenter.getRecommendIndex();
                    // 有推荐,有下拉刷新
                    if (firstRecommendIndex > 0) {
                        if (firstRecommendIndex <= firstVisiblePos) {
                            if (MMHomeActivity.homeTabState == 0) {
                                EventBus.getDefault().post("", "home_tab_button_click_back");
                                if (guideTips != null)
                                    guideTips.clickClose();
                            }
                        } else {
                            if (MMHomeActivity.homeTabState == 1) {
                                EventBus.getDefault().post("", "change_home_btn_normal");
                            }
                        }
                    }

                    // The popup ad is bound once the last visible row reaches 13; bindPopupAd runs
                    // again on later scrolls until a tap on the popup sets popupAd to null.
                    if (lastVisiblePos >= 13 && popupAd != null) {
                        bindPopupAd();
                    }
                }

                // The back-to-top button is shown as soon as the first row is no longer the first
                // visible one, and hidden again at the top.
                if (firstVisiblePos > 0) {
                    backToTop.setVisibility(View.VISIBLE);
                } else {
                    backToTop.setVisibility(View.GONE);
                }

                if (dy < 0) {
                    if (!scrolled) {
                        scrolled = true;
                    }
                } else if (dy > 0) {
                    if (!scrolled) {
                        scrolled = true;
                    }
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // The range is read again here because the state change can come without a last
                // onScrolled for the final position.
                firstVisiblePos = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                lastVisiblePos = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();

                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:   //停止滑动
                        // When the app mode is 1, scroll stops schedule a video check; other modes
                        // never autoplay.
                        if (MMApplication.getMode() == 1) {
                            scheduleVideoCheck();
                        }

                        // Rows above the viewport lose their exposure flag, so each is reported
                        // again when it comes back on screen.
                        for (int i = 0; i < firstVisiblePos; i++) {
                            items.get(i).exposure = false;
                        }
                        // Only type-0 rows are reported, and each only once per stay on screen.
                        // The upper bound includes lastVisiblePos.
                        for (int i = Math.max(firstVisiblePos, 0); i <= lastVisiblePos && i < items.size(); i++) {
                            RecommendInfoFlowBean item = items.get(i);
                            if (item != null && item.getObject_type() == 0 && !item.exposure) {
                                item.exposure = true;
                                presenter.onItemExposed(items.get(i));
                            }
                        }
                        // Same reset for rows below the viewport. The break stops the loop when
                        // nothing is laid out (lastVisiblePos is -1).
                        for (int i = lastVisiblePos + 1; i < items.size(); i++) {
                            if (lastVisiblePos == -1 || i < 0) break;
                            items.get(i).exposure = false;
                        }
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:   //正在被外部拖拽,一般为用户正在用手指滚动
                    case RecyclerView.SCROLL_STATE_SETTLING:   //自动滚动开始
                        // Any drag or fling puts the floating view back into its restore state.
                        if (suspendView != null) {
                            suspendView.restoreState();
                        }
                        break;
                }
            }
        });

        // Exposure data from an earlier list is cleared so that rows in the new adapter are
        // counted afresh.
        presenter.clearExposureCache();
    }

    /**
     * Runs the fragment's delayed work through message codes. The weak reference lets the fragment
     * be collected while messages are still queued; any message that arrives after that is
     * dropped.
     */
    public static class HomeHandler extends Handler {
        WeakReference<HomeFragment> reference;

        HomeHandler(HomeFragment f) {
            this.reference = new WeakReference<>(f);
        }

        @Override
        public void handleMessage(Message msg) {
            HomeFragment fragment = reference.get();
            if (fragment == null) return;
            switch (msg.what) {
                // Code 0 is sent by dismissDialog: it ends the pull refresh, hides the loading
                // dialog and puts its alpha back to 1, since onTabReselected and getData may have
                // made it transparent.
                case 0:
                    fragment.stopRefresh();
                    fragment.loadingDialog.dismiss();
                    fragment.loadingDialog.setBackgroundAlpha(1.0f);
                    break;
                case 1000:
                    fragment.loadLocalCache();
                    break;
                case 1011:
                    fragment.scrolled = false;
                    break;
                // Code 1008 is posted by scheduleVideoCheck; 1009 and 1010 both lead to
                // delayRefresh, with a different flag.
                case 1008:
                    fragment.resumeVideo();
                    break;
                case 1009:
                    fragment.delayRefresh(false);
                    break;
                case 1010:
                    fragment.delayRefresh(true);
                    break;
            }
        }
    }

    /**
     * Built while the fragment is constructed, so it is available to every lifecycle method and
     * subscriber.
     */
    public HomeHandler handler = new HomeHandler(this);

    /**
     * Callback handed to most row delegates; it removes that row through the adapter when the
     * position is inside the items range and ignores it otherwise.
     */
    private void selectItem(int position) {
        if (position >= 0 && position < items.size()) {
            adapter.removeItem(position);
        }
    }

    /**
     * 获取本地缓存
     */
    private void loadLocalCache() {
        presenter.rebuildDisplayList();
    }

    /**
     * 当被显示时刷新
     */
    private void onShownRefresh() {
        // Runs on resume and whenever the fragment is shown; it does nothing while the fragment is
        // hidden or paused. It opens the ad for position 0, tells the presenter to resume, and
        // tries the first load again if none has started.
        if (!getUserVisibleHint()) {
            return;
        }
        AdUrlLauncher.openAdByPosition(mActivity, 0);
        presenter.onResume();

        if (firstLoad) {
            setUserVisibleHint(true);
        }
    }

    /**
     * 释放视频
     */
    private void releaseVideo() {
        // Before tearing the player down, the video ad's current playback position is saved so it
        // can continue from there; a finished ad keeps its value, and without a media player the
        // position is set to 0.
        VideoEntity videoAd = presenter.getVideoAd();
        if (videoAd != null) {
            if (!videoAd.mAutoComplete) {
                if (GSYVideoManager.instance().getMediaPlayer() != null) {
                    videoAd.mCurrentPosition = GSYVideoManager.instance().getMediaPlayer().getCurrentPosition();
                } else {
                    videoAd.mCurrentPosition = 0;
                }
            }
        }


        // Releasing happens only when some position is playing. Background music is enabled again
        // and the list is redrawn so the rows show their cover state.
        if (GSYVideoManager.instance().getPlayPosition() >= 0) {
            GSYVideoView.releaseAllVideos();
            MusicManager.getInstance().setMusicEnabled(true);
            if (adapter != null) adapter.notifyDataSetChanged();
        }
    }

    /**
     * 弹层上报
     */
    private void reportPopupShown() {
        // The popup is made visible on every call, but its report event goes out only once per
        // view. When the ad has a title, the title is first written into item_mark as a JSON
        // object with key item_name; a JSON failure skips that step and the event is still
        // reported.
        adTipsView.setVisibility(View.VISIBLE);
        // 弹层只上报一次
        if (!adTipsView.isViewReported()) {
            if (popupAd != null && popupAd.report_event != null) {
                if (!TextUtils.isEmpty(popupAd.title) && popupAd.report_event.getProperties() != null) {
                    JSONObject tmp = new JSONObject();
                    try {
                        popupAd.report_event.getProperties().setItem_mark(tmp.put("item_name", popupAd.title).toString());
                    } catch (Exception e) {
                    }
                }
                presenter.reportEventBean(popupAd.report_event);
            }
            adTipsView.reportView();
        }
    }

    /**
     * 延迟重置滑动状态
     */
    private void delayRefresh(boolean fromPush) {
        // Does nothing before initView has found writeEntry; otherwise message 1011 clears the
        // scrolled flag after 200 ms.
        if (writeEntry == null) return;
        handler.sendEmptyMessageDelayed(1011, 200);
    }

    @Override
    public boolean getUserVisibleHint() {
        // Visible means the platform hint is set, the fragment is not hidden and it is between
        // onResume and onPause. Data loads, tab reselects and shown refreshes all check this.
        return super.getUserVisibleHint() && !hidden && resumed;
    }

    private void scheduleVideoCheck() {
        if (handler != null) {
            // Removing pending 1008 messages first debounces the check: a burst of calls within a
            // second results in a single resumeVideo, one second after the last call.
            handler.removeMessages(1008);
            handler.sendEmptyMessageDelayed(1008, 1000);
        }
    }

    @Override
    public void initParams() {

    }

    /**
     * 获取视频并且播放
     */
    public void resumeVideo() {
        // Does nothing unless the app mode is 1. The visible range is clamped, first to at least 0
        // and last to at most the adapter count, before it is compared with the playing position.
        VideoEntity videoAd = presenter.getVideoAd();
        if (MMApplication.getMode() != 1) {
            return;
        }
        firstVisiblePos = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
        lastVisiblePos = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
        if (firstVisiblePos < 0) {
            firstVisiblePos = 0;
        }
        if (lastVisiblePos > adapter.getItemCount()) {
            lastVisiblePos = adapter.getItemCount();
        }
        // If a feed video is already playing it is either released (when off screen) or resumed,
        // with music turned off; nothing new is started in that case.
        if (GSYVideoManager.instance().getPlayPosition() >= 0) {
            int position = GSYVideoManager.instance().getPlayPosition();
            if (GSYVideoManager.instance().getPlayTag().equals("VideoItemView")) {
                if (position < firstVisiblePos || position > lastVisiblePos) {
                    releaseVideo();
                } else {
                    if (videoView != null) {
                        if (videoAd != null) videoAd.isClickStartIcon = false;
                        MusicManager.getInstance().setMusicEnabled(false);
                        videoView.onVideoResume();
                    }
                }
            }
        } else {
            // With nothing playing, the visible rows are scanned top to bottom and the first
            // player whose entry has showMode "native" stops the scan. It starts playback only if
            // the video ad exists and has not finished, and it stores that player in videoView
            // either way.
            for (int i = firstVisiblePos; i <= lastVisiblePos; i++) {
                RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForLayoutPosition(i);
                if (viewHolder instanceof RecyclerViewHolder) {
                    videoView = (SampleCoverVideo) ((RecyclerViewHolder) viewHolder).getView(2131297460);
                    if (videoView != null && "native".equals(videoView.videoEntity.data.showMode)) {
                        if (videoAd != null && !videoAd.mAutoComplete) {
                            videoAd.isClickStartIcon = false;
                            MusicManager.getInstance().setMusicEnabled(false);
                            videoView.startPlayLogic();
                        }
                        break;
                    }
                }
            }
        }
    }

    // <------------------------------ Method ---------------------------------->

    private void updateMessageCount() {
        // Categories "1" and "2" add their full unread counts, while "6" adds at most 1. For
        // example 3, 0 and 5 give 3 + 0 + 1 = 4 and the text "4"; a total of 120 shows "99+".
        int count = 0;
        count += PushBadgeHelper.getUnreadCount(mActivity, "1");
        count += PushBadgeHelper.getUnreadCount(mActivity, "2");
        count += PushBadgeHelper.getUnreadCount(mActivity, "6") > 0 ? 1 : 0;

        if (count > 0) {
            if (count <= 99) {
                messageCount.setText("" + count);
            } else {
                messageCount.setText("99+");
            }
            messageCount.setVisibility(View.VISIBLE);
            messageDot.setVisibility(View.GONE);
        } else if (PushBadgeHelper.getUnreadCount(mActivity, "8") > 0) {
            messageCount.setVisibility(View.GONE);
            messageDot.setVisibility(View.VISIBLE);
        } else {
            messageCount.setVisibility(View.GONE);
            messageDot.setVisibility(View.GONE);
        }
    }

    /**
     * 打开消息列表
     *
     * @param position 0:消息 1:通知
     */
    private void openMessageList(int position) {
        // The position picks the tab the message list opens on; the notice row in the feed opens
        // 1, the top-bar entry opens 0.
        Intent intent = new Intent(mActivity, MyMessageList.class).putExtra("default_position", position);
        ActivityStack.getInstance().startActivityNoResult(mActivity, intent);
    }

    // <------------------------------ Search ---------------------------------->

    private void openSearch() {
        //育mm—搜索点击
        EventUtil.onEvent(getActivity(), "topbar_search");
        Intent intent = new Intent(getActivity(), UniversalSearch.class);
        // Search opens with fixed extras for site, the prompt text asking the user to choose a
        // circle, and from_flag 0.
        intent.putExtra("site", "mmq");
        intent.putExtra("fidName", "请选择圈子");
        intent.putExtra("from_flag", 0);
        ActivityStack.getInstance().startActivityNoResult(getActivity(), intent);
    }

    public void bindPopupAd() {
        // Without a pending ad the popup view is hidden. Otherwise the ad's flow data is marked
        // native, bound to the view, given a click handler and reported as shown.
        if (popupAd == null) {
            adTipsView.setVisibility(View.GONE);
            return;
        }
        popupAd.information_flow_data.setIsNative(1);
        adTipsView.bindAd(popupAd);
        adTipsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap reports the ad, closes and hides the view, posts the ad on
                // "home_dayprice_more" and clears popupAd so later scrolls cannot show it again.
                EventUtil.onEvent(getContext(), "homepopup_click");
                presenter.reportEvent(popupAd.report_event, popupAd.title);
                adTipsView.setClose(true);
                adTipsView.setVisibility(View.GONE);
                EventBus.getDefault().post(popupAd, "home_dayprice_more");
                popupAd = null;
            }
        });
        reportPopupShown();
    }

    public void initAbTest() {
        // A cached AB-test result is passed into the exposure user mark; without a cache,
        // ReportHelper.sendAbTestMark is called.
        AbTestBean abTestBean = IndexCachePreference.getInstance().getCacheData(IndexCachePreference.getRealKey("ab_test"), AbTestBean.class);//ab实验信息本地缓存
        if (abTestBean == null) {
            ReportHelper.sendAbTestMark();
        } else {
            Init3 init3 = new Init3();
            init3.setAbtest(abTestBean);
            ExposuerUtil.getInstance().setUser_Mark(init3);
        }
    }

    public void onTabReselected() {
        // Only for a visible fragment: jumps to the start of the recommended part, shows the
        // loading dialog with alpha 0 over the existing list and reloads the feed. dismissDialog
        // later hides the dialog and puts the alpha back.
        if(getUserVisibleHint()) {
            scrollToPosition(presenter.getRecommendIndex());
            loadingDialog.setBackgroundAlpha(0);
            loadingDialog.show();
            presenter.reloadInfoFlow();
        }
    }

    /**
     * 滚动到指定位置
     */
    public void scrollToPosition(int position) {
        // Safe to call before onCreateView; until then there is no list and nothing happens.
        if (recyclerView == null) return;
        recyclerView.scrollToPosition(position);
    }

    @Subscriber(tag = "MMQ_USER_STATUS_CHANGE")
    public void addUserStatus(String obj) {
        // Any user status change clears the presenter's baby list.
        presenter.setBabyList(null);
    }

    // <------------------------------ Init ---------------------------------->

    private void initView(View view) {
        // Finds the views, shows the floating view, then sets up pull-to-refresh and the grow
        // popup. initViewEvent and initData rely on the fields filled in here.
        recyclerView = view.findViewById(2131297942);
        vs_error = view.findViewById(2131298638);
        toastView = view.findViewById(2131298236);
        suspendView = view.findViewById(2131298124);
        suspendView.show(1, true);
        messageDot = view.findViewById(2131298203);
        messageEntry = view.findViewById(2131297599);
        signIcon = view.findViewById(2131297033);
        searchEntry = view.findViewById(2131297468);
        messageCount = view.findViewById(2131297567);
        growContainer = view.findViewById(2131298253);
        backToTop = view.findViewById(2131297512);
        noticeView = view.findViewById(2131297423);
        retryButton = view.findViewById(2131297420);
        guideTips = view.findViewById(2131298457);
        writeEntry = view.findViewById(2131297329);
        adTipsView = view.findViewById(2131298206);

        initRefreshLayout(view);
        initGrowPopup();
    }

    /**
     * 初始化长大数据
     */
    private void initGrowPopup() {
        // The popup is built without a second argument and then hooked to the presenter through
        // onEvent.
        growPopup = new BabySwitchPopup(mActivity, null);
        growPopup.onEvent(presenter);
    }

    private void initViewEvent() {
        messageEntry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openMessageList(0);
            }
        });

        signIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //育mm大转盘入口点击
                EventUtil.onEvent(mActivity, "clendar_click");
                // The sign-in icon logs its event and then opens the helper page with the
                // "day_sign" key.
                new ArrayList<>().add(presenter.getSignIn());
                new cn.albevex.module.duiba.util.DuibaHelper().open(mActivity, "day_sign");
            }
        });

        searchEntry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSearch();
            }
        });

        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry hides the error layout and goes through getData, so it has no effect while
                // the fragment is not visible or has no uid.
                noticeView.setVisibility(View.GONE);
                getData();
            }
        });

        writeEntry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The write entry opens the post editor in circle mode with an empty fid and
                // image, the choose-circle prompt, and both circle recommendation and write-to-all
                // turned on.
                PostsEntry postsEntry = new PostsEntry(PostsEntry.MODE_CIRCLE_WRITE_POSTS);
                postsEntry.setFidName("请选择圈子");
                postsEntry.setImgUrl("");
                postsEntry.setFid("");
                postsEntry.setRecommendCircle(true);
                postsEntry.setWriteAll(true);
                PostsActivity.start(getActivity(), postsEntry);
                EventUtil.onEvent(mActivity, "home_write");
            }
        });
    }

    /**
     * 初始化下拉刷新
     */
    private void initRefreshLayout(View view) {
        refreshLayout = view.findViewById(2131297450);
        PullHeaderLayout ptrClassicHeader = new PullHeaderLayout(getContext());
        // refreshComplete is called before the header is attached so the layout starts out of the
        // refreshing state.
        refreshLayout.refreshComplete();
        refreshLayout.setHeaderView(ptrClassicHeader);
        refreshLayout.addPtrUIHandler(ptrClassicHeader);
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull may start only when the content cannot scroll up any further, using the
                // library's default check.
                return in.srain.cube.views.ptr.PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(final PtrFrameLayout frame) {
                // The load starts 600 ms after the pull is released. getData calls stopRefresh on
                // every early exit, so the header does not stay stuck.
                refreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        getData();
                    }
                }, 600);
            }
        });
    }

    // <------------------------------ Binding ---------------------------------->

    @Override
    public void hideProgress() {
        if (adapter != null) {
            // The presenter calls this when loading ends; it puts the footer back into its
            // click-to-load state.
            adapter.setStateClickToLoad();
        }
    }

    @Override
    public void showProgress() {
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    @Override
    public void refreshView() {
        // Puts the footer into its load-failed state, from which onRetry in initData can request
        // older items again.
        if (adapter != null) adapter.setStateLoadFailed();
    }

    @Override
    public void showInfoFlow(List<RecommendInfoFlowBean> items) {
        // Refills the list in place and redraws the whole adapter; a null list from the presenter
        // leaves the feed empty.
        this.items.clear();
        if (items != null) this.items.addAll(items);
        showProgress();
    }

    @Override
    public void addRequest(Request request) {
        addQueue(request);
    }

    @Override
    public boolean canScrollVertically(int direction) {
        if (recyclerView == null) {
            return false;
        }
        return recyclerView.canScrollVertically(direction);
    }

    @Override
    public void dismissDialog() {
        // The dialog and refresh header are closed through handler message 0, so that work always
        // runs on the handler's thread, even if this method is called from another thread.
        handler.sendEmptyMessage(0);
        recyclerView.setVisibility(View.VISIBLE);

        EventBus.getDefault().post("", "change_home_btn_refresh_normal");
    }

    @Override
    public void showTabIndex(int tabIndex) {
        // Only tab index 1 changes anything: it shows the error layout, whose retry button calls
        // getData.
        if (tabIndex == 1 && noticeView != null) {
            noticeView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showGrowData(List<BBStatusBean.GrowBean> growList) {
        // Needs both initGrowPopup and initView to have run; before that the call is ignored.
        if (growPopup != null && growContainer != null) {
            growPopup.bindBabies(growList);
            growPopup.show(growContainer);
        }
    }

    @Override
    public void onRequestDone(int count) {
        // A positive count shows a toast formatted with the count; zero or a negative value shows
        // the other string.
        if (count > 0) {
            String message = getString(2131624367, "" + count);
            toastView.showToast(message);
        } else {
            String message = getString(2131624368);
            toastView.showToast(message);
        }
    }

    // <------------------------------ Life Cycle ---------------------------------->

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registers with EventBus and the push and uid listeners before any view exists, so
        // subscribers may fire before onCreateView and must not assume views are there.
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        mUserInfoUtil.addOnPushChangeListener(this);
        mUserInfoUtil.addOnUidChangedListener(this);
        setInitLoad(true);
        initParams();
        initAbTest();
        // 更新在线
        active = true;

        EventUtil.onEvent(mActivity, "myZone");
        EventUtil.onEvent(mActivity, "V7home_hot");

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Order matters: views first, then their click handlers, then the adapter (which needs
        // recyclerView), then the badge, then the visibility hint.
        View view = inflater.inflate(2131427967, container, false);
        initView(view);
        initViewEvent();
        initData();
        updateMessageCount();
        setUserVisibleHint(true);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // 更新不在线
        active = false;
        EventBus.getDefault().unregister(videoItemView);

        // Clearing the hint when the views go away keeps later visibility-based work from touching
        // views that no longer exist.
        setUserVisibleHint(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        this.hidden = hidden;
        // When hidden, the guide tip is closed unless the stored tip preference is true.
        if (hidden) {
            if (!TipsPreference.getInstance().getIndexPregnancyIconTip())
                guideTips.clickClose();
        }

        // Being shown triggers a refresh and, in mode 1, a video check; being hidden releases the
        // video and sends pending exposures.
        if (!hidden) {
            onShownRefresh();
            if (MMApplication.getMode() == 1) {
                scheduleVideoCheck();
            }
        } else {
            releaseVideo();
            presenter.reportPendingExposure();
        }
    }

    @Subscriber(tag = "home_tab_button_click")
    public void onHomeTabBtnClick(String item) {
        onTabReselected();
    }

    @Override
    public void onPause() {
        super.onPause();
        // resumed is cleared before anything else, so getUserVisibleHint already returns false
        // during the exposure report and video release.
        resumed = false;

        // 上报曝光
        presenter.reportPendingExposure();
        releaseVideo();
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;

        onShownRefresh();
        // onActivityCreated runs before onResume, so on first start this branch is usually
        // skipped; it runs after onUidChanged has set feedCache to null, and then calls
        // fetchAgreement instead of showAgreement.
        if (feedCache == null) {
            feedCache = new AdPopupManager(mActivity, mUserInfoUtil.getUid());
            feedCache.fetchAgreement(getVolleyTag().toString(), recyclerView);
        }
        scheduleVideoCheck();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (feedCache == null) {
            feedCache = new AdPopupManager(mActivity, mUserInfoUtil.getUid());
            feedCache.showAgreement(getVolleyTag().toString(), recyclerView);
        }
    }

    @Override
    public void getData() {
        super.getData();
        // Each early exit still calls stopRefresh so a pull refresh ends. A started load clears
        // firstLoad, shows the loading dialog (opaque when the list is empty, transparent over
        // existing rows), restores the presenter's cache and then resets and reloads.
        if (!this.getUserVisibleHint()) {
            stopRefresh();
            return;
        }
        firstLoad = false;
        if (StringUtil.isEmpty(mUserInfoUtil.getUid())) {
            stopRefresh();
            return;
        }
        if (items == null || items.size() == 0) {
            loadingDialog.setBackgroundAlpha(1);
        } else {
            loadingDialog.setBackgroundAlpha(0);
        }
        loadingDialog.show();
        presenter.restoreCache();
        presenter.resetAndReload();
    }

    @Override
    protected HomeInfoFlowPresenter createPresenter() {
        // The presenter's callbacks resize the sign-in icon: 75 by 75 with one image before
        // clock-in, 60 by 60 with another after it. A non-null popup ad is stored and its close
        // flag cleared so bindPopupAd can show it.
        return new HomeInfoFlowPresenter(getActivity(), new HomeInfoFlowPresenter.HomeCallback() {
            @Override
            public void onClockInState(boolean isClockedIn) {
                if (!isClockedIn) {
                    signIcon.getLayoutParams().height = 75;
                    signIcon.getLayoutParams().width = 75;
                    ImageLoader.loadResourceId(getActivity(), signIcon, 2131232842);
                } else {
                    signIcon.getLayoutParams().height = 60;
                    signIcon.getLayoutParams().width = 60;
                    signIcon.setImageResource(2131232959);
                }
            }

            @Override
            public void onPopupAd(PopupAdListBean entity) {
                if (entity != null) {
                    popupAd = entity;
                    adTipsView.setClose(false);
                }
            }
        });
    }

    // <------------------------------ Subscribes ---------------------------------->

    /**
     * 生日变更
     *
     * @param value
     */
    @Subscriber(tag = "bb_birthday_changed")
    public void onBbBirthdayChanged(String value) {
        refreshOnChange();
    }

    /**
     * 怀孕/宝宝类型变更
     *
     * @param value
     */
    @Subscriber(tag = "bb_type_changed")
    public void onBbTypeChanged(String value) {
        refreshOnChange();
    }

    /**
     * 宝宝性别变更
     *
     * @param value
     */
    @Subscriber(tag = "bb_sex_changed")
    public void onBbSexChanged(String value) {
        refreshOnChange();
    }

    /**
     * 城市变更
     *
     * @param value
     */
    @Subscriber(tag = "city_id_changed")
    public void onCityIdChanged(String value) {
        refreshOnChange();
    }

    /**
     * uid变更,用户注销/登出
     */
    @Override
    @Subscriber(tag = "uid_changed")
    public void onUidChanged(String value) {
        // Dropping feedCache makes the next onResume build a new AdPopupManager for the new uid.
        feedCache = null;
        refreshOnChange();
    }

    @Subscriber(tag = "network_change")
    public void networkChange(int type) {
        // Type 0 with mobile playback not allowed: if a video is playing, startPlay(true) is
        // called and a dialog asks whether to continue on the mobile network, and confirming calls
        // startPlay(true) again. Type -1 only calls startPlay(true) during playback; any other
        // type schedules a video check.
        if (type == 0 && !mobileNetworkAllowed) {
            if (GSYVideoManager.instance().getPlayPosition() >= 0) {
                if (videoView != null) videoView.startPlay(true);
                new DialogHelper(mActivity, new DialogHelper.DialogCallback() {
                    @Override
                    public void onConfirm() {
                        videoView.startPlay(true);
                    }

                    @Override
                    public void onCancel() {
                    }
                }).createMessageDialog("", "您正在使用移动网络，是否继续?", "取消", "继续",
                        false, true);
            }
        } else if (type == -1) {
            if (GSYVideoManager.instance().getPlayPosition() >= 0) {
                if (videoView != null) videoView.startPlay(true);
            }
        } else {
            scheduleVideoCheck();
        }
    }

    @Subscriber(tag = "mmq_sign_status")
    public void updateSignStatud(int status) {
        // Any status value sets the icon to its 60 by 60 signed-in image, the same as
        // onClockInState with true.
        signIcon.getLayoutParams().height = 60;
        signIcon.getLayoutParams().width = 60;
        signIcon.setImageResource(2131232959);
    }

    @Subscriber(tag = "show_home_list_message_tip")
    public void showMessageTip(PushDataBean pushData) {
        // The push data reaches the presenter only when it is non-null and
        // TimeUtil.checkThrottle(5000) returns false.
        if (!TimeUtil.checkThrottle(5000) && pushData != null) {
            presenter.setPushData(pushData);
        }
    }

    @Subscriber(tag = "clear_home_list_message_tip")
    public void clearMessageTip(boolean allowed) {
        if (allowed) {
            presenter.clearPushData();
        }
    }

    /**
     * 隐藏首页明星推介
     *
     * @param hidden
     */
    @Subscriber(tag = "hide_home_page_hot_man")
    public void hideHotMan(boolean hidden) {
        // Returns at once when checkThrottle(5000) returns true; otherwise the hot-man rows are
        // cleared only for a true argument.
        if (TimeUtil.checkThrottle(5000)) return;
        if (hidden)
            presenter.clearHotMan();
    }

    @Subscriber(tag = "MMQ_VOTE_INFO")
    public void onVoteInfoChange(GetVoteInfoBean bean) {
        presenter.onVoteUpdated(bean);
    }

    @Override
    public void onPushChanged() {
        // Push changes update the badge only while the fragment's views exist.
        if (active) {
            updateMessageCount();
        }
    }
}
