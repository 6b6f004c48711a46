/*
 * Runs the "follow" page of the home screen: a tab strip over a ViewPager, a write-post button,
 * and a panel of recommended topics and users that can be followed in one batch. The first time
 * the view is built it asks once for location permission, and the tab, pager and button are wired
 * only after that prompt is answered, so view fields may still be null meanwhile. Recommendations
 * are fetched when the "mmq_recommend_topic" event passes the lastRequestType gate, cached in
 * recommendData, and shown in recommendContainer. Submitting a selection posts a batch follow,
 * logs one analytics event per followed item, hides the panel and broadcasts
 * "mmq_recommend_topic_refresh". Hiding, showing and a uid change reset the gate and counters so a
 * fresh request can be accepted.
 */
package app.circle.list;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.albevex.activity.LoadingDialog;
import cn.albevex.activity.R;
import cn.albevex.app.power.helper.RequestPermissionHelperKt;
import cn.albevex.bean.BaseSortBean;
import cn.albevex.bean.TopicRecommendListBean;
import cn.albevex.bean.TopicRecommendListResponse;
import cn.albevex.home.itemView.TopicSelectView;
import cn.albevex.http.UrlBuilder;
import cn.albevex.http.request.BaseGsonRequest;
import cn.albevex.http.request.MMResponseRequest;
import cn.albevex.http.response.ErrorMsg;
import cn.albevex.post.write.PostsActivity;
import cn.albevex.post.write.PostsEntry;
import cn.albevex.response.CircleBeanResponse;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.EventUtil;
import cn.albevex.util.LocationHelper;
import cn.albevex.util.MMApplication;
import cn.albevex.util.StringUtil;
import cn.albevex.util.ToastUtil;
import cn.albevex.util.preference.HomeDymamicItemPreference;
import cn.albevex.util.preference.UserInfoUtil;
import cn.albevex.view.HomeAttentionTabView;
import cn.albevex.preferences.GuidePreferences;

import app.active.ui.LazyVolleyFragment;
import app.placeholder.PlaceholderFactory;

import com.android.volley.VolleyError;

import lib.permission.rx.PermissionRequester;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**关注*/
public class HomeAttentionFragment extends LazyVolleyFragment implements UserInfoUtil.OnUidChangedListener {
    /**
     * Inflated in onCreateView; every findViewById in initViews goes through it, so initViews must
     * not run before onCreateView.
     */
    private View rootView; // 缓存创建的View
    private HomeAttentionTabView tabView; // 标签
    private ViewPager viewPager;  // 切换页面
    private FrameLayout recommendContainer; // 推荐容器
    private ImageView followWriteButton; // 写帖子按钮

    /**
     * Last non-empty recommendation response, reused by gerRecommendData instead of a new request
     * once recommendLoaded is true; onUidChanged does not clear it.
     */
    private TopicRecommendListBean recommendData;
    /**
     * Set only by a successful response that has both topics and users; cleared by onUidChanged,
     * which forces the next accepted event to hit the network again.
     */
    private boolean recommendLoaded = false; // 是否已经请求过推荐
    /**
     * True while a recommendation is being shown, cleared by clearRecommend; initViews reads it to
     * show the panel again when the views are rebuilt.
     */
    private boolean recommendPending = false;
    /**
     * -1 means no request has been accepted since the last reset; while it is -1 any type passes
     * gerRecommendData, afterwards only type 2 does.
     */
    private int lastRequestType = -1;
    private LoadingDialog loadingDialog;
    /**
     * Filled while the selection is joined into id strings, reset before each submit, and read by
     * reportFollowStats only after the server accepts the batch.
     */
    private int followTopicCount = 0;
    private int followUserCount = 0;
    /**
     * Combined with hidden in getUserVisibleHint; set by onResume and onPause.
     */
    private boolean resumed;
    private boolean hidden;
    /**
     * Created only by startLocation, so it stays null if permission was never granted; onDestroy
     * checks for that.
     */
    private LocationHelper locationManager;

