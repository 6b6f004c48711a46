/*
 * Shows one pull-to-refresh list that switches between the user's circles and the people the user
 * follows, chosen by isTopicPage and reloaded through reloadData. In circle mode the server list
 * goes into circleList, and syncPromotionList copies it into attentionList with the pinned circles
 * from CircleInfoPreference moved to the front. In follow mode, pages of 20 users are appended to
 * attentionList, so that list backs the adapter in both modes. Event bus subscribers, registered
 * in onCreate and removed in onDestroy, keep the rows, header counts and pins in step with changes
 * made on other screens. Views from onCreateView and the viewReady flag must both be in place
 * before getData starts a load.
 */
package app.active.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.adapter.CircleListAdapter;
import app.social.AttentionHelper;

import cn.albevex.R;
import cn.albevex.activity.LoadingDialog;
import cn.albevex.activity.MasterListActivity;
import cn.albevex.activity.UserInfoActivity;
import cn.albevex.bean.AdThreadsBean;
import cn.albevex.bean.AttentionListBean;
import cn.albevex.bean.AttentionListBeanResponse;
import cn.albevex.bean.CircleBean;
import cn.albevex.bean.CirecleAdBean;
import cn.albevex.bean.OnesInfoBean;
import cn.albevex.headerItem.AdFootView;
import cn.albevex.http.HttpCallback2;
import cn.albevex.http.HttpRequest;
import cn.albevex.http.UrlBuilder;
import cn.albevex.http.request.BaseGsonRequest;
import cn.albevex.http.request.MMResponseRequest;
import cn.albevex.http.response.ErrorMsg;
import cn.albevex.member.activity.ModifyUserName;
import cn.albevex.post.postslist.TopicListEntry;
import cn.albevex.post.postslist.activity.TopicListActivity;
import cn.albevex.response.HomeCircleBeanResponse;
import cn.albevex.util.ActivityStack;
import cn.albevex.util.AdActionHelper;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.EventUtil;
import cn.albevex.util.StatusViewHelper;
import cn.albevex.util.StringUtil;
import cn.albevex.util.ToastUtil;
import cn.albevex.util.preference.CircleInfoPreference;
import cn.albevex.util.preference.UserInfoUtil;
import cn.albevex.view.DialogHelper;
import cn.albevex.view.banner.SuspendView;

import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * Also listens for city changes so the circle list can be reloaded for the new city.
 */
public class HomeCircleFragment extends LazyVolleyFragment implements UserInfoUtil.OnCityChangedListener {

    /**
     * page is 1-based and advances only after a non-empty follow page; circle requests send it
     * with perPage 200, while follow requests always ask for 20 rows.
     */
    private int page = 1, perPage = 200;

    PullToRefreshListView listView;

    private LinearLayout emptyLayout;
    private CircleListAdapter adapter;
    View loadingView;
    private List<CircleBean> circleList = new ArrayList<>();//我的圈子列表
    /**
     * In circle mode this holds a reordered copy of circleList, and in follow mode it holds
     * AttentionListBean rows; the adapter is built over it in both modes.
     */
    private List<CircleBean> attentionList = new ArrayList<CircleBean>();//我的关注列表
    private List<CircleBean> promotionList = new ArrayList<CircleBean>();//置顶列表

    /**
     * Replaced by the server's sticky_limit whenever that value parses as an integer; otherwise
     * the last value, 3 at first, stays in force.
     */
    private int stickyLimit = 3;//置顶数量限制

    private boolean viewReady = false;
    /**
     * Starts true and is reset to true in onPause, so the read-to-end event fires only after the
     * list has left the end and reached it again.
     */
    private boolean atBottom = true;//标记滚动屏幕是否到底
    /**
     * Static, so the flag is shared by every instance; it is set when an event adds or removes a
     * circle and cleared when onResume or setUserVisibleHint refreshes the adapter.
     */
    private static boolean dataChanged;
    TextView countText;
    TextView actionText;

    /**
     * Set when the user leaves for an ad page or a circle, so that onResume fires the ad monitor
     * requests again on return.
     */
    public boolean needsAdRefresh;

    /**
     * Recomputed from the row count after each circle load; followerCount comes from the server
     * total in follow mode, and both are kept at zero or above by their decrement helpers.
     */
    private int circleCount;
    private int followerCount;

    private Handler handler = new Handler();
    private String bbType;
    private String bbBirthday;
    /**
     * true selects circle mode, false follow mode; only switchPageMode changes it.
     */
    private boolean isTopicPage = true;
    /**
     * Data index of the last follow row that was tapped, read back in onActivityResult to find the
     * row the profile screen returned for.
     */
    private int clickedPosition;


    private CirecleAdBean circleAd;//圈子广告
    private AdThreadsBean threadAd;//帖子广告

