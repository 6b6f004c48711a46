/*
 * Shows a paged, pull-to-refresh list of activities for the user's city, with a carousel banner of
 * recommended activities as the list header and a popup for picking a category. onCreate builds
 * the views and reads the city name and site flag. It then requests page 1 of activities and the
 * category list. Each activity reply is passed to handleActivityList, which replaces or appends
 * rows, refreshes or hides the banner and advances the page counter. page, categoryId and siteFlag
 * feed every activity request, so they must hold the wanted values before loadActivities is
 * called. The post buttons run a level check first, and openPostActivity uses its result to open
 * the post screen.
 */
package cn.albevex.activityparts.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.albevex.activity.BaseActivity2;
import cn.albevex.activity.LoadingDialog;
import cn.albevex.activity.R;
import cn.albevex.activityparts.adapter.ActivityListAdapter;
import cn.albevex.activityparts.adapter.CategoryAdapter;
import cn.albevex.activityparts.adapter.RecommendBannerAdapter;
import cn.albevex.activityparts.bean.CategoryBean;
import cn.albevex.activityparts.bean.CheckLevel;
import cn.albevex.activityparts.utils.PassportUtil;
import cn.albevex.bean.ActivityListBean;
import cn.albevex.bean.ActivityListItem;
import cn.albevex.bean.RecommendListItem;
import cn.albevex.http.JsonRequest;
import cn.albevex.http.UrlBuilder;
import cn.albevex.read.view.ToastTextView;
import cn.albevex.receiver.push.PushBadgeHelper;
import cn.albevex.util.ActivityLauncher;
import cn.albevex.util.AnimationUtil;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.EventTracker;
import cn.albevex.util.MMApplication;
import cn.albevex.util.PrefsUtils;
import cn.albevex.util.StatusViewHelper;
import cn.albevex.util.StringUtils;
import cn.albevex.util.UserInfoManager;
import cn.albevex.util.ListViewUtils;
import cn.albevex.view.banner.CarouselViewPager;
import cn.albevex.view.banner.CircleIndicator;
import cn.albevex.view.banner.OnItemClickListener;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Instrumented
public class ActivityLists extends BaseActivity2 implements View.OnClickListener, OnItemClickListener {

    PullToRefreshListView pullListView;
    ViewStub errorStub;
    ToastTextView toastView;
    LinearLayout dialogBody;
    RelativeLayout noActivityLayout;
    Button writeButton;
    TextView contentText;
    TextView cityText;
    ImageView arrowImage;

    /**
     * Created on the first showCityPopup call, together with popupListView and cityAdapter, so all
     * three stay null until the city label is tapped.
     */
    PopupWindow cityPopup;
    ListView popupListView;
    CategoryAdapter cityAdapter;
    /**
     * Filled through the category callback; loadCategories sends a request only while this list is
     * empty.
     */
    List<CategoryBean.CategoryListBean> categoryList;
    View topLayout;

    // 本文件内变量
    private ActivityListAdapter activityAdapter;
    private View headerFrame;
    private CircleIndicator indicator;
    private CarouselViewPager viewPager;

    // 推荐活动广告
    private RecommendBannerAdapter recommendAdapter;
    /**
     * Holds the latest recommendations; handleActivityList replaces its contents, and updateBanner
     * copies them into the banner adapter.
     */
    private List<RecommendListItem> recommendList = new ArrayList<RecommendListItem>();

    boolean bannerStarted = false;
    /**
     * Next page to request, starting at 1. Within this class it is only incremented, after each
     * reply, and a value of 1 marks a fresh load that clears the old rows.
     */
    int page = 1;
    private int pageSize = 20; // 每页显示数量
    /**
     * Read in initData; shown in the no-activity message.
     */
    private String cityName = "";
    /**
     * Read in initData; sent with activity and level-check requests and used in the badge
     * timestamp key.
     */
    private String siteFlag = "";

    LoadingDialog loadingDialog;
    List<ActivityListItem> activityList = new ArrayList<ActivityListItem>();

    /**
     * Inflated from errorStub on first need in showEmptyState and reused after that.
     */
    private View emptyView;
    private StatusViewHelper stateHelper;
    /**
     * True after onPause or onDestroy; showCityPopup will not show the popup while it is set.
     */
    boolean paused = false;
    boolean isRefresh = false;