    public static HomeAttentionFragment newInstance() {
        HomeAttentionFragment fragment = new HomeAttentionFragment();
        return fragment;
    }
    @SuppressLint("CheckResult")
    private void checkLocationPermission() {
        // The "first_location" flag is written before the prompt is shown, so the prompt appears
        // at most once even if the user never answers it.
        if (!GuidePreferences.getInstance(mActivity).getBool("first_location")) {
            GuidePreferences.getInstance(mActivity).putBool("first_location", true);
            RequestPermissionHelperKt.requestPermission(
                    mActivity,
                    new PermissionRequester(mActivity),
                    PlaceholderFactory.emptyPlaceholder("用于访问地方频道，查看附近活动"),
                    () -> {
                        // Only the granted path records "location_power"; after a denial later
                        // runs skip location but still build the views.
                        GuidePreferences.getInstance(mActivity).putBool("location_power", true);
                        startLocation();
                        initViews();
                        return null;
                    },
                    (args) -> {
                        initViews();
                        return null;
                    }
            );
        } else {
            // Later runs start location without asking again, but only if permission was granted
            // the first time.
            if (GuidePreferences.getInstance(mActivity).getBool("location_power")) {
                //获取定位服务
                startLocation();
            }
            initViews();
        }
    }

    private void initViews() {
        tabView = (HomeAttentionTabView) rootView.findViewById(R.id.attention_tab);
        viewPager = (ViewPager) rootView.findViewById(R.id.attention_vp);
        // Keeps three pages on each side of the current one alive, so switching tabs does not
        // rebuild their child fragments.
        viewPager.setOffscreenPageLimit(3);
        tabView.setViewPager(getChildFragmentManager(), viewPager);
        recommendContainer = (FrameLayout) rootView.findViewById(R.id.attention_recommend_container);
        followWriteButton = (ImageView) rootView.findViewById(R.id.follow_write_iv);
        followWriteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventUtil.onEvent(mActivity, "follow_writeclick");
                openPostWrite();
            }
        });
        // A panel that was showing before the views were rebuilt is restored; type 2 passes the
        // lastRequestType gate and reuses recommendData when it is cached.
        if (recommendPending) {
            gerRecommendData(2);
        }
        // Tabs 0 and 1 show the write button and tab 2 hides it; any other position leaves its
        // visibility unchanged.
        tabView.setTabSelectListener(new TabSelectListener() {
            @Override
            public void onTabSelected(int position) {
                if (position == 1) {
                    followWriteButton.setVisibility(View.VISIBLE);
                } else if (position == 0) {
                    followWriteButton.setVisibility(View.VISIBLE);
                } else if (position == 2) {
                    followWriteButton.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadingDialog = new LoadingDialog(getActivity());
        mUserInfoUtil.addOnUidChangedListener(this);
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Not attached to the container, because the fragment manager attaches the returned view
        // itself.
        rootView = inflater.inflate(R.layout.fm_content_home_attention, container, false);
        // View binding may finish later, inside the permission callbacks, so rootView is returned
        // before its child fields are set.
        checkLocationPermission();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (locationManager != null) {
            locationManager.stopLocation();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each hide or show resets the gate and counters, so the next "mmq_recommend_topic" event
        // of any type is accepted again.
        this.hidden = hidden;
        lastRequestType = -1;
        followTopicCount = 0;
        followUserCount = 0;
        if (!hidden) {
            updateTabs();
            refreshTabIfNeeded();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
    }

    @Override
    public boolean getUserVisibleHint() {
        // Reports the page as visible only while it is resumed and not hidden, on top of the
        // parent's own hint.
        return resumed && !hidden && super.getUserVisibleHint();
    }

    /**
     * 判断是否需要刷新tab
     */
    private void refreshTabIfNeeded() {
        // The refresh flag is cleared only once tabView exists, so a request made before the views
        // are bound stays pending until the next time the page is shown.
        if (HomeDymamicItemPreference.getInstance().isRefresh()) {
            if (tabView != null) {
                tabView.refreshTabs();
                HomeDymamicItemPreference.getInstance().setRefresh(false);
            }
        }
    }

    private void updateTabs() {
        if (tabView != null) {
            tabView.notifyCurrentPage();
        }
    }

    /**
     * Sends one event per item followed in the last submit; for example two topics and one user
     * give two topic events and one user event.
     */
    private void reportFollowStats() {
        for (int i = 0; i < followTopicCount; i++) {
            EventUtil.onEvent(mActivity, "follow_followtopic");
        }
        for (int j = 0; j < followUserCount; j++) {
            EventUtil.onEvent(mActivity, "follow_followuser");
        }
    }

    /**
     * Does nothing until the container is bound or when there is no data; otherwise it builds a
     * new TopicSelectView each time and replaces whatever the container held.
     */
    private void showRecommend(TopicRecommendListBean data) {
        if (data == null || recommendContainer == null) {
            return;
        }
        TopicSelectView recommendView = new TopicSelectView(mActivity, data);
        recommendView.setTopicSelectCallback(new TopicSelectView.TopicSelectCallback() {
            @Override
            public void onSelectionChanged(List<BaseSortBean> selectData) {
                // The counters restart for each submission. Nothing is submitted when selectData
                // holds no selected topic and no selected user.
                followTopicCount = 0;
                followUserCount = 0;
                // Joining also increments followTopicCount and followUserCount, so the counters
                // match exactly the ids sent.
                String fids = joinSelectedFids(selectData);
                String uids = joinSelectedUids(selectData);
                if (fids.length() == 0 && uids.length() == 0) {
                    return;
                }
                if (loadingDialog != null) {
                    loadingDialog.show();
                }
                submitFollow(fids, uids);
            }
        });
        recommendView.setVisibility(View.VISIBLE);
        recommendContainer.removeAllViews();
        recommendContainer.addView(recommendView);
        recommendContainer.setVisibility(View.VISIBLE);
    }

    /*开启定位*/
    private void startLocation() {
        locationManager = new LocationHelper(MMApplication.getAppContext());
        locationManager.startLocation();
    }

    /**
     * Posts the user's uid with comma-joined topic ids and user ids, either of which may be empty;
     * the loading dialog shown by the caller is dismissed in onFinish whatever the outcome.
     */
    private void submitFollow(String fids, String friendUid) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("uid", mUserInfoUtil.getUid());
        params.put("fids", fids);
        params.put("friend_uid", friendUid);
        BaseGsonRequest<CircleBeanResponse> relationRequest = new MMResponseRequest<CircleBeanResponse>(true, ApiUrls.BATCH_ADD_FOLLOW_URL, CircleBeanResponse.class) {


            @Override
            protected void onError(@Nullable ErrorMsg errorMsg, @NonNull CircleBeanResponse response) {
                super.onError(errorMsg, response);
                // An error reply from the server shows the network-error text, while a transport
                // failure below shows the server-error text.
                ToastUtil.showToast(mContext.getResources().getString(R.string.net_error));
            }

            @Override
            protected void onSuccess(@NonNull CircleBeanResponse data) {
                super.onSuccess(data);
                // Reports stats, removes the panel and tells other listeners to refresh, passing 0
                // as the event payload.
                reportFollowStats();
                clearRecommend();
                EventBus.getDefault().post(0, "mmq_recommend_topic_refresh");

            }

            @Override
            protected void onFailure(VolleyError error) {
                super.onFailure(error);
                ToastUtil.showToast(mContext.getResources().getString(R.string.server_error));
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }
        };
        relationRequest.setNewAPIRule(true);
        relationRequest.setPostParams(params);
        // Unexpected replies raise no extra toast of their own; the onError and onFailure
        // overrides give the only user feedback.
        relationRequest.setShowToastOnUnexpected(false);
        addQueue(relationRequest);
    }

    private void openPostWrite() {
        // Opens the editor in circle-write mode with an empty fid and image, so the user picks a
        // circle there.
        PostsEntry postsEntry = new PostsEntry(PostsEntry.MODE_CIRCLE_WRITE_POSTS);
        postsEntry.setFidName("请选择圈子");
        postsEntry.setImgUrl("");
        postsEntry.setFid("");
        postsEntry.setRecommendCircle(true);
        postsEntry.setWriteAll(true);
        PostsActivity.start(mActivity, postsEntry);
    }

    /**
     * 获取关注页推荐数据
     */
    private void requestRecommendData() {
        HashMap<String, String> headMap = new HashMap<>();
        // Builds the URL with an empty header map.
        String url = UrlBuilder.buildUrl(ApiUrls.FOLLOW_RECOMMEND_URL, headMap, true);
        BaseGsonRequest<TopicRecommendListResponse> followRecommend = new MMResponseRequest<TopicRecommendListResponse>(url, TopicRecommendListResponse.class) {
            @Override
            protected void onError(@Nullable ErrorMsg errorMsg, @NonNull TopicRecommendListResponse response) {
                super.onError(errorMsg, response);
            }

            @Override
            protected void onSuccess(@NonNull TopicRecommendListResponse data) {
                super.onSuccess(data);
                // A response is kept only if both the topic list and the user list pass
                // StringUtil.isNotEmpty; otherwise nothing changes and recommendLoaded stays
                // false, so the next accepted event asks the server again.
                if (data.data != null && StringUtil.isNotEmpty(data.data.list)
                        && StringUtil.isNotEmpty(data.data.users)) {
                    recommendData = data.data;
                    recommendLoaded = true;
                    recommendPending = true;
                    showRecommend(data.data);
                }
            }

            @Override
            protected void onFailure(VolleyError error) {
                super.onFailure(error);
            }

            @Override
            protected void onFinish() {
                super.onFinish();
            }
        };
        // Errors and failures of this request are silent: no toast, and the panel keeps its
        // previous state.
        followRecommend.setShowToastOnUnexpected(false);
        addQueue(followRecommend);
    }

    /**
     * Appends the fid of each TopicRecommend whose selected is 1, adding a comma after any
     * selected item that is not the list's last element. Example: [topic a selected, user, topic b
     * unselected] gives "a,", which the trailing-comma step below turns into "a".
     */
    private String joinSelectedFids(List<BaseSortBean> selectedData) {
        StringBuilder fidBuilder = new StringBuilder();
        if (StringUtil.isNotEmpty(selectedData)) {
            for (int i = 0; i < selectedData.size(); i++) {
                BaseSortBean bean = selectedData.get(i);
                if (bean != null && bean instanceof TopicRecommendListBean.TopicRecommend) {
                    TopicRecommendListBean.TopicRecommend topicBean = (TopicRecommendListBean.TopicRecommend) bean;
                    if (topicBean.selected == 1) {
                        followTopicCount++;
                        fidBuilder.append(topicBean.fid);
                        if (i != (selectedData.size() - 1) && selectedData.size() != 1) {
                            fidBuilder.append(",");
                        }
                    }
                }
            }
        }
        String fids = fidBuilder.toString();
        // 去掉末尾多余的逗号
        if (fids.length() > 0 && fids.lastIndexOf(",") == fids.length() - 1) {
            fids = fids.substring(0, fids.length() - 1);
        }
        return fids;
    }

    /**
     * Same walk as joinSelectedFids, but for UsersRecommend items whose selected equals the string
     * "1"; items of other types are skipped.
     */
    private String joinSelectedUids(List<BaseSortBean> selectedData) {
        StringBuilder uidBuilder = new StringBuilder();
        if (StringUtil.isNotEmpty(selectedData)) {
            for (int i = 0; i < selectedData.size(); i++) {
                BaseSortBean bean = selectedData.get(i);
                if (bean != null && bean instanceof TopicRecommendListBean.UsersRecommend) {
                    TopicRecommendListBean.UsersRecommend topicBean = (TopicRecommendListBean.UsersRecommend) bean;
                    if ("1".equals(topicBean.selected)) {
                        followUserCount++;
                        uidBuilder.append(topicBean.uid);
                        if (i != (selectedData.size() - 1) && selectedData.size() != 1) {
                            uidBuilder.append(",");
                        }
                    }
                }
            }
        }
        String uids = uidBuilder.toString();
        // 去掉末尾多余的逗号
        if (uids.length() > 0 && uids.lastIndexOf(",") == uids.length() - 1) {
            uids = uids.substring(0, uids.length() - 1);
        }
        return uids;
    }

    private void clearRecommend() {
        // Clearing the pending flag stops initViews from bringing the panel back; recommendData
        // and recommendLoaded are kept, so a later accepted event can show the cached data again.
        recommendPending = false;
        if (recommendContainer != null) {
            recommendContainer.removeAllViews();
            recommendContainer.setVisibility(View.GONE);
        }
    }

    /**
     * 接受通知
     */
    @Subscriber(tag = "mmq_recommend_topic")
    public void gerRecommendData(int type) {
        if (lastRequestType == -1 || type == 2) {
            lastRequestType = type;
            if (!recommendLoaded) {
                requestRecommendData();
            } else {
                if (recommendData == null) {
                    requestRecommendData();
                } else {
                    showRecommend(recommendData);
                }
            }
        }
    }

    @Override
    public void onUidChanged(String uid) {
        recommendLoaded = false;
        lastRequestType = -1;
        followTopicCount = 0;
        followUserCount = 0;
        clearRecommend();
    }

    @Subscriber(tag = "mmq_attention_page_switch")
    public void switchTabPage(int position) {
        if (viewPager != null) {
            viewPager.setCurrentItem(position);
        }
    }

    /**
     * Callback that initViews passes to HomeAttentionTabView; it receives the index of the tab
     * that was selected.
     */
    public interface TabSelectListener {
        void onTabSelected(int position);
    }
}