    /**
     * 加载对话框
     */
    private LoadingDialog loadingDialog;
    private AdFootView adHeader;
    /**
     * IsRand value seen at onCreate; onResume compares it with the current value and reloads when
     * it changed.
     */
    private String randState;
    private boolean pendingReload;
    SuspendView suspendView;
    /**
     * Set to false in onCreate; setupViews reads it to choose between disabling pull-to-refresh
     * and allowing pull from the start.
     */
    private boolean refreshDisabled;

    /**
     * Last successful circle response, kept so refreshAds can send its monitor requests again
     * after the user returns.
     */
    HomeCircleBeanResponse homeResponse;

    /**
     * Must run before refreshFooter or applyAdData, since both call methods on adHeader;
     * setupViews creates it during onCreateView, ahead of the refreshFooter call in
     * onActivityCreated.
     */
    private void initAdHeader() {
        adHeader = new AdFootView(getActivity());
        if (threadAd != null)
            adHeader.setAdThreadsBean(threadAd);
    }

    //添加圈子成功后修改数字
    private void increaseCircleCount() {
        // The label is only rewritten in circle mode, so a count change that arrives while follow
        // mode is shown does not replace the follower label.
        circleCount++;
        if (isTopicPage) countText.setText(String.format(mActivity.getString(R.string.i_circle_counts), circleCount));
    }

    //添加关注成功后修改数字
    private void increaseFollowerCount() {
        followerCount++;
        countText.setText(String.format(mActivity.getString(R.string.i_follower_count), followerCount));
    }

    /**
     * Sends the unfollow request at once, with no prompt. When the helper reports a refresh, the
     * row at the captured position is removed, and the item is posted to other screens only when
     * its status is set and is not "0".
     */
    private void confirmCancelFollow(final AttentionListBean item, final int position) {
        final AttentionHelper attentionHelper = new AttentionHelper(getActivity());
        attentionHelper.setCallback(new AttentionHelper.AttentionCallback() {
            @Override
            public void onRefresh() {
                super.onRefresh();
                removeAttentionAt(position);
                if (item.status != null && !"0".equals(item.status)) {
                    EventBus.getDefault().post(item, "cancel_follow_synchroinze");
                }
            }
        });

        String uid = item.uid;
        String fUid = item.friend_id;
        // friend_id is preferred as the target user id; uid is used only when friend_id is null.
        attentionHelper.cancelAttention(fUid != null ? fUid : uid);
    }

