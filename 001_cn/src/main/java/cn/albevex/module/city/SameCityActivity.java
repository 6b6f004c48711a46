/*
 * Shows the community screen for one city. It takes the city from the launching intent or falls
 * back to the user's stored city. It then loads the tab list from one of two endpoints, depending
 * on whether the site is a hot city, and loads the header entries separately. Banner ads are
 * requested once the tab request's network call completes. Each successful tab response replaces
 * beanList and rebuilds the tabs in the ViewPager, and the tab callback keeps currentIndex in
 * step. Posting and searching both read beanList at currentIndex and pass the other tabs (index 1
 * onward) to the next screen. Results come back through onActivityResult: request code 600 for a
 * name change, 0 for a chosen city and 100 for a finished post.
 */
package cn.albevex.module.city;
import cn.albevex.activity.R;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.albevex.activity.BaseActivity;
import cn.albevex.activity.LoadingDialog;
import cn.albevex.activity.UniversalSearch;
import cn.albevex.adsdk.ADUtils;
import cn.albevex.ad.banner.VerticalViewPager;
import cn.albevex.adsdk.api.callback.AdCallback;
import cn.albevex.adsdk.model.ListAdsResponse;
import cn.albevex.bean.CityContentEnterResponse;
import cn.albevex.bean.SameCityBigListBean;
import cn.albevex.http.HttpCallback2;
import cn.albevex.http.HttpRequest;
import cn.albevex.http.Result;
import cn.albevex.http.UrlBuilder;
import cn.albevex.http.request.BaseGsonRequest;
import cn.albevex.http.request.MMResponseRequest;
import cn.albevex.member.activity.ModifyUserName;
import cn.albevex.module.city.bean.SameCityEntry;
import cn.albevex.module.city.item.SameCityBannerView;
import cn.albevex.module.city.item.SameCityHeadView;
import cn.albevex.module.city.item.SameCityTabView;
import cn.albevex.view.scrollablelayout.ScrollableLayout;
import cn.albevex.post.write.PostsActivity;
import cn.albevex.post.write.PostsEntry;
import cn.albevex.util.ActivityStack;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.CityListManager;
import cn.albevex.util.ClickThrottle;
import cn.albevex.util.EventUtil;
import cn.albevex.util.StatusViewHelper;
import cn.albevex.util.StringUtil;
import cn.albevex.util.ToastUtil;
import cn.albevex.util.choosecity.ChooseCityYeahActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings("deprecation")
public class SameCityActivity extends BaseActivity
        implements View.OnClickListener, SameCityFragment.OnSameCityInteractionListener {

    private RelativeLayout loadingLayout;//加载页
    private LoadingDialog progressDialog;//加载框
    private ScrollableLayout scrollableLayout;//滑动布局

    // 自定义组件
    private SameCityHeadView headView;
    private SameCityTabView tabView;
    private SameCityBannerView bannerView;//Banner广告
    private ViewPager viewPager;
    private TextView titleView;//标题

    // 数据
    private String cityName = "广州"; // 城市名称
    /**
     * cityName and siteFlag keep these defaults only until initData runs, which assigns both on
     * every path before any request is made.
     */
    private String siteFlag = "gz"; //城市签名
    /**
     * Passed to tabView.setupTabs for every tab. Rebuilt when a new city is chosen.
     */
    private SameCityEntry entry;//同城圈入口信息
    private String title;//标题栏显示文字
    /**
     * Index into beanList for the selected tab, written by the tab page callback. It starts at 0
     * so that posting or searching before any swipe uses the first tab.
     */
    private int currentIndex = 0; //当前位置
    /**
     * Replaced wholesale on each non-empty tab response. Element 0 is the first tab, and the post
     * and search arrays leave it out.
     */
    private ArrayList<SameCityBigListBean> beanList = new ArrayList<>();
    /**
     * 状态页
     */
    private StatusViewHelper stateView;
    /**
     * Back collapses the scrollable layout first whenever isExpanded() is false, and finishes only
     * otherwise, the same rule as onBackPressed. Search is throttled against fast repeat clicks;
     * posting is not.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                if (!scrollableLayout.isExpanded()) {
                    scrollableLayout.collapse();
                } else {
                    finish();
                }
                break;
            case R.id.iv_more:
                if (!ClickThrottle.isFastClick()) {
                    openSearch();//跳转到同城圈搜索
                }
                break;
            case R.id.iv_add:
                checkAndPost();//跳转到同城圈发帖页
                break;
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_same_city);
        init();//初始化
    }
    /**
     * The order matters: initData must set title before initViews writes it to the title view, and
     * bindListeners needs the views found by initViews. An empty city name sends the user to the
     * city chooser (request code 0) instead of loading, and onActivityResult resumes from there.
     */
    private void init() {
        setupStateView();
        initData();
        initViews();
        bindListeners();
        // 判断城市是否存在
        if (StringUtil.isEmpty(cityName)) {
            // 进入选择城市页
            Intent intent = new Intent(this, ChooseCityYeahActivity.class);
            startActivityForResult(intent, 0);
        } else {
            // 刷新同城圈数据请求
            refreshData();
            // 加载同城圈入口数据
            loadCityContent();
            // 根据城市类型，跟踪数据
            trackCityEntry();
        }
    }

    /**
     * Handles three cases. An intent entry whose city name or site flag is blank keeps that entry
     * object but takes the city and site from the stored user info and builds the title from the
     * city name. A missing extra, or one that deserializes to null, gets a new entry built from
     * the stored city.
     */
    private void initData() {
        if (getIntent().hasExtra("same_city_entry")) {
            entry = (SameCityEntry) getIntent().getSerializableExtra("same_city_entry");
            if (entry != null) {
                cityName = entry.cityname;
                siteFlag = entry.siteflag;
                title = entry.title;
                if (StringUtil.isBlank(cityName) || StringUtil.isBlank(siteFlag)) {
                    cityName = mUserInfoUtil.getCityName();
                    siteFlag = mUserInfoUtil.getCitySite();
                    title = cityName + "同城圈";
                }
            } else {
                cityName = mUserInfoUtil.getCityName();
                siteFlag = mUserInfoUtil.getCitySite();
                entry = new SameCityEntry(siteFlag, cityName);
                title = cityName + "同城圈";
            }
        } else {
            cityName = mUserInfoUtil.getCityName();
            siteFlag = mUserInfoUtil.getCitySite();
            entry = new SameCityEntry(siteFlag, cityName);
            title = cityName + "同城圈";
        }
    }

    private void initViews() {
        loadingLayout = (RelativeLayout) findViewById(R.id.rl_load);
        scrollableLayout = (ScrollableLayout) findViewById(R.id.mScrollableLayout);
        headView = (SameCityHeadView) findViewById(R.id.headView);
        bannerView = (SameCityBannerView) findViewById(R.id.fl_banner_view);
        tabView = (SameCityTabView) findViewById(R.id.indicator);
        viewPager = (ViewPager) findViewById(R.id.vp);
        progressDialog = new LoadingDialog(this);
        titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText(title);
    }

    /**
     * Retry re-runs the tab list and header requests. Ads are not requested here; they follow the
     * tab request's network completion.
     */
    private void setupStateView() {
        stateView = new StatusViewHelper(this);
        stateView.setRetryListener(new StatusViewHelper.RetryListener() {
            @Override
            public void onRetry() {
                refreshData();
                loadCityContent();
            }
        });
    }

    private void bindListeners() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.iv_more).setOnClickListener(this);
        findViewById(R.id.iv_add).setOnClickListener(this);
        scrollableLayout.setOnScrollListener(new ScrollableLayout.OnScrollListener() {
            @Override
            public void onScroll(int currentY, int maxY) {
                // Enables scrolling once the header is fully scrolled away (currentY has reached
                // maxY). The maxY != 0 check skips layouts that have no scroll range yet. Nothing
                // in this class turns scrolling back off.
                if(currentY >= maxY && maxY != 0) {
                    scrollableLayout.setCanScroll(true);
                }
            }
        });
        tabView.setOnPageSelectCallback(new SameCityTabView.PageSelectCallback() {
            @Override
            public void onPageSelected2(int position, SameCityFragment currFragment) {
                // The selected fragment becomes the container the scrollable layout delegates
                // inner scrolling to, so header collapse follows that tab's list.
                currentIndex = position;
                scrollableLayout.getHelper().setCurrentScrollableContainer(currFragment);
            }
        });
    }

    /**
     * Loads the header entries for siteFlag. The site is put both in the URL and in the POST body.
     * Only a response with non-null data updates the header; otherwise the header keeps what it
     * showed.
     */
    private void loadCityContent() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("site", siteFlag);
        String url = UrlBuilder.buildUrl(ApiUrls.sctTabListUrl, params, true);
        BaseGsonRequest<CityContentEnterResponse> request = new MMResponseRequest<CityContentEnterResponse>(url,
                CityContentEnterResponse.class){
            @Override
            protected void onSuccess(@NonNull CityContentEnterResponse response) {
                super.onSuccess(response);
                if (response.data != null) {
                    headView.setData(response.data, siteFlag);
                }
            }

            @Override
            protected void onFinish() {
                super.onFinish();

            }
        };
        request.setPostParams(params);
        addQueue(request);
    }

    private void refreshData() {
        // Hot cities and other cities use different list endpoints, and both feed the same
        // beanList and tab binding.
        if (CityListManager.isHotCity(siteFlag)) {
            requestSiteList();
        } else {
            requestDefaultList();
        }
    }

    // 热门城市
    private void requestSiteList() {
        if (progressDialog != null) {
            progressDialog.show();
        }
        Map<String, String> params = new HashMap<>();
        params.put("site", siteFlag);
        String url = UrlBuilder.buildUrl(ApiUrls.forumBigListUrl, params);
        addQueue(new HttpRequest<>(url, SameCityBigListBean.class, new HttpCallback2<List<SameCityBigListBean>>(this) {

            @Override
            public void onPtSucc(String url, List<SameCityBigListBean> dataList) {
                super.onPtSucc(url, dataList);
                if (!StringUtil.isNotEmpty(dataList)) {
                    // 显示失败状态页
                    showState(2);
                } else {
                    hideLoading();
                    // 更新列表
                    beanList.clear();
                    beanList.addAll(dataList);
                    bindTabs();
                }
            }

            @Override
            public void onFail(int code, String msg) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                // 显示失败状态页
                showState(2);
            }

            @Override
            public void onPtError(String url, Result.ErrorMsg errorMsg) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                // 显示失败状态页
                showState(2);
            }

            @Override
            public void onNetworkComplete() {
                super.onNetworkComplete();
                // Ads load after the request completes, whether it succeeded or failed.
                loadAds();
            }
        }));
    }

    // 其他城市
    private void requestDefaultList() {
        if (progressDialog != null) {
            progressDialog.show();
        }
        Map<String, String> params = new HashMap<>();
        params.put("do", "getInfo");
        String url = UrlBuilder.buildUrl(ApiUrls.groupBannerUrl, params);
        addQueue(new HttpRequest<>(url, SameCityBigListBean.class, new HttpCallback2<List<SameCityBigListBean>>(this) {
            @Override
            public void onPtSucc(String url, List<SameCityBigListBean> dataList) {
                super.onPtSucc(url, dataList);
                if (!StringUtil.isNotEmpty(dataList)) {
                    // 显示失败状态页
                    showState(2);
                } else {
                    hideLoading();
                    // 更新列表
                    beanList.clear();
                    beanList.addAll(dataList);
                    bindTabs();
                }
            }

            @Override
            public void onFail(int code, String msg) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                // 显示失败状态页
                showState(2);
            }

            @Override
            public void onPtError(String url, Result.ErrorMsg errorMsg) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                // 显示失败状态页
                showState(2);
            }

            @Override
            public void onNetworkComplete() {
                super.onNetworkComplete();
                loadAds();
            }
        }));
    }

    /**
     * 接口调用完成
     */
    @Override
    public void onFinish() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * 状态页
     */
    private void showState(int statusState) {
        if(stateView != null)
            stateView.showStatus(null, null, loadingLayout, statusState);
    }

    private void hideLoading() {
        loadingLayout.setVisibility(View.GONE);
    }

    /**
     * Moves to the next tab when the current one reports it cannot load. On the last tab (next
     * equals the page count) it does nothing.
     */
    @Override
    public void onLoadDisabled() {
        if (tabView != null && viewPager != null) {
            int next = currentIndex + 1;
            if (next < tabView.getPageCount()) {
                viewPager.setCurrentItem(next);
            }
        }
    }

    @Override
    public void onInvalidArguments() {
        ToastUtil.show(getResources().getString(R.string.invalid_arguments));
        finish();
    }

    /**
     * Hands the tab beans and the entry to the tab view, which builds the fragments and binds the
     * ViewPager.
     */
    private void bindTabs() {
        tabView.setupTabs(getSupportFragmentManager(), viewPager, beanList, entry);
    }

    /************************************* 发帖 ******************************************/
    /**
     * 跳转到发帖页
     */
    private void checkAndPost() {
        if ("1".equals(mUserInfoUtil.IsRand())) {
            Intent intent = new Intent(this, ModifyUserName.class);
            intent.putExtra("show_type", "1");
            startActivityForResult(intent, 600);
        } else {
            if(!StringUtil.isNotEmpty(beanList)){
                return;
            }else {
                openPost();
            }
        }
    }

    /**
     * Picks the post mode from the city type and the current tab. In a hot city, a tab whose fup
     * is "-1" or "0" lets the user choose among every other tab, and any other fup posts straight
     * into that tab's forum. Non-hot cities always offer the other tabs' subfids.
     */
    private void openPost() {
        EventUtil.onEvent(this, "city_except10_writecity");
        SameCityBigListBean mData = beanList.get(currentIndex);
        String fidName = mData.getName();

        if (CityListManager.isHotCity(siteFlag)) {
            String fid = mData.getFup();
            if ("-1".equals(fid) || "0".equals(fid)) {
                // Arrays hold every tab except index 0, shifted down one. For example, 4 tabs give
                // arrays of length 3 holding tabs 1, 2 and 3 at positions 0 to 2.
                String[] fids = new String[beanList.size() - 1];
                String[] fidNames = new String[beanList.size() - 1];
                for (int j = 0; j < beanList.size(); j++) {
                    if (j != 0) {
                        fids[j - 1] = beanList.get(j).getFup();
                        fidNames[j - 1] = beanList.get(j).getName();
                    }
                }
                PostsEntry postsEntry = new PostsEntry(PostsEntry.MODE_WRITE_POSTS);
                postsEntry.setIsFromSameCity(true);
                postsEntry.setFids(fids);
                postsEntry.setFidNames(fidNames);
                postsEntry.setSite(siteFlag);
                PostsActivity.launchForResult(this, postsEntry, 100);
            } else {
                PostsEntry postsEntry = new PostsEntry(PostsEntry.MODE_WRITE_POSTS_4_HOT_CITY_OTHER_TAB);
                postsEntry.setIsFromSameCity(true);
                postsEntry.setFid(fid);
                postsEntry.setFidName(fidName);
                postsEntry.setSite(siteFlag);
                PostsActivity.launchForResult(this, postsEntry, 100);
            }
        } else {
            // Non-hot cities send subfid values rather than fup values, together with the city
            // name instead of the site flag.
            PostsEntry postsEntry = new PostsEntry(PostsEntry.MODE_CIRCLE_WRITE_POSTS);
            postsEntry.setIsFromSameCity(true);

            String[] subfids = new String[beanList.size() - 1];
            String[] subfidNames = new String[beanList.size() - 1];
            for (int j = 0; j < beanList.size(); j++) {
                if (j != 0) {
                    subfids[j - 1] = beanList.get(j).getSubfid();
                    subfidNames[j - 1] = beanList.get(j).getName();
                }
            }
            postsEntry.setSubfids(subfids);
            postsEntry.setSubfidNames(subfidNames);
            postsEntry.setCityname(cityName);
            PostsActivity.launchForResult(this, postsEntry, 100);
        }
    }

    /**
     * 跳转到同城圈搜索
     */
    private void openSearch() {
        Intent intent = new Intent(this, UniversalSearch.class);
        String fids = "";
        if (!CityListManager.isHotCity(siteFlag)) {
            String cityId = mUserInfoUtil.getCityId();
            if (!StringUtil.isEmpty(cityId)) {
                Integer theCityId = 1000 + Integer.parseInt(cityId);
                fids = "" + theCityId;
            }
        }
        intent.putExtra("fid", fids);
        intent.putExtra("site", siteFlag);
        intent.putExtra("from_flag", 2);
        intent.putExtra("cityName", cityName);
        SameCityBigListBean mData = null;
        try {
            mData = beanList.get(currentIndex);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mData == null) {
            return;
        }
        intent.putExtra("cityBean", mData);
        String fup = mData.getFup();
        // A non-null fup on the current tab means the tabs are keyed by fup; otherwise subfid
        // values are sent. Both branches skip index 0 as in openPost.
        if (fup != null) {
            String[] subfids = new String[beanList.size() - 1];
            String[] subfidNames = new String[beanList.size() - 1];
            for (int j = 0; j < beanList.size(); j++) {
                if (j != 0) {
                    subfids[j - 1] = beanList.get(j).getFup();
                    subfidNames[j - 1] = beanList.get(j).getName();
                }
            }
            intent.putExtra("subfids", subfids);
            intent.putExtra("subfidNames", subfidNames);
        } else {
            String[] subfids = new String[beanList.size() - 1];
            String[] subfidNames = new String[beanList.size() - 1];
            for (int j = 0; j < beanList.size(); j++) {
                if (j != 0) {
                    subfids[j - 1] = beanList.get(j).getSubfid();
                    subfidNames[j - 1] = beanList.get(j).getName();
                }
            }
            intent.putExtra("subfids", subfids);
            intent.putExtra("subfidNames", subfidNames);
        }
        EventUtil.onEvent(this, "quan322_citySearch");
        ActivityStack.getInstance().startActivityNoResult(this, intent);
    }

    /**
     * Requests list ads for the area "city_" plus the user's city id. Only onAdLoaded acts: it
     * shows the ads in the banner when both the banner and the response are non-null.
     */
    private void loadAds() {
        Map<String, Object> extraOptions = new HashMap<>();
        extraOptions.put("bb_type", mUserInfoUtil.getBB_type());
        ADUtils.INSTANCE.getListAds(this,
                "city_" + mUserInfoUtil.getCityId(),
                "tongcheng_list",
                mUserInfoUtil.getCityId(),
                mUserInfoUtil.getBb_brithday(),
                mUserInfoUtil.getUid(),
                extraOptions,
                new AdCallback() {
                    @Override
                    public void onError(String errMsg) {
                        super.onError(errMsg);
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onAdLoaded(VerticalViewPager viewPager, ListAdsResponse ads, String areaId) {
                        super.onAdLoaded(viewPager, ads, areaId);
                        if (bannerView != null && ads != null) {
                            bannerView.showAds(ads);
                        }
                    }
                });
    }

    /**
     * The context is cast to Activity, so callers must pass an Activity. The event is logged
     * before the launch.
     */
    public static void start(Context context, SameCityEntry entry){
        EventUtil.onEvent(context, "quan_tongchengquan");
        Intent intent = new Intent(context, SameCityActivity.class);
        intent.putExtra("same_city_entry", entry);
        ActivityStack.getInstance().startActivityNoResult((Activity) context, intent);
    }

    private void trackCityEntry(){
        if (CityListManager.isHotCity(siteFlag)) {
            EventUtil.onEvent(this, "home32_hotcity");
        } else {
            EventUtil.onEvent(this, "home32_normalcity");
        }
    }

    /**
     * Uses the same collapse-first rule as the back icon.
     */
    @Override
    public void onBackPressed() {
        if (!scrollableLayout.isExpanded()) {
            scrollableLayout.collapse();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        // Each resume reports a banner impression and restarts auto-play. onPause stops auto-play,
        // so it never runs while the screen is hidden.
        super.onResume();
        bannerView.reportImpression();
        bannerView.startAutoPlay();
    }

    @Override
    protected void onPause() {
        super.onPause();
        bannerView.stopAutoPlay();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful name change continues the post that checkAndPost deferred, but only if tabs
        // have loaded.
        if (requestCode == 600 && resultCode == RESULT_OK) {
            if (StringUtil.isNotEmpty(beanList)) {
                openPost();
            }
        } else if (resultCode == RESULT_OK && requestCode == 0) {
            // 重新加载
            cityName = mUserInfoUtil.getCityName();
            if (StringUtil.isEmpty(cityName)) {
                Intent intent = new Intent(this, ChooseCityYeahActivity.class);
                startActivityForResult(intent, 0);
                return;
            }
            siteFlag = mUserInfoUtil.getCitySite();
            entry = new SameCityEntry(siteFlag, cityName);
            title = cityName + "同城圈";
            titleView.setText(title);
            refreshData();
            loadCityContent();
            trackCityEntry();
        } else if (resultCode == RESULT_OK && requestCode == 100) {
            if (tabView != null) {
                tabView.pauseTabs();
            }
        }
    }

}
