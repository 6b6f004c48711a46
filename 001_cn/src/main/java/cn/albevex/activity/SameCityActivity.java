/*
 * Runs a city feed screen: a pull-to-refresh list whose headers are a search bar, a banner ad and
 * up to four city channel entries, followed by posts. The city (cityName, siteCode) is read from
 * user info. isHotCity then picks both the adapter and the request: hot cities fill postList
 * through SameCityPostAdapter, other cities fill circlePostList through PostsListAdapter2.
 * Requests go through addQueue or ADUtils, and their handler objects receive this activity, so the
 * non-private methods here are what they can reach. Paging state (pageNumber, lastDateline,
 * currentFid) is shared by the request builders and the response handling, and ads are spliced
 * into the same lists the adapters show. The city picker, name change and post writer screens
 * return through onActivityResult.
 */
package cn.albevex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.albevex.ad.banner.BannerAdHelper;
import cn.albevex.adapter.PostsListAdapter2;
import cn.albevex.adapter.SameCityPostAdapter;
import cn.albevex.adsdk.ADUtils;
import cn.albevex.adsdk.model.ListAdsModel;
import cn.albevex.adsdk.model.ListAdsResponse;
import cn.albevex.adsdk.util.AdTracker;
import cn.albevex.bean.CirclePostListAllBean;
import cn.albevex.bean.CirclePostListAllResponse;
import cn.albevex.bean.CirclePostListBean;
import cn.albevex.bean.CityContentEnterModel;
import cn.albevex.bean.CityContentEnterResponse;
import cn.albevex.bean.SameCityBigListBean;
import cn.albevex.bean.SameCityPostListBean;
import cn.albevex.bean.SameCityPostListResponse;
import cn.albevex.bean.StartsRecommendBean;
import cn.albevex.city.bean.CityAdStreamBean;
import cn.albevex.global.GlobalFlags;
import cn.albevex.http.JsonRequest;
import cn.albevex.http.UrlBuilder;
import cn.albevex.http.request.PostRequest;
import cn.albevex.post.write.PostsActivity;
import cn.albevex.post.write.PostsEntry;
import cn.albevex.post.detail.DetailActivity;
import cn.albevex.post.detail.bean.DetailEntry;
import cn.albevex.post.view.popup.TypeNamePopup;
import cn.albevex.util.ActivityLauncher;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.CityListManager;
import cn.albevex.util.EventTracker;
import cn.albevex.util.MMApplication;
import cn.albevex.util.MonitorUtils;
import cn.albevex.util.PrefsUtils;
import cn.albevex.util.StatusViewHelper;
import cn.albevex.util.StringUtils;
import cn.albevex.util.UrlUtils;
import cn.albevex.util.choosecity.ChooseCityYeahActivity;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.bumptech.glide.Glide;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Activity for the same-city feed; the ActivityInfo calls in the lifecycle methods bracket each
 * phase for tracing, with start and end calls placed around the super calls.
 */