    /**
     * 清空列表
     */
    private void clearAttentionList() {
        if (attentionList != null)
            attentionList.clear();
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    /**
     * Compares the candidate's uid (or friend_id when uid is null) with each row's friend_id (or
     * uid when friend_id is null). For example, a candidate with uid "7" matches a row whose
     * friend_id is "7". A null candidate, an empty list, or rows that are not AttentionListBean
     * give false.
     */
    private boolean containsAttention(AttentionListBean a) {
        if (a == null)
            return false;

        if (StringUtil.isNotEmpty(attentionList)) {
            String uid = a.uid != null ? a.uid : a.friend_id;
            int size = attentionList.size();
            for (int i = 0; i < size; i++) {
                CircleBean c = attentionList.get(i);
                if (c instanceof AttentionListBean) {
                    AttentionListBean l = (AttentionListBean) c;
                    String friendId = l.friend_id != null ? l.friend_id : l.uid;
                    if (friendId != null && uid != null && friendId.equals(uid)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public static HomeCircleFragment newInstance() {
        HomeCircleFragment fragment = new HomeCircleFragment();
        return fragment;
    }

    //加载我的关注列表数据
    private void loadAttentionList() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", mUserInfoUtil.getUid());
        params.put("hash", mUserInfoUtil.getHash());
        params.put("page", page + "");
        // Fixed at 20 to match the under-20 check in showAttentionResponse, which treats a short
        // page as the last one.
        params.put("perpage", "20");
        final String url = UrlBuilder.build(ApiUrls.ATTENTION_LIST, params);

        BaseGsonRequest<AttentionListBeanResponse> volleyRequest = new MMResponseRequest<AttentionListBeanResponse>(url, AttentionListBeanResponse.class) {

            @Override
            protected void onError(@Nullable ErrorMsg errorMsg, @NonNull AttentionListBeanResponse response) {
                super.onError(errorMsg, response);
                clearAttentionList();
                // The empty layout appears only in follow mode and only when no rows remain.
                showEmptyState(12);
            }

            @Override
            protected void onSuccess(@NonNull AttentionListBeanResponse response) {
                super.onSuccess(response);
                showAttentionResponse(response);
            }

            @Override
            protected void onFailure(VolleyError volleyError) {
                clearAttentionList();
                showEmptyState(1);
            }

            @Override
            protected void onFinish() {
                // Hides the loading view, ends the refresh animation and shows the list.
                super.onFinish();
                loadingView.setVisibility(View.GONE);
                listView.onRefreshComplete();
                listView.setVisibility(View.VISIBLE);
            }
        };

        volleyRequest.setShowToastOnUnexpected(false);
        addQueue(volleyRequest);
    }

    /**
     * Requests the circle list together with its ads, sending the stored baby type and birthday
     * and the user's city id; when the city id is empty, "289" is sent in its place.
     */
    private void loadHomeCircles() {
        Map<String, String> params = new HashMap<>();
        params.put("page", "" + page);
        params.put("perpage", "" + perPage);
        params.put("get_ad", "1");
        params.put("bb_message", bbBirthday);
        params.put("bb_type", bbType);
        String cityId = mUserInfoUtil.getCityId();
        if (TextUtils.isEmpty(cityId)) {
            cityId = "289";
        }
        params.put("cityid", cityId);

        final String url = UrlBuilder.build(ApiUrls.MY_CIRCLE_LIST, params);
        MMResponseRequest<HomeCircleBeanResponse> circleBeanRequest = new MMResponseRequest<HomeCircleBeanResponse>(url, HomeCircleBeanResponse.class) {
            @Override
            protected void onError(@Nullable ErrorMsg errorMsg, @NonNull HomeCircleBeanResponse homeCircleBeanResponse) {
                // Error and failure clear only the displayed rows; circleList and the pins keep
                // their contents until the next successful load.
                clearAttentionList();
            }

            @Override
            protected void onSuccess(@NonNull final HomeCircleBeanResponse response) {
                super.onSuccess(response);
                // Stored before showHomeResponse because that method ends with refreshAds, which
                // reads homeResponse; clearing the init flag stops getData from loading the list a
                // second time.
                homeResponse = response;
                setInitLoad(false);
                showHomeResponse(response);
            }

            @Override
            protected void onFailure(VolleyError volleyError) {
                clearAttentionList();
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                loadingView.setVisibility(View.GONE);
                listView.onRefreshComplete();
                listView.setVisibility(View.VISIBLE);
            }
        };

        addQueue(circleBeanRequest);
    }

    //恢复置顶列表
    private void resetPromotionFlags() {
        // Clears the pin flag on every circle and copies circleList into attentionList in server
        // order; syncPromotionList then moves the pinned circles to the front.
        for (CircleBean circle : circleList) {
            circle.setPromotion(false);
        }
        attentionList.clear();
        attentionList.addAll(circleList);
    }

    //插入数据
    private void insertCircle(CircleBean circleBean) {
        // Inserts at index 0 unless the first circle exists and its siteflag is neither "mmq" nor
        // "tlq", in which case the new circle goes to index 1 and that first circle keeps its
        // place. For example, a first circle with siteflag "city" pushes the new one to index 1.
        int position = 0;
        if (circleList.size() > 0) {
            CircleBean bean = circleList.get(0);
            if (bean != null && !"mmq".equals(bean.getSiteflag()) && !"tlq".equals(bean.getSiteflag())) {
                position = 1;
            }
        }
        circleList.add(position, circleBean);
    }

    //添加置顶
    private void addPromotion(CircleBean item) {
        // A circle already pinned with the same fid and siteflag is ignored; otherwise the new pin
        // goes to the front and the list is saved to preferences at once.
        for (int i = promotionList.size() - 1; i >= 0; i--) {
            CircleBean pItem = promotionList.get(i);
            if (pItem != null && pItem.getFid() != null && pItem.getFid().equals(item.getFid()) && pItem.getSiteflag() != null && pItem.getSiteflag().equals(item.getSiteflag())) {
                return;
            }
        }
        promotionList.add(0, item);
        CircleInfoPreference.getInstance().setPromotionList(promotionList);
    }

    /**
     * 通知全部圈子页面圈子状态变化
     */
    private void postMyGroupChange(String fid, int ismygroup) {
        // Both values are sent as strings on the "all_circle" tag so the all-circles page can
        // update its state for this fid.
        Map<String, String> params = new HashMap<String, String>();
        params.put("fid", fid);
        params.put("ismygroup", ismygroup + "");

        EventBus.getDefault().post(params, "all_circle");
    }

    //同步置顶列表
    private void syncPromotionList() {
        // Walks the stored pins from last to first and moves each match to index 0, so the first
        // stored pin ends on top. With pins [A, B] and rows [X, A, Y, B], B gives [B, X, A, Y],
        // then A gives [A, B, X, Y]. Pins that match no row are dropped from the stored list.
        CircleInfoPreference instance = CircleInfoPreference.getInstance();
        List<CircleBean> promotions = instance.getPromotionList();
        resetPromotionFlags();
        if (promotions != null) {
            for (int i = promotions.size() - 1; i >= 0; i--) {
                CircleBean pItem = promotions.get(i);
                boolean found = false;
                for (Iterator<CircleBean> iterator = attentionList.iterator(); iterator.hasNext(); ) {
                    CircleBean item = iterator.next();
                    if (item != null && item.getFid() != null && item.getFid().equals(pItem.getFid()) && item.getSiteflag() != null && item.getSiteflag().equals(pItem.getSiteflag())) {
                        iterator.remove();
                        item.setPromotion(true);
                        attentionList.add(0, item);
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    promotions.remove(pItem);
                }
            }
            promotionList.clear();
            promotionList.addAll(promotions);
        }
        // Saved on every call; when preferences returned null, the in-memory promotionList is
        // written back unchanged.
        instance.setPromotionList(promotionList);
    }

    //修改圈子状态后置顶列表
    @Subscriber(tag = "change_circle_status", mode = ThreadMode.MAIN)
    private void addCircle(Map<String, Object> map) {
        if (map != null && map.size() >= 0) {
            String tag = map.get("tag") != null ? map.get("tag").toString() : "-1";
            int intTag = Integer.valueOf(tag);
            if (intTag == 1) {
                CircleBean c = (CircleBean) map.get("circleBean");
                if (c == null) {
                    return;
                }
                if (circleList != null) {
                    // Added and counted only when the circle is not already in the list, so a
                    // repeated event does not raise the count twice.
                    if (!circleList.contains(c)) {
                        insertCircle(c);
                        increaseCircleCount();
                        dataChanged = true;
                    }
                }
            } else if (intTag == 0) {
                String fid = map.get("fid") == null ? "" : map.get("fid").toString();
                for (int i = 0; i < circleList.size(); i++) {
                    if (circleList.get(i).getFid().equals(fid)) {
                        circleList.remove(i);
                        decreaseCircleCount();
                        dataChanged = true;
                        break;
                    }
                }
            }
            // In follow mode the rows are users, so circleList changes without re-syncing;
            // dataChanged lets the next resume or visibility change refresh the adapter.
            if (isTopicPage) {
                syncPromotionList();
                adapter.notifyDataSetChanged();
            }
        }
    }

    //取消关注
    private void unfollowCircle(final int position) {
        loadingDialog.show();
        loadingDialog.setMessage(getString(R.string.wait));
        // fid is read before the request so the success callback can post it; position is reused
        // there to remove the row.
        final String fid = attentionList.get(position).getFid();
        final Map<String, Object> params = new HashMap<String, Object>();
        params.put("fid", fid);
        String url;
        if ("mmq".equals(attentionList.get(position).getSiteflag())) {
            params.put("siteflag", attentionList.get(position).getSiteflag());
            params.put("hash", mUserInfoUtil.getHash());
            url = ApiUrls.MMQ_CIRCLE_QUIT;
        } else {
            params.put("operation", "2");
            url = ApiUrls.CIRCLE_OPERATE;
        }

        HttpRequest<String> request = new HttpRequest<String>(true, url, String.class, new HttpCallback2<String>(getActivity()) {
            @Override
            public void onNetworkComplete() {
                if (loadingDialog.isShowing())
                    loadingDialog.dismiss();
                super.onNetworkComplete();
            }

            @Override
            public void onPtSucc(String result, String reason) {
                postMyGroupChange(fid, 0);
                CircleBean item = attentionList.remove(position);
                removeCircleFrom(circleList, item);
                removeCircleFrom(promotionList, item);
                CircleInfoPreference.getInstance().setPromotionList(promotionList);
                decreaseCircleCount();
                //删除成功后更新ui
                adapter.notifyDataSetChanged();
                super.onPtSucc(result, reason);
            }
        });

        request.setParams(params);
        addQueue(request);
    }


    //移除圈子后修改数字
    private void decreaseCircleCount() {
        // Clamped at 0, so an extra removal event cannot show a negative count.
        circleCount--;
        if (circleCount < 0) circleCount = 0;
        if (isTopicPage) countText.setText(String.format(mActivity.getString(R.string.i_circle_counts), circleCount));
    }

    //消息event事件
    @Subscriber(tag = "cancel")
    private void cancelFollow(int position) {//取消关注
        if (isTopicPage) return;
        if (position >= 0) {
            if (StringUtil.isNotEmpty(attentionList)) {
                AttentionListBean item = (AttentionListBean) attentionList.get(position);
                confirmCancelFollow(item, position);
            }
        }
    }

    //取关成功后修改数字
    private void decreaseFollowerCount() {
        // When the last row is gone, onAttentionUserRefresh switches back to follow mode from page
        // 1, which reloads the list from the server.
        followerCount--;
        if (followerCount < 0) followerCount = 0;
        if (attentionList != null && attentionList.isEmpty()) {
            onAttentionUserRefresh(0);
        }
        countText.setText(String.format(mActivity.getString(R.string.i_follower_count), followerCount));
    }


    /**
     * 移除列表中与该圈子相同的项
     */
    private void removeCircleFrom(List<CircleBean> list, CircleBean item) {
        // Walks backwards so that removing an element does not shift unvisited ones; every entry
        // with the same fid and siteflag is removed, not only the first.
        for (int i = list.size() - 1; i >= 0; i--) {
            CircleBean _item = list.get(i);
            if (_item != null && _item.getFid() != null && _item.getFid().equals(item.getFid()) && _item.getSiteflag() != null && _item.getSiteflag().equals(item.getSiteflag())) {
                list.remove(_item);
            }
        }
    }

    /**
     * Both ads are cleared first so a response without them removes the old ones; the circle ad is
     * taken as is, even when null, and the thread ad only when present. The try block swallows any
     * exception, such as from a null response, before the footer is rebuilt.
     */
    private void applyAdData(HomeCircleBeanResponse homeBean) {
        try {
            circleAd = null;
            threadAd = null;
            circleAd = homeBean.ad_list;

            if (homeBean.ad_threads != null) {
                threadAd = homeBean.ad_threads;
                if (adHeader != null)
                    adHeader.setAdThreadsBean(threadAd);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        refreshFooter();
    }

    private void setupAdapter() {
        // The adapter is given attentionList itself, and every later change is made to that list
        // and followed by notifyDataSetChanged.
        adapter = new CircleListAdapter(getActivity(), attentionList);
        if (circleAd != null)
            adapter.setAdBean(circleAd);
        listView.setAdapter(adapter);
    }

    /**
     * The footer is removed before it may be added again, so repeated calls never attach it twice,
     * and it stays off when there is no thread ad.
     */
    private void refreshFooter() {
        adHeader.setFootViewData(threadAd);
        listView.getRefreshableView().removeFooterView(adHeader);
        if (threadAd != null)
            listView.getRefreshableView().addFooterView(adHeader);
    }

    /**
     * Must run before setupViews, which uses loadingView and listView right away.
     */
    private void initView(View view) {
        listView = (PullToRefreshListView) view.findViewById(R.id.lv_circle);
        vs_error = (ViewStub) view.findViewById(R.id.vs_error);
        loadingView = view.findViewById(R.id.loading_view);
        emptyLayout = (LinearLayout) view.findViewById(R.id.layout_empty);
        suspendView = (SuspendView) view.findViewById(R.id.suspend_view);
        suspendView.show(0, false);

        countText = (TextView) view.findViewById(R.id.tv_count);
        actionText = (TextView) view.findViewById(R.id.tv_action);
    }

    /**
     * Order matters: ads are applied before the rows are rebuilt so that the adapter gets the new
     * circleAd, and the count is read from attentionList after syncPromotionList has copied
     * circleList into it.
     */
    private void showHomeResponse(HomeCircleBeanResponse response) {
        if (response != null) {
            if ("1".equals(response.isrecommend)) {
                EventBus.getDefault().post(Integer.valueOf(1), "mmq_recommend_topic");//首页显示推荐
            }
            try {
                // Any parse failure is ignored, which keeps the previous limit.
                stickyLimit = Integer.valueOf(response.sticky_limit);
            } catch (Exception e) {
            }
            applyAdData(response);// 应用广告位

            circleList.clear();
            List<CircleBean> circles = response.data;
            if (StringUtil.isNotEmpty(circles)) {
                circleList.addAll(circles);
            }

            syncPromotionList();
            adapter.setAdBean(circleAd);
            adapter.notifyDataSetChanged();

            circleCount = StringUtil.isNotEmpty(attentionList) ? attentionList.size() : 0;
            countText.setText(String.format(mActivity.getString(R.string.i_circle_counts), circleCount));

            // In circle mode the action label opens the more-circles page by posting 2 on the
            // page-switch tag.
            actionText.setTextColor(getResources().getColor(R.color.new_main_orange));
            actionText.setText("更多圈子");//设置更多圈子的样式
            actionText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventUtil.onEvent(mActivity, "followallmore_click");
                    EventBus.getDefault().post(Integer.valueOf(2), "mmq_attention_page_switch");//跳转到更多圈子界面
                }
            });
            refreshAds();
        }
        listView.setVisibility(View.VISIBLE);
        // Circle mode loads up to 200 circles in one request, so only pull-down refresh is
        // offered.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        emptyLayout.setVisibility(View.GONE);
    }


    private void showEmptyState(int state) {//显示空状态
        // The state argument is not read; the empty layout is shown only in follow mode with no
        // rows, and this method never hides it.
        if (!isTopicPage && !StringUtil.isNotEmpty(attentionList)) {
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    @Subscriber(tag = "followers_synchronize", mode = ThreadMode.MAIN)
    private void synchronizeAddFollowers(AttentionListBean attentionListBean) {//添加成功后，同步关注列表
        // A new follow is added only when the list already has rows; the list is then sorted by
        // the elements' natural ordering through a raw List cast.
        if (isTopicPage) return;
        if (attentionListBean != null && StringUtil.isNotEmpty(attentionList)) {
            attentionList.add(attentionListBean);
            Collections.sort((List) attentionList);
            increaseFollowerCount();
            adapter.notifyDataSetChanged();
        }
    }

    @Subscriber(tag = "followers_synchronize_cancel", mode = ThreadMode.MAIN)
    private void synchronizeCancelFollowers(AttentionListBean item) {//取消关注后，同步列表
        if (isTopicPage) return;
        // The id check in containsAttention decides whether the event applies; the row itself is
        // removed by object equality.
        if (containsAttention(item)) {
            if (StringUtil.isNotEmpty(attentionList)) {
                attentionList.remove(item);
                decreaseFollowerCount();
                adapter.notifyDataSetChanged();
            }
        }
    }

    //移除置顶
    public void removePromotion(CircleBean item) {
        // Drops every pin with the same fid and siteflag, saves the pins, then rebuilds the row
        // order so the circle returns to its server position.
        removeCircleFrom(promotionList, item);
        CircleInfoPreference.getInstance().setPromotionList(promotionList);

        syncPromotionList();
        adapter.notifyDataSetChanged();
    }

    //  删除我的关注某一个
    public void removeAttentionAt(int i) {
        // Only the upper bound is checked; an index past the end is ignored.
        if (attentionList == null || i >= attentionList.size()) return;
        attentionList.remove(i);
        decreaseFollowerCount();//纠正头部数据
        adapter.notifyDataSetChanged();
        showEmptyState(12);
    }

    ////展示关注列表数据
    public void showAttentionResponse(AttentionListBeanResponse responses) {
        if (responses == null) {
            return;
        }
        setInitLoad(false);
        if (listView.getVisibility() != View.VISIBLE) {
            listView.setVisibility(View.VISIBLE);
        }
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        List<AttentionListBean> attentionLists = responses.data;

        if (page == 1) {
            attentionList.clear();
        }
        // The header shows the server total, not the number of rows loaded so far.
        followerCount = responses.total;
        adapter.setAttentionCount(responses.total);
        countText.setText(String.format(mActivity.getString(R.string.i_follower_count), responses.total));
        actionText.setTextColor(getResources().getColor(R.color.circle_new_color));
        actionText.setText("发现达人");
        actionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventUtil.onEvent(mActivity, "follow_findkol");
                MasterListActivity.start(mActivity);
            }
        });
        if (StringUtil.isNotEmpty(attentionLists)) {
            emptyLayout.setVisibility(View.GONE);
            if (attentionLists.size() < 20) {
                listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }
            attentionList.addAll(attentionLists);
            adapter.notifyDataSetChanged();
            // Advanced only after a non-empty page, so the next pull-up asks for the following
            // page.
            page++;
        } else if (page == 1) {// 第一次请求没有数据时
            clearAttentionList();
            showEmptyState(12);
        } else {// 不是第一次请求没有数据了 底部提示
            ToastUtil.show("没有更多数据");
            listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }
    }

    /**
     * Reads the baby type and birthday once for loadHomeCircles, sets up retry, footer and
     * adapter, then wires the refresh, scroll and item-click listeners.
     */
    void setupViews() {
        bbType = mUserInfoUtil.getBB_type();
        bbBirthday = mUserInfoUtil.getBb_brithday();
        loadingView.setVisibility(View.GONE);
        erroeMessageUtil = new StatusViewHelper(getActivity());
        erroeMessageUtil.setRetryListener(new StatusViewHelper.RetryListener() {
            @Override
            public void onRetry() {
                if (vs_error != null) {
                    vs_error.setVisibility(View.GONE);
                }
                loadingView.setVisibility(View.VISIBLE);
                reloadData();
            }
        });
        onSetupHook();
        initAdHeader();
        setupAdapter();
        if (refreshDisabled) {
            listView.setMode(PullToRefreshBase.Mode.DISABLED);
        } else {
            listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up keeps the current page so the next one is fetched; pull-down resets to
                // page 1 so the list is replaced.
                reloadData();
            }

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                reloadData();
            }
        });
        listView.getRefreshableView().setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // True when the last item is on screen; the event is sent once per arrival at the
                // end, not on every scroll callback.
                if ((firstVisibleItem + visibleItemCount) == totalItemCount) {//滚动的时候到底的时候
                    if (!atBottom) {
                        atBottom = true;
                        EventUtil.onEvent(getActivity(), "home_quanread");
                    }
                } else {
                    atBottom = false;
                }
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Starting a drag or fling calls restoreState on the suspended view.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING || scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                    if (suspendView != null) {
                        suspendView.restoreState();
                    }
                }
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (!isTopicPage) {
                    if (StringUtil.isNotEmpty(attentionList)) {
                        EventUtil.onEvent(getActivity(), "my_followdetail");
                        // ListView positions include header rows, so the header count is
                        // subtracted to get the index into attentionList.
                        clickedPosition = i - listView.getRefreshableView().getHeaderViewsCount();//你点击的对象在ListView中的位置
                        AttentionListBean attentionBean = (AttentionListBean) attentionList.get(clickedPosition);
                        final Intent intent = new Intent(getActivity(), UserInfoActivity.class);
                        intent.putExtra("onesuid", attentionBean.friend_id != null ? attentionBean.friend_id : attentionBean.uid);
                        intent.putExtra("onesname", attentionBean.friend_name != null ? attentionBean.friend_name : attentionBean.my_name);
                        intent.putExtra("from", "AttentionFragment");
                        ActivityStack.getInstance().checkExpert(getActivity(), intent, getVolleyTag(), new ActivityStack.CheckExpertListener() {
                            @Override
                            public void onDone() {
                                // Request code 500 is the one onActivityResult checks when the
                                // profile screen returns.
                                ActivityStack.getInstance().startFragmentActivityForResult(HomeCircleFragment.this, getActivity(), intent, 500, 0);
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * 点击了广告
     */
    @Subscriber(tag = "my_circle_ad_click")
    public void adClick(String url) {
        EventUtil.onEvent(getActivity(), "quanToXiaoShuXiong");
        Intent intent = new Intent();
        intent.putExtra("urlpath", url);
        ActivityStack.getInstance().openUrl(getActivity(), intent);
        needsAdRefresh = true;
    }

    //当城市发生改变时
    @Override
    public void onCityChanged(String cityid) {
        if (isTopicPage) {
            switchPageMode("page_fllow_topic");
        }
    }


    /**
     * Picks the request by mode; both share page and attentionList.
     */
    public void reloadData() {
        if (isTopicPage) {//圈子界面
            loadHomeCircles();
        } else {//关注界面
            loadAttentionList();
        }
    }


    @Override
    public void getData() {
        super.getData();
        if (viewReady && isInitLoad()) {
            if (loadingView != null) {
                loadingView.setVisibility(View.VISIBLE);
            }
            reloadData();
        }
    }

    //置顶圈子
    public void promoteCircle(CircleBean item) {
        // Pins the circle, then rebuilds the row order so it moves to the top.
        addPromotion(item);
        syncPromotionList();
        adapter.notifyDataSetChanged();
    }

    /**
     * Circles whose siteflag is neither "mmq" nor "tlq", or city circles, get only the pin or
     * unpin entry. Others get unfollow at index 0 and pin or unpin at index 1. In the handler, 0
     * leads to unfollow, or to the rename screen for random-name users, and 1 toggles the pin.
     */
    public void showCircleMenu(final int position, CircleBean item) {
        String siteflag = item.getSiteflag();
        if (siteflag == null) return;
        int selectedIndex = 0;
        List<String> items = new ArrayList<String>();
        // && binds tighter than ||, so this is (not mmq and not tlq) or city. For example,
        // siteflag "mmq" with iscity "1" gives the single-entry menu.
        if (!siteflag.equals("mmq") && !siteflag.equals("tlq") || "1".equals(item.getIscity())) {
            items.add(getString(!item.getPromotion() ? R.string.r_top : R.string.cancel_promotion));
            selectedIndex = 100;
        } else {//"取消关注"，"置顶"/"取消置顶"
            items.add(getString(R.string.c_cancel_recommend));
            items.add(getString(!item.getPromotion() ? R.string.r_top : R.string.cancel_promotion));
        }
        new DialogHelper(getActivity(), new DialogHelper.OnChoiceListener() {
            @Override
            public void onChoiceSelected(int which) {
                if (which == 0) {
                    if ("1".equals(mUserInfoUtil.IsRand())) {//走到这里的时候判断一下是否随机了用户名，如果是需要屏蔽掉功能并给出提示修改用户名
                        Intent intent = new Intent(getActivity(), ModifyUserName.class);
                        intent.putExtra("show_type", "1");
                        ActivityStack.getInstance().startActivityNoResult(getActivity(), intent);
                    } else {//关注列表里面的取消关注
                        unfollowCircle(position);
                    }
                } else if (which == 1) {
                    if (position < attentionList.size()) {
                        CircleBean item = attentionList.get(position);
                        if (item != null) {
                            if (!item.getPromotion()) {
                                EventUtil.onEvent(getActivity(), "quan_stick");
                                // New pins are refused once the limit is reached; with stickyLimit
                                // 3 and three pins, a fourth shows the limit toast instead.
                                if (promotionList.size() < stickyLimit) {
                                    promoteCircle(item);
                                } else {
                                    ToastUtil.show(String.format("已达到置顶圈子的上限（%d个）", stickyLimit));//圈子置顶数量
                                }
                            } else {
                                removePromotion(item);//圈子移除置顶
                            }
                        }
                    }
                }
            }
        });
        DialogHelper.showChoiceDialog(getActivity(), items, selectedIndex);
    }

    //切换页面;
    public void switchPageMode(String type) {
        isTopicPage = "page_fllow_topic".equals(type);
        page = 1;
        setInitLoad(true);
        getData();
    }


    //gotoCircleDetail
    @Subscriber(tag = "my_circle_click")
    public void myCircleClick(int position) {
        if (position < 0 || position >= attentionList.size()) {
            return;
        }
        CircleBean item = attentionList.get(position);
        if (item == null) {
            return;
        }
        String siteflag = item.getSiteflag();
        String fid = item.getFid();
        String name = item.getName();
        String logoUrl = item.getIcon();
        EventUtil.onEventWithLabel(getActivity(), "quan322_intoQuan", name);
        EventUtil.onEventWithLabel(getActivity(), "quan_intoquan", name);
        TopicListEntry entry = new TopicListEntry(fid, name, siteflag, item.getIstopic(), item.getIscity());
        entry.setImgUrl(logoUrl);
        TopicListActivity.start(mActivity, entry);//跳转到圈子
        needsAdRefresh = true;
    }

    @Subscriber(tag = "my_circle_long_click")
    public void myCircleLongClick(int position) {
        // Opens the per-circle menu for the row at this adapter position.
        CircleBean item = attentionList.get(position);
        if (item == null) {
            return;
        }
        showCircleMenu(position, item);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setUserVisibleHint(true);
        refreshFooter();
        viewReady = true;
        // A recreated view that still holds rows skips the first load.
        if (StringUtil.isNotEmpty(attentionList)) {
            return;
        }
        getData();
    }


    /*从当前界面其他界面返回数据，刷新列表，即取消关注操作*/
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 500 && resultCode == 200) {
            if (!isTopicPage) {
                if (StringUtil.isNotEmpty(attentionList)) {
                    if (data == null) return;
                    OnesInfoBean info = (OnesInfoBean) data.getSerializableExtra("return");
                    if (info == null) return;
                    String is_attention = info.getIs_attention();
                    AttentionListBean item = (AttentionListBean) attentionList.get(clickedPosition);
                    if (is_attention.equals("0")) {  //取消关注  强制刷新列表
                        attentionList.remove(clickedPosition);
                        decreaseFollowerCount();
                        if (item.status != null && !"0".equals(item.status)) {
                            handler.obtainMessage(1).sendToTarget();
                            EventBus.getDefault().post(item, "cancel_follow_synchroinze");
                        }
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    //手动请求我的关注列表
    @Subscriber(tag = "mmq_attention_people_refresh")
    public void onAttentionUserRefresh(int i) {
        if (!isTopicPage) {
            switchPageMode("page_fllow_people");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mUserInfoUtil.addOnCityChangedListener(this);
        randState = mUserInfoUtil.IsRand();

        loadingDialog = new LoadingDialog(getActivity());
        EventBus.getDefault().register(this);
        refreshDisabled = false;
        setInitLoad(true);
    }

    //加载fragment
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_circle, container, false);
        initView(view);
        setupViews();
        return view;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewReady = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        if(adapter != null){
            adapter.setStopShow(true);
            adapter.notifyDataSetChanged();
        }
        atBottom = true;
    }

    @Subscriber(tag = "mmq_recommend_topic_refresh")
    public void onRecommendRefresh(int i) {
        clearAttentionList();
        circleList.clear();
        page = 1;
        reloadData();
    }

    @Override
    public void onResume() {
        super.onResume();

        String curRandState = mUserInfoUtil.IsRand();
        if (!randState.equals(curRandState)) {//随机用户名状态变化后重新加载数据
            randState = curRandState;
            reloadData();
            dataChanged = false;
        }

        if (!StringUtil.isNotEmpty(attentionList) && pendingReload) {
            pendingReload = false;
            reloadData();
            dataChanged = false;
        }

        if (dataChanged) {
            dataChanged = false;
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    adapter.notifyDataSetChanged();
                }
            });
        }
        if (adapter != null) {
            adapter.setStopShow(false);
            adapter.notifyDataSetChanged();
        }
        if (needsAdRefresh) {
            refreshAds();
            needsAdRefresh = false;
        }
    }

    //可见时若数据有变化则刷新列表
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (dataChanged && isVisibleToUser) {
            dataChanged = false;
            adapter.notifyDataSetChanged();
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Re-sends the monitor and stat URLs from the last circle response, plus the cb URL with user
     * info; nothing is sent before a circle load has succeeded.
     */
    public void refreshAds() {//刷新广告
        if (homeResponse != null) {
            if (homeResponse.ad_threads != null) {
                AdActionHelper.requestUrls(getActivity(), homeResponse.ad_threads.monitor);
            }
            if(homeResponse.ad_list != null){
                AdActionHelper.requestUrls(getActivity(), homeResponse.ad_list.getPv_monitor());
            }
            AdActionHelper.requestUrls(getActivity(), homeResponse.stat);
            AdActionHelper.requestWithUserInfo(getActivity(), homeResponse.cb);
        }
    }

    /**
     * Called in setupViews before the ad footer and adapter are created; its body is empty.
     */
    private void onSetupHook() {
    }
}