    /**
     * 0 leads updateEmptyState to the built-in no-activity layout, and any other value leads to
     * the status view in mode 28.
     */
    int categoryId = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_list);
        // Must exist before loadCategories below, which checks it for items.
        categoryList = new ArrayList<CategoryBean.CategoryListBean>(); // 用于显示活动分类
        setGesture(false);
        initViews();
        initData();
        loadActivities(true);
        // false because the popup does not exist yet, so there is no popup list to refresh.
        loadCategories(false);
        // Clears the unread push badge under key "4", the same key handleActivityList reads and
        // resets.
        PushBadgeHelper.clearUnread(this, "4");
        ActivityInfo.endTraceActivity(this.getClass().getName());
    }

    /**
     * Inflates the banner header and wires the carousel to its adapter and dot indicator. It also
     * assigns headerFrame, viewPager and indicator, so it must run before updateBanner or any use
     * of headerFrame.
     */
    private View createHeaderView() {
        // banner
        View view = LayoutInflater.from(this).inflate(R.layout.headlines_head, null);
        headerFrame = view.findViewById(R.id.framelayout);

        viewPager = (CarouselViewPager) view.findViewById(R.id.viewPager);
        indicator = (CircleIndicator) view.findViewById(R.id.indicator);

        recommendAdapter = new RecommendBannerAdapter();
        viewPager.setAdapter(recommendAdapter);
        viewPager.setOnItemClickListener(this);
        indicator.setViewPager(viewPager);
        return view;
    }

    @Override
    public void onItemClick(View view, int position) {
        EventTracker.onEventWithLabel(view.getContext(), "recActivity", (position + 1) + "");
        RecommendListItem item = recommendAdapter.getItem(position);
        Intent intent = new Intent(this, ActivityDetail.class);
        intent.putExtra("activity_id", item.getActivity_id());
        intent.putExtra("title", item.getRecommend_title());
        intent.putExtra("status", item.getApp_poster_path());
        ActivityLauncher.getInstance().start(this, intent);
    }

    private void initViews() {
        pullListView = (PullToRefreshListView) findViewById(R.id.listView);
        errorStub = (ViewStub) findViewById(R.id.vs_error);
        toastView = (ToastTextView) findViewById(R.id.toastTextView);
        dialogBody = (LinearLayout) findViewById(R.id.dialogbody); // 转圈圈视图
        noActivityLayout = (RelativeLayout) findViewById(R.id.no_activity_main);
        writeButton = (Button) findViewById(R.id.btn_write_ac);
        writeButton.setOnClickListener(this);
        cityText = (TextView) findViewById(R.id.tv_city);
        cityText.setOnClickListener(this);
        arrowImage = (ImageView) findViewById(R.id.arrow_img);
        contentText = (TextView) findViewById(R.id.ac_content); // 什么时候也没有活动时的显示语句
        topLayout = findViewById(R.id.ll_top);

        findViewById(R.id.iv_write).setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);

        noActivityLayout.setVisibility(View.GONE);
        stateHelper = new StatusViewHelper(this);
        stateHelper.setResultCallback(new ActivityListsReloadCallback(this));

        ListView listView = pullListView.getRefreshableView();
        // Added before setAdapter below, because on older Android versions ListView rejects
        // headers added after an adapter is set.
        listView.addHeaderView(createHeaderView());
        // Hidden until a reply brings recommendations.
        headerFrame.setVisibility(View.GONE);

        activityAdapter = new ActivityListAdapter(this, activityList);
        pullListView.setAdapter(activityAdapter);
        pullListView.setOnItemClickListener(new ActivityListsItemClickListener(this));
        // BOTH enables pull-down and pull-up; reaching the last row also fires the load-more
        // listener.
        pullListView.setMode(PullToRefreshBase.Mode.BOTH);
        pullListView.setOnRefreshListener(new ActivityListsRefreshListener(this));
        pullListView.setOnLastItemVisibleListener(new ActivityListsLoadMoreListener(this));

        cityText.setText("全部");
    }

    /**
     * Shows the header, stops the carousel, swaps in recommendList, and rebuilds the indicator
     * dots for the new count before restarting. Since bannerStarted is set true at the top, the
     * restart branch runs on every call.
     */
    private void updateBanner() {
        headerFrame.setVisibility(View.VISIBLE);
        bannerStarted = true;
        viewPager.stopCarousel();
        recommendAdapter.clearItems();
        recommendAdapter.addItems(recommendList);
        recommendAdapter.notifyDataSetChanged();

        indicator.setmPageCount(recommendList.size());
        indicator.createIndicators();
        if (bannerStarted) {
            bannerStarted = false;
            viewPager.startCarousel();
        }
    }

    /**
     * Only shows the spinner: with false it leaves the spinner as it is. Showing it also hides an
     * empty view that has already been inflated.
     */
    private void showDialogBody(boolean show) {
        if (show) {
            dialogBody.setVisibility(View.VISIBLE);
            if (emptyView != null) {
                emptyView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Requests the current page for this city, site flag and category, 20 per page; with page 3
     * the URL carries page=3 and perpage=20. loadRecommend only decides whether the spinner is
     * shown, and the reply goes to ActivityListsRequest.
     */
    public void loadActivities(boolean loadRecommend) {
        showDialogBody(loadRecommend);
        Map<String, String> param = new HashMap<String, String>();
        param.put("uid", mUserInfoUtil.getUid());
        param.put("code", PassportUtil.getPassportCode(this));
        param.put("cityID", mUserInfoUtil.getCityId());
        param.put("siteflag", siteFlag);
        param.put("categoryid", categoryId + "");
        param.put("page", page + "");
        param.put("perpage", pageSize + "");
        String url = UrlBuilder.build(ApiUrls.ACTIVITY_LIST, param);
        addQueue(new JsonRequest<ActivityListBean>(url, ActivityListBean.class, new ActivityListsRequest(this, this)));
    }

    public void handleActivityList(ActivityListBean bean) {
        List<ActivityListItem> list = bean.activityList;
        // The unread count is read before it is reset to "0" below, so the toast can report how
        // many items arrived since the last read.
        int newNumber = PushBadgeHelper.getCount(this, "4");
        PushBadgeHelper.saveCount(this, "4", "0");
        // Stores the fetch time in Unix seconds under a key built from the uid and siteFlag.
        PrefsUtils.saveValue(MMApplication.getAppContext(), PushBadgeHelper.getActivityTimestampKey(UserInfoManager.getInstance(MMApplication.getAppContext()).getUid(), siteFlag), System.currentTimeMillis() / 1000 + "");
        PushBadgeHelper.refresh(this);

        // Page 1 is a fresh load, so old rows are dropped before the new ones are added.
        if (page == 1) {
            activityList.clear();
        }

        if (StringUtils.hasItems(list)) {
            // 如果有新数据，显示消息
            if (newNumber > 0) {
                // Caps the number in the toast at 20: a count of 35 is shown as 20.
                if (newNumber > 20) {
                    newNumber = 20;
                }
                String str = String.format(getString(R.string.activity_new_data), newNumber);
                toastView.show(str);
            }
            activityList.addAll(list);
        }
        // Runs after the rows are merged so the empty check sees the final list.
        updateEmptyState();
        activityAdapter.notifyDataSetChanged();
        // After a fresh load the list scrolls back to the first row.
        if (page == 1) {
            // refresh
            ListView listView = pullListView.getRefreshableView();
            listView.setSelection(0);
        }
        // update banner
        List<RecommendListItem> recommendList = bean.recommendList;
        // A reply with recommendations replaces the banner contents; one without them hides the
        // header.
        if (StringUtils.hasItems(recommendList)) {
            this.recommendList.clear();
            this.recommendList.addAll(recommendList);
            updateBanner();
        } else {
            headerFrame.setVisibility(View.GONE);
        }

        // Advances even when the reply held no rows, so the next request asks for the following
        // page.
        page++;
    }

    /**
     * Shows a loading dialog, kept in loadingDialog, and asks whether the user may post in this
     * site. The reply goes to ActivityListsCheckLevelRequest.
     */
    private void checkPostLevel() {
        loadingDialog = new LoadingDialog(this);
        loadingDialog.show();
        loadingDialog.setMessage(R.string.requesting);
        Map<String, String> param = new HashMap<String, String>();
        param.put("uid", mUserInfoUtil.getUid());
        param.put("code", PassportUtil.getPassportCode(this));
        param.put("siteflag", siteFlag);
        String url = UrlBuilder.build(ApiUrls.CHECK_LEVEL, param);
        addQueue(new JsonRequest<CheckLevel>(url, CheckLevel.class, new ActivityListsCheckLevelRequest(this, this)));
    }

    /**
     * Opens PostPartsActivity for a result, passing the phone and qiniuToken values from the level
     * check.
     */
    public void openPostActivity(CheckLevel level) {
        Intent intent = new Intent(this, PostPartsActivity.class);
        intent.putExtra("phone", level.getPhone());
        intent.putExtra("qiniuToken", level.getQiniuToken());
        ActivityLauncher.getInstance().startForResult(this, intent);
    }

    /**
     * Acts only when the list is empty. A ViewStub can be inflated just once, so the stub is
     * inflated only while emptyView is null, and stateHelper shows that view over the list in the
     * given mode. PassportUtil.hideLoading runs in every case.
     */
    void showEmptyState(int mode) {
        if (!StringUtils.hasItems(activityList)) {
            if (errorStub != null && emptyView == null) {
                emptyView = errorStub.inflate();
            }

            if (emptyView != null) {
                stateHelper.showStatus(pullListView, null, emptyView, mode);
            }
        }
        PassportUtil.hideLoading(this);
    }

    /**
     * With no rows, the banner and list are hidden. Category 0 then shows the built-in no-activity
     * layout with a post button, and any other category falls back to the status view in mode 28.
     * When rows exist, only the no-activity layout is hidden.
     */
    final void updateEmptyState() {
        if (!StringUtils.hasItems(activityList)) {
            activityAdapter.notifyDataSetChanged();
            headerFrame.setVisibility(View.GONE);
            pullListView.setVisibility(View.GONE);
            if (categoryId == 0) {
                noActivityLayout.setVisibility(View.VISIBLE);
                writeButton.setVisibility(View.VISIBLE); // 设置发布活动可见
                // cityName is put in front of the tip and also filled into the tip's format
                // placeholder.
                contentText.setText(cityName + String.format(getString(R.string.no_activity_tips), cityName));
            } else {
                showEmptyState(28);
            }
        } else {
            noActivityLayout.setVisibility(View.GONE); // 隐藏没有活动的整个布局
        }
    }

    /**
     * 初始化地点
     */
    private void initData() {
        // Reads the city name and site flag before the first loadActivities, because the request
        // sends siteFlag and the empty message shows cityName.
        activityList.clear();
        cityName = mUserInfoUtil.getCityName();
        siteFlag = mUserInfoUtil.getCitySite();
    }

    /**
     * Back closes the screen and the city label opens the category popup. Both post buttons run
     * the same level check and log the same event.
     */
    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, this);
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_city:
                showCityPopup();
                break;
            case R.id.iv_write:
                checkPostLevel();
                EventTracker.onEvent(this, "postActNow");
                break;
            case R.id.btn_write_ac:
                checkPostLevel();
                EventTracker.onEvent(this, "postActNow");
                break;
        }
    }

    /**
     * Builds the popup once, as wide as the top bar, while listeners are attached again on every
     * call. loadCategories(true) either refreshes the loaded list or requests it. The popup shows,
     * and the arrow turns from 0 to -180 degrees, only while the screen is not paused.
     */
    private void showCityPopup() {
        if (cityPopup == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.activity_status_list, null);
            cityPopup = new PopupWindow(view, topLayout.getWidth(), WindowManager.LayoutParams.WRAP_CONTENT, true);
            popupListView = (ListView) view.findViewById(R.id.listView);
            cityAdapter = new CategoryAdapter(this, categoryList);
            popupListView.setAdapter(cityAdapter);
            // On older Android versions a PopupWindow needs a background drawable to close on an
            // outside touch or the back key.
            cityPopup.setBackgroundDrawable(new BitmapDrawable());
            cityPopup.setFocusable(true);
            cityPopup.setOutsideTouchable(false);
        }
        cityPopup.setOnDismissListener(new ActivityListsDismissListener(this));
        popupListView.setOnItemClickListener(new ActivityListsCategoryClickListener(this));
        loadCategories(true);
        if (!paused) {
            if (!cityPopup.isShowing()) {
                cityPopup.showAsDropDown(topLayout);
            }
            AnimationUtil.rotateView(arrowImage, 0, -180);
        }
    }

    @Override
    protected void onResume() {
        ActivityInfo.resumeActivity(this.getClass().getName(), this.getClass().getName());
        super.onResume();
        // Cleared here and set in onPause and onDestroy; showCityPopup reads it before showing the
        // popup.
        paused = false;
        ActivityInfo.endResumeTrace(this.getClass().getName());
    }

    @Override
    protected void onPause() {
        ActivityInfo.pauseActivity(this.getClass().getName());
        super.onPause();
        paused = true;
    }

    /**
     * If categories are already loaded, nothing is requested, and with dialog true the popup's
     * adapter is refreshed and the list height set through ListViewUtils with 6. Otherwise it
     * requests the city's categories and passes dialog on to ActivityListCategoryCallback.
     * cityAdapter exists only after showCityPopup, so dialog may be true only from there.
     */
    private void loadCategories(boolean dialog) {
        if (StringUtils.hasItems(categoryList)) {
            if (dialog) {
                cityAdapter.notifyDataSetChanged();
                ListViewUtils.setListViewHeight(popupListView, 6);
            }
        } else {
            Map<String, String> params = new HashMap<String, String>();
            params.put("cityID", mUserInfoUtil.getCityId());
            String url = UrlBuilder.build(ApiUrls.CATEGORY_LIST, params);
            addQueue(new JsonRequest<CategoryBean>(url, CategoryBean.class, new ActivityListCategoryCallback(this, this, dialog)));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        paused = true;
    }

    @Override
    public void finish() {
        super.finish();
        ActivityInfo.finishActivity(this.getClass().getName());
    }

    @Override
    public void onStart() {
        ActivityInfo.onStartTrace(this.getClass().getSimpleName());
        super.onStart();
        ActivityInfo.endStartTrace(this.getClass().getSimpleName());
    }

    @Override
    public void onStop() {
        super.onStop();
        ActivityInfo.stopActivity();
    }
}