@Instrumented
public class SameCityActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.popWith)
    View popWith;
    @BindView(R.id.mTopLayout)
    AutoRelativeLayout mTopLayout;
    @BindView(R.id.mBack)
    ImageView mBack;
    @BindView(R.id.mPublish)
    TextView mPublish;
    @BindView(R.id.mTypeName)
    TextView mTypeName;
    @BindView(R.id.mArrowImg)
    ImageView mArrowImg;
    @BindView(R.id.mTopTypeNameLayout)
    LinearLayout mTopTypeNameLayout;
    @BindView(R.id.mPullToRefreshListView)
    PullToRefreshListView mPullToRefreshListView;
    @BindView(R.id.mDialogBody)
    LinearLayout mDialogBody;
    @BindView(R.id.mErrorBody)
    RelativeLayout mErrorBody;

    private View cityEnterView; // 城市频道入口
    private AutoLinearLayout cityEnterRoot;
    private AutoRelativeLayout cityEnter1Layout;
    private ImageView cityImage1;
    private TextView cityText1;
    private AutoRelativeLayout cityEnter2Layout;
    private ImageView cityImage2;
    private TextView cityText2;
    private AutoRelativeLayout cityEnter3Layout;
    private ImageView cityImage3;
    private TextView cityText3;
    private AutoRelativeLayout cityEnter4Layout;
    private ImageView cityImage4;
    private TextView cityText4;

    private BannerAdHelper bannerAd;
    View bannerView;

    private StatusViewHelper cityPicker;
    /**
     * Built in initListView over postList; the adapter keeps that list instance, so changes to
     * postList plus notifyDataSetChanged update the list.
     */
    SameCityPostAdapter postAdapter;
    private PostsListAdapter2 circlePostAdapter;
    /**
     * Filter key for posts. In requestSitePosts "-1" selects the all-posts URL, "0" sends
     * nullfid=1, and any other value is sent as fup. In requestCirclePosts "1" is sent as subfid 0
     * and any other value is sent as is.
     */
    String currentFid = "-1";
    /**
     * One-based page sent to the server; onPostsLoaded increments it after each page, and a value
     * of 1 there clears circlePostList before adding.
     */
    int pageNumber = 1;
    private int pageSize = 20;
    /**
     * Defaults only; loadPreferences overwrites cityName and siteCode from user info before any
     * request is built.
     */
    private String cityName = "广州";
    private String siteCode = "gz";
    boolean isHotCity = true;
    /**
     * Read by updateErrorState; while it is false, every call there shows the status view.
     */
    boolean isDataLoaded = false;
    /**
     * Server list of sub-boards; entry 0 is skipped whenever fid and name arrays are built, and
     * selectedCityIndex picks the current entry.
     */
    ArrayList<SameCityBigListBean> cityList = new ArrayList<>();
    List<ListAdsModel.ListBean> listAds = new ArrayList<>();
    List<SameCityPostListBean> postList = new ArrayList<>();
    /**
     * 圈子模块
     */
    private List<CirclePostListBean> circlePostList = new ArrayList<>();
    /**
     * Holds only the posts with is_ad == 1 from the last collectAdPosts call, so reportExposures
     * can report their pv URLs.
     */
    private List<SameCityPostListBean> adPostList = new ArrayList<>();
    /**
     * When either flag is set, the request builders hide the full-screen loading body instead of
     * showing it.
     */
    boolean isRefreshing;
    boolean isLoadingMore;

    /**
     * Both responses are reported for exposure on every onResume; streamAdsResponse is also the
     * gate for insertStreamAds.
     */
    ListAdsResponse headerAdsResponse;
    ListAdsResponse streamAdsResponse;

    /**
     * -1 means no pinned posts. Any other value is added to the first ad index in insertAdEntries
     * and insertStreamAds.
     */
    public int topNum;// 置顶帖个数

    /**
     * Stream ads not yet placed; insertStreamAds replaces it with the ones that did not fit, so
     * they can be placed after more posts load.
     */
    List<CityAdStreamBean> pendingAdList = new ArrayList<>();
    /**
     * Index for the next stream ad; 0 means start again from min_position, and requestStreamAds
     * resets it to 0.
     */
    private int nextAdPosition;

    TypeNamePopup typeNamePopup;
    /**
     * Index into cityList used by publishing and search; an index out of range makes openSearch
     * launch nothing.
     */
    int selectedCityIndex;
    ArrayList<CityContentEnterModel.ListBean> cityEnterList = new ArrayList<>();

    //posts列表监控url
    String clickMonitorUrl;
    String monitorUrl;

    List<String> monitorUrls;
    public CirclePostListAllBean.AdEntity adEntity;
    public StartsRecommendBean startsRecommend;
    /**
     * Zero-based insert index for the star block after onPostsLoaded converts the server value.
     */
    public int starPosition;
    /**
     * 圈子模块 end
     */
    String lastDateline;//时间戳，滑动列表会用到
    /**
     * ButterKnife.bind must come before initPage, because initPage uses the bound views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.same_city_layout);
        ButterKnife.bind(this);
        initPage();
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    /**
     * Exposure is reported again on each resume, and the banner restarts here after onPause
     * stopped it.
     */
    @Override
    protected void onResume() {
        ActivityInfo.resumeActivity(getClass().getName(),getClass().getName());
        super.onResume();
        /**
         * 上报广告曝光
         */
        AdTracker.reportExposure(this, headerAdsResponse, mUserInfoUtil.getUid());
        AdTracker.reportExposure(this, streamAdsResponse, mUserInfoUtil.getUid());
        //resume轮播
        if (null != bannerAd) {
            bannerAd.start();
        }
        ActivityInfo.endResumeTrace(getClass().getName());
    }


    @Override
    public void onPause() {
        // The banner rotation stops while the screen is not in the foreground.
        ActivityInfo.pauseActivity(getClass().getName());
        super.onPause();
        // pause轮播
        if (null != bannerAd) { bannerAd.stop(); }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 600 && resultCode == RESULT_OK) {
            // 有可能修改了简称和昵称
            if (StringUtils.isNotEmpty(cityList)) {
                openPostsForCity();
            }
        } else if (resultCode == RESULT_OK && requestCode == 0) {
            //选择城市
            cityName = mUserInfoUtil.getCityName();
            // The picker reopens until a city name is stored. siteCode and isHotCity are reread
            // and the matching adapter is set before loadCityData runs.
            if (StringUtils.isEmpty(cityName)) {
                startActivityForResult(new Intent(this, ChooseCityYeahActivity.class), 0);
            } else {
                siteCode = mUserInfoUtil.getCitySite();
                isHotCity = CityListManager.isHotCity(siteCode);
                if (isHotCity) {
                    // The adapter is swapped before loadCityData, because the city type may have
                    // changed.
                    mPullToRefreshListView.setAdapter(postAdapter);
                } else {
                    mPullToRefreshListView.setAdapter(circlePostAdapter);
                }
                if (mErrorBody != null) {
                    mErrorBody.setVisibility(View.GONE);
                }
                loadCityData();
                requestCityEnter();
                trackCityType();
            }
        } else if (resultCode == RESULT_OK && requestCode == 100) {
            // 刷新数据
            pageNumber = 1;
            // Resetting pageNumber makes the next circle response clear the old list; lastDateline
            // and currentFid are kept.
            loadPosts();
        }

    }

    /**
     * Order matters here. loadPreferences sets isHotCity before initListView picks an adapter, and
     * initBannerAd and inflateCityEnter create bannerView and cityEnterView before initListView
     * adds them as headers. initCityPicker comes first so that updateErrorState has its helper.
     */
    private void initPage() {
        initCityPicker();
        loadPreferences();
        initBannerAd();
        inflateCityEnter();
        initListView();
        initTypePopup();

        // With no stored city, no data is requested here; the requests run from onActivityResult
        // once a city is picked.
        if (StringUtils.isEmpty(cityName)) {
            //市名为空,启动选城市
            startActivityForResult(new Intent(this, ChooseCityYeahActivity.class), 0);
        } else {
            loadCityData();
            requestCityEnter();
            trackCityType();
        }
    }

    private void loadPreferences() {
        cityName = mUserInfoUtil.getCityName();
        siteCode = mUserInfoUtil.getCitySite();
        isHotCity = CityListManager.isHotCity(siteCode);
    }

    private void initCityPicker() {
        cityPicker = new StatusViewHelper(this);
        // The retry listener receives this activity, so a retry from the status view can call back
        // into it.
        cityPicker.setRetryListener(new CityPickerListener(this));
    }

    private void initTypePopup() {
        typeNamePopup = new TypeNamePopup(this);
        typeNamePopup.setArrowView(mArrowImg);
        typeNamePopup.setTitleLayout(mTopTypeNameLayout);
        typeNamePopup.setWidthView(popWith);
        typeNamePopup.setListener(new TypeNamePopupListener(this));
    }

    @OnClick({R.id.mBack, R.id.mPublish, R.id.mTypeName})
    public void OnSomeViewClick(View view){
        switch (view.getId()){
            case R.id.mBack:
                finish();
                break;
            case R.id.mPublish:
                onPublishClick();
                break;
            case R.id.mTypeName:
                // The popup is filled from cityList as it stands when tapped, so it may be empty
                // before the city list arrives.
                typeNamePopup.show(cityList);
                break;
        }
    }

    /**
     * Checks siteCode through CityListManager directly rather than the isHotCity field. Both
     * branches show the loading body and fill the same bean type.
     */
    final void loadCityData() {
        if (CityListManager.isHotCity(siteCode)) {
            requestCityList(true);
        } else {
            requestCityInfo(true);
        }
    }

    private void onPublishClick() {
        // A user with IsRand "1" is sent to change the name first; a RESULT_OK with code 600 then
        // leads to openPostsForCity. Otherwise nothing happens while cityList is empty.
        if ("1".equals(mUserInfoUtil.IsRand())) {
            Intent intent = new Intent(this, ModifyUserName.class);
            intent.putExtra("show_type", "1");
            startActivityForResult(intent, 600);
        } else if (StringUtils.isNotEmpty(cityList)) {
            openPostsForCity();
        }
    }

    /**
     * Picks the write mode from the selected entry's fup. An empty fup sends every sub-board's
     * subfid, "-1" or "0" sends every entry's fup, and any other fup sends just that one board.
     * Callers check that cityList is not empty, and selectedCityIndex must be within it.
     */
    private void openPostsForCity() {
        EventTracker.onEvent(this, "city_except10_writecity");

        SameCityBigListBean cityBean = cityList.get(selectedCityIndex);
        String fup = cityBean.getFup();
        String fname = cityBean.getName();
        if (TextUtils.isEmpty(fup)) {
            // 不用选父版了
            PostsEntry entry = new PostsEntry(PostsEntry.MODE_CIRCLE_WRITE_POSTS);
            entry.setIsFromSameCity(true);

            // Arrays are one shorter than cityList because entry 0 is skipped; with 4 entries,
            // slots 0..2 hold entries 1..3.
            String[] array = new String[cityList.size() - 1];
            String[] arrayName = new String[cityList.size() - 1];
            for (int i = 0; i < cityList.size(); i++) {
                if (i == 0) {
                    continue;
                }
                array[i - 1] = cityList.get(i).getSubfid();
                arrayName[i - 1] = cityList.get(i).getName();
            }
            entry.setSubfids(array);
            entry.setSubfidNames(arrayName);
            entry.setCityname(cityName);
            PostsActivity.launchForResult(this, entry, 100);
        } else {
            if ("-1".equals(fup) || "0".equals(fup)) {
                // 选择父版
                String[] array = new String[cityList.size() - 1];
                String[] arrayName = new String[cityList.size() - 1];
                for (int i = 0; i < cityList.size(); i++) {
                    if (i == 0) {
                        continue;
                    }
                    array[i - 1] = cityList.get(i).getFup();
                    arrayName[i - 1] = cityList.get(i).getName();
                }
                PostsEntry entry = new PostsEntry(PostsEntry.MODE_WRITE_POSTS);
                entry.setIsFromSameCity(true);
                entry.setFids(array);
                entry.setFidNames(arrayName);
                // The site comes from the "site" preference, not from siteCode.
                entry.setSite(PrefsUtils.getString(this, "site"));
                PostsActivity.launchForResult(this, entry, 100);
            } else {
                PostsEntry entry = new PostsEntry(PostsEntry.MODE_WRITE_POSTS_4_HOT_CITY_OTHER_TAB);
                entry.setIsFromSameCity(true);
                entry.setFid(fup);
                entry.setFidName(fname);
                entry.setSite(PrefsUtils.getString(this, "site"));
                PostsActivity.launchForResult(this, entry, 100);
            }
        }
    }

    private void inflateCityEnter(){
        // Inflated with no parent so it can be added as a list header; its root stays hidden until
        // showCityEnter has at least three entries.
        cityEnterView = LayoutInflater.from(this).inflate(R.layout.city_content_enter_item, null);
        cityEnterRoot = (AutoLinearLayout) cityEnterView.findViewById(R.id.mRootLayout);
        cityEnterRoot.setVisibility(View.GONE);
        cityEnter1Layout = (AutoRelativeLayout) cityEnterView.findViewById(R.id.mContentEnter1);
        cityImage1 = (ImageView) cityEnterView.findViewById(R.id.mImage1);
        cityText1 = (TextView) cityEnterView.findViewById(R.id.mText1);
        cityEnter2Layout = (AutoRelativeLayout) cityEnterView.findViewById(R.id.mContentEnter2);
        cityImage2 = (ImageView) cityEnterView.findViewById(R.id.mImage2);
        cityText2 = (TextView) cityEnterView.findViewById(R.id.mText2);
        cityEnter3Layout = (AutoRelativeLayout) cityEnterView.findViewById(R.id.mContentEnter3);
        cityImage3 = (ImageView) cityEnterView.findViewById(R.id.mImage3);
        cityText3 = (TextView) cityEnterView.findViewById(R.id.mText3);
        cityEnter4Layout = (AutoRelativeLayout) cityEnterView.findViewById(R.id.mContentEnter4);
        cityImage4 = (ImageView) cityEnterView.findViewById(R.id.mImage4);
        cityText4 = (TextView) cityEnterView.findViewById(R.id.mText4);
    }

    final void requestCityEnter() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("site", siteCode);
        // The same params map goes into the URL and into the POST body.
        String url = UrlBuilder.buildUrl(ApiUrls.CITY_CONTENT_ENTER, params, true);
        PostRequest<CityContentEnterResponse> request = new CityEnter1ClickListenerRequest(this, url, CityContentEnterResponse.class);
        request.setPostParams(params);
        addQueue(request);
    }

    /**
     * Fewer than 3 entries hides the whole block, exactly 3 hides the fourth slot, and 4 or more
     * fills four slots, ignoring entries past index 3. data.list must be non-null for addAll. Each
     * call attaches new click listeners.
     */
    void showCityEnter(CityContentEnterModel data){
        cityEnterList.clear();
        cityEnterList.addAll(data.list);
        if (cityEnterList.size() < 3){
            cityEnterRoot.setVisibility(View.GONE);
        } else{
            if (cityEnterList.size() == 3){
                cityEnter4Layout.setVisibility(View.GONE);
            } else{
                cityEnter4Layout.setVisibility(View.VISIBLE);
            }
            cityEnterRoot.setVisibility(View.VISIBLE);
            // Images load with the application context; default_pic shows while loading and cover
            // on error.
            Glide.with(MMApplication.getAppContext()).load(cityEnterList.get(0).imgurl).placeholder(R.drawable.default_pic).error(R.drawable.cover).into(cityImage1);
            cityText1.setText(cityEnterList.get(0).title);
            cityEnter1Layout.setOnClickListener(new CityEnter1ClickListener(this));
            Glide.with(MMApplication.getAppContext()).load(cityEnterList.get(1).imgurl).placeholder(R.drawable.default_pic).error(R.drawable.cover).into(cityImage2);
            cityText2.setText(cityEnterList.get(1).title);
            cityEnter2Layout.setOnClickListener(new CityEnter2ClickListener(this));
            Glide.with(MMApplication.getAppContext()).load(cityEnterList.get(2).imgurl).placeholder(R.drawable.default_pic).error(R.drawable.cover).into(cityImage3);
            cityText3.setText(cityEnterList.get(2).title);
            cityEnter3Layout.setOnClickListener(new CityEnter3ClickListener(this));
            // 第四个入口只在有数据时填充
            if (cityEnterList.size() > 3) {
                Glide.with(MMApplication.getAppContext()).load(cityEnterList.get(3).imgurl).placeholder(R.drawable.default_pic).error(R.drawable.cover).into(cityImage4);
                cityText4.setText(cityEnterList.get(3).title);
                cityEnter4Layout.setOnClickListener(new CityEnter4ClickListener(this));
            }
        }
    }


    /**
     * The show flag only controls the loading body; the response goes to a CityListCallback that
     * holds this activity.
     */
    private void requestCityList(boolean show) {
        if (show) {
            mDialogBody.setVisibility(View.VISIBLE);
        }

        Map<String, String> param = new HashMap<>();
        param.put("site", siteCode);
        String url = UrlBuilder.buildUrl(ApiUrls.SAME_CITY_BIG_LIST, param);
        addQueue(new JsonRequest<>(url, SameCityBigListBean.class, new CityListCallback(this,this)));
    }

    /**
     * Unlike requestCityList, this sends do=getInfo and no site code, yet parses into the same
     * bean type.
     */
    private void requestCityInfo(boolean show){
        if (show) {
            mDialogBody.setVisibility(View.VISIBLE);
        }
        Map<String, String> param = new HashMap<>();
        param.put("do", "getInfo");
        String url = UrlBuilder.buildUrl(ApiUrls.CITY_INFO, param);
        addQueue(new JsonRequest<>(url, SameCityBigListBean.class, new CityInfoCallback(this, this)));
    }

    private void trackCityType(){
       /*
        * 切割开来统计
        */
        if (CityListManager.isHotCity(siteCode)) {
            //热门城市
            EventTracker.onEvent(this, "home32_hotcity");
        } else {
            EventTracker.onEvent(this, "home32_normalcity");
        }
    }

    /**
     * Hides the error body only after data has loaded and the list for the current city type has
     * items; in every other case the status helper shows the state for resultCode. Nothing happens
     * when mErrorBody is null.
     */
    void updateErrorState(int resultCode) {
        if (isDataLoaded) {
            if ((StringUtils.isNotEmpty(postList) && isHotCity) || (StringUtils.isNotEmpty(circlePostList) && !isHotCity)) {
                if (mErrorBody != null) {
                    mErrorBody.setVisibility(View.GONE);
                }
            } else {
                if (mErrorBody != null) {
                    cityPicker.showStatus(null, mDialogBody, mErrorBody, resultCode);
                }
            }
        } else {
            if (mErrorBody != null) {
                cityPicker.showStatus(null, mDialogBody, mErrorBody, resultCode);
            }
        }

    }

    /**
     * The search bar goes in through the wrapper, while the banner and city entry go onto the
     * inner ListView. openPostDetail subtracts every header to map a position to postList. Mode
     * BOTH allows both pull-down refresh and pull-up loading.
     */
    private void initListView() {
        View s = LayoutInflater.from(this).inflate(R.layout.search_view, null);
        s.setOnClickListener(new SearchViewClickListener(this));
        mPullToRefreshListView.addHeaderView(s);
        mPullToRefreshListView.getRefreshableView().addHeaderView(bannerView);
        mPullToRefreshListView.getRefreshableView().addHeaderView(cityEnterView);
        mPullToRefreshListView.setOnRefreshListener(new RefreshListener(this));
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        postAdapter = new SameCityPostAdapter(this, postList);
        circlePostAdapter = new PostsListAdapter2(this, circlePostList);

        // The adapter is chosen from isHotCity here and again when a city is picked. loadPosts
        // uses the same flag to pick the request and response type.
        if (isHotCity) {
            mPullToRefreshListView.setAdapter(postAdapter);
        } else {
            mPullToRefreshListView.setAdapter(circlePostAdapter);
        }
        mPullToRefreshListView.setOnLastItemVisibleListener(new LastItemVisibleListener(this));
        mPullToRefreshListView.setOnItemClickListener(new ItemClickListener(this));
    }

    /**
     * position counts the list headers, so with 3 headers, position 5 maps to postList index 2.
     * Stream ad rows open their link and report a click; normal posts open the detail screen.
     */
    void openPostDetail(int position) {
        GlobalFlags.detailOpened = true;
        EventTracker.onEvent(this, "city_except11_detail");

        SameCityPostListBean post = postList.get(position - mPullToRefreshListView.getRefreshableView().getHeaderViewsCount());
        if (post instanceof CityAdStreamBean) {
            //广告流
            CityAdStreamBean adPost = (CityAdStreamBean) post;
            UrlUtils.open(this, adPost.getClick_url());
            //tracker
            AdTracker.reportClick(this, adPost.click_code, mUserInfoUtil.getUid());
        } else {
            //正常帖
            DetailEntry entry = new DetailEntry(DetailEntry.MODE_CITY_DETAILS);
            // Non-hot cities switch the entry to the circle detail mode.
            if (!CityListManager.isHotCity(siteCode)) {
                //非热门版也加统计
                entry.setMode(DetailEntry.MODE_MMQ_DETAILS);
            }
            if (post.getAttachedimages() != null && post.getAttachedimages().size() > 0) {
                entry.hasPic =true;
            }
            entry.setIsFromSameCity(true);
            entry.setFid(post.getFid());
            entry.setFname(post.getGroup_name());
            entry.setTid(post.getTid());
            entry.setAuthor(post.getAuthor());
            entry.setAuthorid(post.getAuthorid());
            entry.setTitle(post.getSubject());
            entry.setViews(post.getViews());
            entry.setReplies(post.getReplies());
            entry.setSite(post.getSite());
            entry.setDateline(post.getDateline());//时间戳

            // A server ad post reports its click URL; if it also has a page URL, that page opens
            // instead of the detail screen.
            if(1 == post.getIs_ad()){
                MonitorUtils.report(this, post.getClick_url());
                if(!StringUtils.isEmpty(post.getUrl())){
                    //外链网页
                    UrlUtils.open(this, post.getUrl());
                    return;
                }
            }
            DetailActivity.start(this, entry);
        }
    }

    /**
     * getItemAtPosition already skips the headers, so no offset is needed. An ad row opens its
     * link after reporting; a star block row does nothing; any other row is treated as a post.
     */
    void onCircleItemClick(AdapterView<?> parent, int position) {
        GlobalFlags.detailOpened = true;
        EventTracker.onEvent(this, "city_except11_detail");

        Object obj = parent.getItemAtPosition(position);

        if (obj instanceof CirclePostListAllBean.AdEntity.DataEntity) {
            CirclePostListAllBean.AdEntity.DataEntity adPost = (CirclePostListAllBean.AdEntity.DataEntity) obj;
            MonitorUtils.report(this, adPost.getClick_monitor());
            UrlUtils.open(this, adPost.getLink());
            return;

        } else if (!(obj instanceof StartsRecommendBean)) {
            CirclePostListBean bean = (CirclePostListBean) obj;

            DetailEntry entry = new DetailEntry(DetailEntry.MODE_CITY_DETAILS);
            if (bean.getAttachedimages()!=null&&bean.getAttachedimages().size()>0) {
                entry.hasPic=true;
            }
            entry.setMode(DetailEntry.MODE_MMQ_DETAILS);
            entry.setSite(bean.getSiteflag());
            entry.setFid(bean.getFid());
            entry.setPreviousFid(bean.getFid());
            entry.setTid(bean.getTid());
            entry.setAuthor(bean.getAuthor());
            entry.setAuthorid(bean.getAuthorid());
            entry.setTitle(bean.getSubject());
            entry.setViews(bean.getViews());
            entry.setReplies(bean.getReplies());
            entry.setSite(bean.getSiteflag());
            entry.setDateline(bean.getDateline());
            DetailActivity.start(this, entry);
        }
    }

    final void openSearch() {
        Intent intent = new Intent(this, UniversalSearch.class);
        String fid = "";
        if (!CityListManager.isHotCity(siteCode)) {
            // cityId is read from preferences, not from user info.
            String cityId = PrefsUtils.getString(this, "cityId");
            // Hot cities send an empty fid. Other cities send cityId plus 1000 as text, so "25"
            // becomes "1025"; an unknown cityId sends an empty fid.
            if (!StringUtils.isEmpty(cityId)) {
                fid += Integer.parseInt(cityId) + 1000;
            }
        }
        intent.putExtra("fid", fid);
        intent.putExtra("site", siteCode);
        intent.putExtra("from_flag", 2);
        intent.putExtra("cityName", cityName);
        SameCityBigListBean bean = null;

        // An empty cityList or an out-of-range index throws here; bean then stays null and nothing
        // is launched.
        try {
            bean = cityList.get(selectedCityIndex);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (bean != null) {
            intent.putExtra("cityBean", bean);
            putSubfidExtras(intent, bean);
            EventTracker.onEvent(this, "quan322_citySearch");
            ActivityLauncher.getInstance().start(this, intent);
        }
    }

    /**
     * Sends fup values when the bean's fup is non-null, and subfid values otherwise. Unlike
     * openPostsForCity, an empty but non-null fup takes the fup path. Index 0 is skipped as there.
     */
    private void putSubfidExtras(Intent intent, SameCityBigListBean cityBean) {
        if (cityBean.getFup() != null) {
            // 选择父版
            String[] array = new String[cityList.size() - 1];
            String[] arrayName = new String[cityList.size() - 1];
            for (int i = 0; i < cityList.size(); i++) {
                if (i == 0) {
                    continue;
                }
                array[i - 1] = cityList.get(i).getFup();
                arrayName[i - 1] = cityList.get(i).getName();
            }
            intent.putExtra("subfids", array);
            intent.putExtra("subfidNames", arrayName);
        } else {
            // 不用选父版了
            String[] array = new String[cityList.size() - 1];
            String[] arrayName = new String[cityList.size() - 1];
            for (int i = 0; i < cityList.size(); i++) {
                if (i == 0) {
                    continue;
                }
                array[i - 1] = cityList.get(i).getSubfid();
                arrayName[i - 1] = cityList.get(i).getName();
            }
            intent.putExtra("subfids", array);
            intent.putExtra("subfidNames", arrayName);
        }
    }

    /**
     * Uses the isHotCity field, so the request type matches the adapter chosen with the same flag.
     */
    final void loadPosts() {
        if (isHotCity) {
            requestSitePosts();
        } else {
            requestCirclePosts();
        }
    }

    private void requestSitePosts() {

        Map<String, String> param = new HashMap<>();

        // A first load shows the blocking loading body; pull refresh and load-more rely on the
        // list's own indicator.
        if (!isRefreshing && !isLoadingMore) {
            mDialogBody.setVisibility(View.VISIBLE);
        } else {
            mDialogBody.setVisibility(View.GONE);
        }
        String url;
        if ((!"-1".equals(currentFid))) {
            url = ApiUrls.SAME_CITY_POSTS;
            // 筛选帖子
            param.put("uid", mUserInfoUtil.getUid());
            param.put("site", siteCode);
            param.put("type", "1");
            param.put("page", pageNumber + "");
            param.put("perpage", pageSize + "");
            if(!StringUtils.isEmpty(lastDateline)) {
                param.put("dateline", lastDateline);
            }

            if ("0".equals(currentFid)) {
                param.put("nullfid", "1");
            } else {
                param.put("fup", currentFid);
            }
        } else {
            // 全部
            url = ApiUrls.SAME_CITY_ALL_POSTS;
            param.put("site", siteCode);
        }
        String requestUrl = UrlBuilder.buildUrl(url, param);

        // The handler object is the queued request itself, built with this activity and the
        // response class.
        addQueue(new SitePostsCallback(this, requestUrl, SameCityPostListResponse.class));
    }

    private void requestCirclePosts() {
        Map<String, String> param = new HashMap<>();

        if (!isRefreshing && !isLoadingMore) {
            mDialogBody.setVisibility(View.VISIBLE);
        } else {
            mDialogBody.setVisibility(View.GONE);
        }

        // Circle posts are keyed by cityname rather than site code.
        param.put("type", "1");
        param.put("cityname", cityName);
        param.put("page", pageNumber + "");
        param.put("perpage", pageSize + "");
        if(!StringUtils.isEmpty(lastDateline)) {
            param.put("dateline", lastDateline);
        }

        if (!"1".equals(currentFid)) {
            param.put("subfid", currentFid);
        } else {
            param.put("subfid", "0");//全部用subfid==0

        }

        String requestUrl = UrlBuilder.buildUrl(ApiUrls.CIRCLE_POSTS,param);

        // CirclePostsCallback is both the request and its handler, holding this activity.
        addQueue(new CirclePostsCallback(this, requestUrl, CirclePostListAllResponse.class));

    }

    //加载圈中圈的帖子
    public void onPostsLoaded(CirclePostListAllResponse response) {

        // Only a null data returns early. A non-null data with no threads still goes through the
        // ad, paging and mode steps below.
        CirclePostListAllBean entry = response.data;
        List<CirclePostListBean> posts = new ArrayList<>();

        if (entry != null) {
            posts = entry.getThreads();

            if(StringUtils.isNotEmpty(entry.getStars())) {
                startsRecommend = new StartsRecommendBean();
                startsRecommend.setStarEntries(entry.getStars());
            }
            // The server position is one-based; 3 becomes index 2, while 0 stays 0.
            starPosition = entry.getStar_position();
            if(starPosition > 0) {
                starPosition = starPosition - 1;
            }

        } else if (entry == null || !StringUtils.isNotEmpty(posts)) {
            updateErrorState(2);
            return;
        }
        adEntity = entry.getAd();

        if (StringUtils.isNotEmpty(posts)) {
            if(pageNumber == 1) {
                circlePostList.clear();
            }
            circlePostList.addAll(posts);

            // The star block goes in only on the first page and only when the index is within the
            // list; adding at index == size appends it.
            if(pageNumber == 1 && circlePostList.size()>=starPosition && null != startsRecommend) {

                //曝光上报
                reportExposures();

                circlePostList.add(starPosition, startsRecommend);

            }

        }

        topNum = entry.getTopNum();

        // Ads are placed after posts and star block are in the list, so their indexes count those
        // rows.
        if (adEntity != null && StringUtils.isNotEmpty(adEntity.getList()) && circlePostAdapter != null) {

            /**
             * 根据顶置广告帖个数和广告帖插入类型确定插入广告帖
             */
            insertAdEntries();

            /**
             * 广告管理者相关监控地址
             */
            reportAdMonitors(adEntity.getList());
        }

        // pageNumber advances even when this page had no threads.
        pageNumber++;
        circlePostAdapter.notifyDataSetChanged();

        int total = entry.getTotal();
        // Only post rows count toward total, not the inserted ads or the star block. Pull-up
        // loading turns off once that count reaches total.
        int postCount = 0;
        for (CirclePostListBean bean : circlePostList) {
            if (!(bean instanceof StartsRecommendBean) && !(bean instanceof CirclePostListAllBean.AdEntity.DataEntity)) {
                postCount++;
            }
        }
        // For example, 20 posts plus 2 ads and a star block against a total of 20 gives postCount
        // 20, so only pull-down stays enabled.
        if(postCount >= total){
            mPullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        } else{
            mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        }

        // isDataLoaded is not changed here, so the state shown depends on how it was set
        // elsewhere.
        updateErrorState(2);
    }

    /**
     * Replaces adPostList with this batch's is_ad == 1 posts, then reports exposures for them and
     * for the monitor URLs.
     */
    void collectAdPosts(List<SameCityPostListBean> posts) {
        adPostList.clear();

        for (SameCityPostListBean bean : posts) {
            if (1 == bean.getIs_ad()) {
                adPostList.add(bean);
            }
        }

        //曝光上报
        reportExposures();
    }

    /**
     * 广告相关监控地址
     */
    private void reportAdMonitors(List<CirclePostListAllBean.AdEntity.DataEntity> adLists) {
        // Reports each ad's monitor URL once for every page that inserts ads.
        for (int i=0; i<adLists.size(); i++) {
            MonitorUtils.reportMonitor(this, adLists.get(i).getMonitor());
        }
    }

    /**
     * 上报置顶广告帖曝光数和点击数
     */
    public void reportExposures(){
        // Reports the pv URL of each server ad post, then the click and general monitor URLs if
        // set, then the whole monitorUrls list.
        if(StringUtils.isNotEmpty(adPostList)){
            for(SameCityPostListBean bean:adPostList){
                MonitorUtils.report(MMApplication.getAppContext(),bean.getPv_url());
            }
        }
        if(!StringUtils.isEmpty(clickMonitorUrl)){
            MonitorUtils.report(MMApplication.getAppContext(),clickMonitorUrl);
        }
        if (!StringUtils.isEmpty(monitorUrl)) {
            MonitorUtils.reportMonitor(MMApplication.getAppContext(), monitorUrl);
        }
        MonitorUtils.reportMonitors(MMApplication.getAppContext(), monitorUrls);
    }

    /**
     * A spacing of 0 or less defaults to 6; 1 is added, so ads sit 7 rows apart. A positive
     * min_position is made zero-based, while 0 or less uses index 8 as is. Example: spacing 0, min
     * 0, topNum 2, 30 rows and 3 ads gives inserts at 10, 17 and 24, growing the list to 33.
     */
    private void insertAdEntries() {

        int position_spacing = adEntity.getPosition_spacing();
        if (position_spacing <= 0) {
            position_spacing = 6;//默认间隔
        }
        position_spacing += 1;//往后移动一位

        int min_position = adEntity.getMin_position();
        if (min_position <= 0) {
            min_position = 8;//默认起始位置
        } else {
            min_position -= 1;
        }

        int index = min_position;

        if (topNum != -1) {
            // 无顶置帖不需要加上顶置个数
            index = index + topNum;
        }

        int ls = circlePostList.size();
        List<CirclePostListAllBean.AdEntity.DataEntity> adLists = adEntity.getList();
        // Stops once the next index is past the end; index == size is allowed and appends.
        for (int i = 0; (i < adLists.size()) && (ls >= index); i++) {

            ((List) circlePostList).add(index, adLists.get(i));
            ls = circlePostList.size();
            index = index + position_spacing;
        }
    }

    /**
     * Clears the resume index, the old response and the queued ads, so the next insertStreamAds
     * starts from min_position again. The city id goes in both city arguments.
     */
    public void requestStreamAds() {
        nextAdPosition = 0;
        streamAdsResponse = null;
        pendingAdList.clear();

        HashMap<String, Object> params = new HashMap<>();
        params.put("bb_type", mUserInfoUtil.getBB_type());
        ADUtils.INSTANCE.getListAds(this, mUserInfoUtil.getCityId(), "toutiao_stream", mUserInfoUtil.getCityId(), mUserInfoUtil.getBb_brithday(), mUserInfoUtil.getUid(),
                params, new StreamAdsCallback(this));
    }

    /**
     * Returns null when the ad has no content. Otherwise it maps brand, image, title and pictures
     * onto a stream bean with showType 2.
     */
    CityAdStreamBean toAdStreamBean(ListAdsModel.ListBean adsBean) {
        CityAdStreamBean bean = null;
        ListAdsModel.ListBean.ContentBean content = adsBean.content;
        if (null != content) {

            bean = new CityAdStreamBean();
            bean.setShowType(2);
            bean.setAuthor(content.brand_name);
            bean.setPic(content.img);
            bean.setSubject(content.title);
            bean.setAttachedimages(content.pic_list);
            bean.setClick_url(adsBean.adlink);
            bean.setClick_code(adsBean.click_code);
            bean.setSiteflag(adsBean.adflag);

            //智能广告位
            bean.luke_tag = adsBean.luke_tag;
        }
        return bean;
    }

    /**
     * Spacing 0 or less becomes 0, then 1 is added, so default ads sit in adjacent rows. Example:
     * topNum -1, spacing 3 and min 5 give index 4; 10 posts and 4 pending ads insert at 4, 8 and
     * 12. The fourth waits because 16 is past the 13 rows; nextAdPosition keeps 16 for the next
     * page.
     */
    final void insertStreamAds() {
        if (null != streamAdsResponse) {
            ListAdsModel data = streamAdsResponse.data;
            if (null != data) {
                ListAdsModel.ListSetting ls = data.list_setting;
                if (null != ls) {

                    int position_spacing = ls.position_spacing;
                    if (position_spacing <= 0) {
                        position_spacing = 0;//默认间隔
                    }
                    position_spacing += 1;//往后移动一位

                    int min_position = ls.min_position;
                    if (min_position <= 0) {
                        min_position = 0;//默认起始位置
                    } else {
                        min_position -= 1;
                    }

                    int index = min_position;

                    if (topNum != -1) {
                        // 无顶置帖不需要加上顶置个数
                        index = index + topNum;
                    }

                    int ls1 = postList.size();
                    List<CityAdStreamBean> adLists = pendingAdList;

                    // 接着上次插入的位置继续
                    index = nextAdPosition != 0 ? nextAdPosition : index;

                    // Ads are inserted in order from the front, so removing index 0 for each
                    // insert leaves exactly the ones not placed.
                    List<CityAdStreamBean> temp = new ArrayList<>();

                    for (int i = 0; i < adLists.size(); i++) {
                        temp.add(adLists.get(i));
                    }

                    for (int i = 0; (i < adLists.size()) && (ls1 >= index); i++) {

                        CityAdStreamBean bean = adLists.get(i);
                        postList.add(index, bean);
                        ls1 = postList.size();
                        index = index + position_spacing;
                        nextAdPosition = index;
                        temp.remove(0);

                    }

                    //重新设置下
                    pendingAdList = temp;

                    // Only postAdapter is notified, so this path serves hot-city lists.
                    postAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * 广告banner加载成功
     */
    public void onListAdsLoaded(List<ListAdsModel.ListBean> adLists) {
        // A null argument keeps the previous ads; only a non-null list replaces them.
        if (null != adLists) {
            listAds.clear();
            listAds.addAll(adLists);
        }

        if (StringUtils.isNotEmpty(listAds)) {
            // Only ads with content give a picture. The container is shown whenever ads exist,
            // even if none had a picture.
            List<String> pics = new ArrayList<>();
            for (int i = 0; i < listAds.size(); i++) {
                ListAdsModel.ListBean.ContentBean content = listAds.get(i).content;
                if (null != content) {
                    pics.add(content.pic);
                }
            }
            if (StringUtils.isNotEmpty(pics)) {
                //刷新广告
                bannerAd.setImages(pics);
                //显示广告容器
                bannerView.setVisibility(View.VISIBLE);
            }
            bannerView.setVisibility(View.VISIBLE);
        } else {
            listAds.clear();
            bannerView.setVisibility(View.GONE);
        }

    }

    /**
     * Same call shape as requestStreamAds, with another placement key and TongchengAdsCallback as
     * the handler.
     */
    final void requestTongchengAds() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("bb_type", mUserInfoUtil.getBB_type());
        ADUtils.INSTANCE.getListAds(this, mUserInfoUtil.getCityId(), "tongcheng_list", mUserInfoUtil.getCityId(), mUserInfoUtil.getBb_brithday(), mUserInfoUtil.getUid(),
                params, new TongchengAdsCallback(this));
    }

    /**
     * Must run before initListView, which adds bannerView as a header; the callback receives this
     * activity.
     */
    private void initBannerAd() {

        //生成广告轮播图
        bannerAd = new BannerAdHelper(this);
        bannerAd.setCallback(new BannerAdCallback(this));
        //获取轮播的广告容器
        bannerView = bannerAd.getView();
    }

    @Override
    public void finish() {
        // The finish trace runs after super.finish().
        super.finish();
        ActivityInfo.finishActivity(getClass().getName());
    }

    @Override
    public void onStart() {
        ActivityInfo.onStartTrace(getClass().getSimpleName());
        super.onStart();
        ActivityInfo.endStartTrace(getClass().getSimpleName());
    }

    @Override
    public void onStop() {
        super.onStop();
        ActivityInfo.stopActivity();
    }
}
