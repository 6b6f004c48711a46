/*
 * Shows one tab of city posts in a pull-to-refresh list. onCreate reads the stored prefs and the
 * arguments and decides useSameCityList; onCreateView then builds either the same-city list and
 * adapter or the circle list and adapter. loadData sends a signed request for the chosen source
 * and the current page, and the package's tab, refresh, load-more and retry listeners set page,
 * refreshing and loadingMore before they call it. Circle responses come back through
 * onPostsLoaded, which inserts a star row and ads. trackExposure and reportAdMonitors send the ad
 * tracking URLs.
 */
package cn.albevex.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.albevex.activity.R;
import cn.albevex.activity.SameCityActivity;
import cn.albevex.adapter.PostsListAdapter2;
import cn.albevex.adapter.SameCityPostAdapter;
import cn.albevex.bean.CirclePostListAllBean;
import cn.albevex.bean.CirclePostListAllResponse;
import cn.albevex.bean.CirclePostListBean;
import cn.albevex.bean.SameCityPostListBean;
import cn.albevex.bean.SameCityPostListResponse;
import cn.albevex.bean.StartsRecommendBean;
import cn.albevex.http.UrlSigner;
import cn.albevex.post.detail.DetailActivity;
import cn.albevex.post.detail.bean.DetailEntry;
import cn.albevex.util.AdManager;
import cn.albevex.util.AnalyticsUtil;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.CityManager;
import cn.albevex.util.ErrorViewHelper;
import cn.albevex.util.LogUtil;
import cn.albevex.util.MMApplication;
import cn.albevex.util.PrefUtil;
import cn.albevex.util.SpanLinkHelper;
import cn.albevex.util.StringUtils;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SameCityFragment extends BaseFragment {
    LinearLayout contentLayout;
    PullToRefreshListView listView;
    SameCityActivity activity;
    SameCityPostAdapter sameCityAdapter;
    PostsListAdapter2 circleAdapter;
    List<SameCityPostListBean> sameCityPosts;
    private List<CirclePostListBean> circlePosts;

    ViewStub errorStub;
    private ErrorViewHelper loadingHelper;
    private View emptyView8;

    View freshListLayout;
    /**
     * Set by the refresh and load-more listeners. While either is true, loadData hides
     * contentLayout so that only the pull indicator shows.
     */
    boolean refreshing;
    boolean loadingMore;
    /**
     * Set when a post is opened; onResume then sends exposure again, once, and clears it.
     */
    private boolean needsRefresh = false;

    /**
     * Built only when a circle response carries stars, and it stays set across later pages.
     */
    public StartsRecommendBean starsRecommend;
    /**
     * Zero-based row for the star entry, after onPostsLoaded lowers the server's value by one.
     */
    protected int starPosition;

    /**
     * readArguments reads these arguments back in onCreate. position must equal the host
     * activity's currentPosition for onTabVisible to load.
     */
    public static SameCityFragment newInstance(String arg, int position) {
        SameCityFragment f = new SameCityFragment();
        Bundle args = new Bundle();
        args.putString("fupId", arg);
        args.putInt("position", position);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both run in onCreate, before onCreateView, because setupAdapter depends on
        // useSameCityList and the loaders use site, uid, cityName and fupId.
        initPrefs();
        readArguments();
    }

    private void readArguments() {
        fupId = getArguments().getString("fupId");
        position = getArguments().getInt("position");
    }

    private void initPrefs() {
        uid = userManager.getUid();
        site = PrefUtil.getString(getActivity(), "site");
        cityName = PrefUtil.getString(getActivity(), "cityname");
        // 当前城市是否支持“同城帖”组件，也就是支持灌水
        useSameCityList = CityManager.isSupportedCity(site);
    }

    /**
     * Defaults that initPrefs replaces with the stored values before any load.
     */
    private String site = "gz"; // 城市的site标记
    private String cityName = "广州";
    /**
     * Page sent by both loaders. The tab, pull-down and retry paths reset it to 1, and
     * onPostsLoaded advances it after each circle page.
     */
    int page = 1;
    private int perPage = 20;
    String dateline;

    /**
     * Ad rows of the latest same-city page; collectAdPosts fills them and trackExposure sends
     * them.
     */
    private List<SameCityPostListBean> adPosts = new ArrayList<>();
    /**
     * trackExposure sends each of these two URLs only when it is non-empty, and passes monitorUrls
     * to AdManager.sendUrls as it stands.
     */
    String exposeUrl;
    String clickTrackUrl;
    List<String> monitorUrls;
    // 是否使用同城帖数据
    // 如果该城市支持同城帖，则展示同城帖
    // 如果不支持，则展示圈子
    boolean useSameCityList = true;
    /**
     * 同圈子相关的数据
     */
    private int topNum;

    // 附加参数，表示查看哪个圈子的帖子的 fid 号
    String fupId = "-1";
    int position = 0;

    // ********************************************
    // * 生命周期
    // ********************************************

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.new_same_city_refresh_list, container, false);
        bindViews(view);
        initViews();
        return view;
    }

    /**
     * 绑定控件
     */
    private void bindViews(View view) {
        contentLayout = (LinearLayout) view.findViewById(R.id.dialogbody);
        contentLayout.setVisibility(View.GONE);
        listView = (PullToRefreshListView) view.findViewById(R.id.listView);
        errorStub = (ViewStub) view.findViewById(R.id.vs_error);
        freshListLayout = view.findViewById(R.id.fresh_list_layout);
    }

    private void initViews() {
        setupAdapter();
        setupListeners();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The host must be a SameCityActivity. onTabVisible reads its currentPosition, and the tab
        // listener registered here reloads on tab selection.
        activity = (SameCityActivity) getActivity();
        activity.setTabListener(new SameCityTabListener(this));

        setFirstLoad(true);
        setUserVisibleHint(true);
    }

    @Override
    public void onTabVisible() {
        super.onTabVisible();
        // Only the fragment whose position matches the activity's current tab loads data and sends
        // exposure; the other tabs do nothing here.
        if (position == activity.currentPosition) {
            setFirstLoad(false);
            reloadData();
            trackExposure();
        }
    }

    /**
     * 重新加载数据
     */
    private void reloadData() {
        loadData();
    }

    private void setupAdapter() {
        // Only one of the two lists and adapters is created. The other stays null, since
        // useSameCityList is not changed after onCreate in this class.
        if (useSameCityList) {
            sameCityPosts = new ArrayList<>();
            sameCityAdapter = new SameCityPostAdapter(getActivity(), sameCityPosts);
            listView.setAdapter(sameCityAdapter);
        } else {
            circlePosts = new ArrayList<>();
            circleAdapter = new PostsListAdapter2(getActivity(), circlePosts);
            listView.setAdapter(circleAdapter);
        }

        listView.setMode(PullToRefreshBase.Mode.BOTH);
        freshListLayout.setBackgroundResource(R.color.transparent);

        loadingHelper = new ErrorViewHelper(getActivity());
        loadingHelper.setResultCallback(new SameCityReloadListener(this));
    }

    private void setupListeners() {
        listView.setOnRefreshListener(new SameCityRefreshListener(this));
        listView.setOnLastItemVisibleListener(new SameCityLoadMoreListener(this));
        listView.setOnItemClickListener(new SameCityItemClickListener(this));
    }

    /**
     * 打开同城帖（即帖子从一个同城页面往里面打开）
     *
     * @param mPosition 位置
     */
    void openSameCityPost(int mPosition) {
        needsRefresh = true;
        AnalyticsUtil.onEvent(getActivity(), "city_except11_detail");
        // The position includes the list's header rows; subtracting them gives the index into
        // sameCityPosts.
        SameCityPostListBean item = sameCityPosts.get(mPosition - ((ListView) listView.getRefreshableView())
                .getHeaderViewsCount());
        DetailEntry extra = new DetailEntry(DetailEntry.MODE_CITY_DETAILS);
        // Sites without same-city support open the detail page in MMQ mode instead.
        if (!CityManager.isSupportedCity(site)) {
            extra.setMode(DetailEntry.MODE_MMQ_DETAILS);
        }
        extra.setIsFromSameCity(true);
        extra.setFid(item.getFid());
        extra.setFname(item.getGroup_name());
        extra.setTid(item.getTid());
        extra.setAuthor(item.getAuthor());
        extra.setAuthorid(item.getAuthorid());
        extra.setTitle(item.getSubject());
        extra.setViews(item.getViews());
        extra.setReplies(item.getReplies());
        extra.setSite(item.getSite());
        extra.setDateline(item.getDateline());
        // An ad post sends its click URL first. If the ad has its own url, that url opens in place
        // of the detail page.
        if (1 == item.getIs_ad()) {// 广告帖
            AdManager.sendAdPv(getActivity(), item.getClick_url());
            if (!StringUtils.isEmpty(item.getUrl())) {
                SpanLinkHelper.openUrl(getActivity(), item.getUrl());
                return;
            }
        }
        DetailActivity.start(getActivity(), extra);
    }

    /**
     * 打开圈子里的帖
     *
     * @param parent   列表视图。
     * @param mPosition item位置
     */
    void openCirclePost(AdapterView<?> parent, int mPosition) {
        needsRefresh = true;
        AnalyticsUtil.onEvent(getActivity(), "city_except11_detail");

        // getItemAtPosition resolves the header offset itself. The list holds posts, ad entries
        // and the star row, so the object's type picks the action, and a tap on the star row does
        // nothing.
        Object object = parent.getItemAtPosition(mPosition);
        if (object instanceof CirclePostListAllBean.AdEntity.DataEntity) {
            CirclePostListAllBean.AdEntity.DataEntity mEntity = (CirclePostListAllBean.AdEntity.DataEntity) object;
            AdManager.sendAdClick(getActivity(), mEntity.getClick_monitor());
            SpanLinkHelper.openUrl(getActivity(), mEntity.getLink());
        } else if (object instanceof StartsRecommendBean) {
            return;
        } else {
            CirclePostListBean item = (CirclePostListBean) object;
            DetailEntry mEntity = new DetailEntry(DetailEntry.MODE_CITY_DETAILS);
            // Circle posts always use MMQ mode, which replaces the city mode given to the
            // constructor.
            mEntity.setMode(DetailEntry.MODE_MMQ_DETAILS);
            mEntity.setSite(item.getSiteflag());
            mEntity.setFid(item.getFid());
            mEntity.setPreviousFid(item.getFid());
            mEntity.setTid(item.getTid());
            mEntity.setAuthor(item.getAuthor());
            mEntity.setAuthorid(item.getAuthorid());
            mEntity.setTitle(item.getSubject());
            mEntity.setViews(item.getViews());
            mEntity.setReplies(item.getReplies());
            mEntity.setSite(item.getSiteflag());
            mEntity.setDateline(item.getDateline());
            DetailActivity.start(getActivity(), mEntity);
        }
    }

    /**
     * 加载数据，同城帖，同圈子数据加载
     */
    final void loadData() {
        if (useSameCityList) {
            loadSameCity();
        } else {
            loadCirclePosts();
        }
    }

    /**
     * 加载同城帖数据（灌水）
     */
    private void loadSameCity() {
        Map<String, String> extra = new HashMap<>();
        // 加载数据时，如果在进行刷新或加载更多，则加载视图隐藏，否则显示
        if (loadingMore || refreshing) {
            contentLayout.setVisibility(View.GONE);
        } else {
            contentLayout.setVisibility(View.VISIBLE);
        }

        String urlPrefix;
        // fupId "-1" asks the site list with only the site value and no paging. Any other fupId
        // asks the same-city list with paging and a forum filter.
        if ("-1".equals(fupId)) {
            extra.put("site", site);
            urlPrefix = ApiUrls.SITE_POST_LIST;
        } else {
            extra.put("uid", uid);
            extra.put("site", site);
            extra.put("type", "1");
            extra.put("page", page + "");
            extra.put("perpage", perPage + "");
            if (!StringUtils.isEmpty(dateline)) {
                extra.put("dateline", dateline);
            }

            // "0" sends nullfid=1 instead of a fup value; fupId "12" sends fup=12.
            if ("0".equals(fupId)) {
                extra.put("nullfid", "1");
            } else {
                extra.put("fup", fupId);
            }
            urlPrefix = ApiUrls.SAME_CITY_POST_LIST;
        }

        String request = UrlSigner.signUrlMode14(urlPrefix, extra);
        // SameCityPostListCallback handles the response and is given this fragment.
        addRequest(new SameCityPostListCallback(this, request, SameCityPostListResponse.class));
    }

    /**
     * 从给定的同城帖列表数据中，只收集广告贴。
     *
     * @param posts 帖子列表
     */
    void collectAdPosts(List<SameCityPostListBean> posts) {
        // Cleared first, so trackExposure reports only the ads of the latest page.
        adPosts.clear();
        for (SameCityPostListBean post : posts) {
            if (1 == post.getIs_ad()) {
                adPosts.add(post);
            }
        }
        // 发送一次数据
        trackExposure();
    }

    /**
     * 从服务器加载圈子里的帖子列表。
     */
    private void loadCirclePosts() {
        Map<String, String> extra = new HashMap<>();
        // 加载数据时，如果在进行刷新或加载更多，则加载视图隐藏，否则显示
        if (loadingMore || refreshing) {
            contentLayout.setVisibility(View.GONE);
        } else {
            contentLayout.setVisibility(View.VISIBLE);
        }

        extra.put("type", "1");
        extra.put("cityname", cityName);
        extra.put("page", page + "");
        extra.put("perpage", perPage + "");
        if (!StringUtils.isEmpty(dateline)) {
            extra.put("dateline", dateline);
        }

        // fupId "1" is sent as subfid 0. Any other value, the default "-1" included, is sent
        // unchanged.
        if (!"1".equals(fupId)) {
            extra.put("subfid", fupId);
        } else {
            extra.put("subfid", "0");
        }

        String request = UrlSigner.signUrlMode14(ApiUrls.CIRCLE_POST_LIST, extra);
        addRequest(new CirclePostListCallback(this, request, CirclePostListAllResponse.class));
    }

    /**
     * 同圈子数据回调处理
     *
     * @param response data内圈子模块内容。
     */
    public void onPostsLoaded(CirclePostListAllResponse response) {
        CirclePostListAllBean data = response.data;

        List<CirclePostListBean> postList = new ArrayList<>();
        if (data != null) {
            postList = data.getThreads();

            // starsRecommend is replaced only when stars are present, so an earlier entry stays
            // when a later page has none.
            if (StringUtils.isNotEmpty(data.getStars())) {
                starsRecommend = new StartsRecommendBean();
                starsRecommend.setStarEntries(data.getStars());
            }

            starPosition = data.getStar_position();
            // The server value is one-based, so 3 becomes row 2; a value of 0 or less stays as it
            // is.
            if (starPosition > 0) {
                starPosition--;
            }
        } else if (data == null || !StringUtils.isNotEmpty(postList)) {
            showStatus(2);
            return;
        }

        // 广告列表数据初始化
        adEntity = data.getAd();

        // 请求成功处理
        if (StringUtils.isNotEmpty(postList)) {
            // Page 1 replaces the old rows, and only page 1 gets the star row inserted.
            if (page == 1) {
                circlePosts.clear();
            }
            circlePosts.addAll(postList);
            // The star row goes in only when the list is long enough; starPosition 2 needs at
            // least 2 posts and puts the star at row 2.
            if (page == 1 && circlePosts.size() >= starPosition
                    && starsRecommend != null) {
                circlePosts.add(starPosition, starsRecommend);
            }
        }

        // topNum is set before insertAds reads it. Unless it is -1, it moves the first ad that
        // many rows further down.
        topNum = data.getTopNum();
        // 插入广告
        if (adEntity != null && StringUtils.isNotEmpty(adEntity.getList()) && circleAdapter != null) {
            insertAds();
            reportAdMonitors(adEntity.getList());
        }

        // 加载完成后，刷新列表。
        page++;
        circleAdapter.notifyDataSetChanged();

        // 判断是否有更多帖
        int total = data.getTotal();
        // circlePosts also holds the star and ad rows, so only post rows count toward total here.
        if (countPosts() < total) { // 是否还有更多
            listView.setMode(PullToRefreshBase.Mode.BOTH);
        } else {
            listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }
        showStatus(2);
    }

    private int countPosts() {
        int count = 0;
        // The raw cast lets the loop see the star and ad objects stored in a list typed for posts.
        for (Object item : (List) circlePosts) {
            if (!(item instanceof StartsRecommendBean)
                    && !(item instanceof CirclePostListAllBean.AdEntity.DataEntity)) {
                count++;
            }
        }
        return count;
    }

    /**
     * Only the active source's list decides between showing the status view and hiding it; the
     * other list is null. The stub is inflated at most once, and emptyView8 keeps the result.
     */
    void showStatus(int status) {
        // 判断是否需要加载异常提示视图
        // 初次没有数据
        if ((!StringUtils.isNotEmpty(sameCityPosts) && useSameCityList)
                || (!StringUtils.isNotEmpty(circlePosts) && !useSameCityList)) {
            if (errorStub != null && emptyView8 == null) {
                emptyView8 = errorStub.inflate();
            }
            if (emptyView8 != null) {
                loadingHelper.showErrorView(listView, contentLayout, emptyView8, status);
            }
        } else {
            if (emptyView8 != null) {
                emptyView8.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // After the user returns from an opened post, exposure is sent once more.
        if (needsRefresh) {
            trackExposure();
            needsRefresh = false;
        }
    }
    // ***************************************************
    // / * 日常统计部分
    // *************************************************

    /**
     * 在界面显示后，发送广告曝光响应统计数值
     */
    public void trackExposure() {
        // 同城帖
        if (StringUtils.isNotEmpty(adPosts)) {
            // Each ad post from the latest same-city page is reported by its pv_url every time
            // this runs, so repeated calls report it again.
            for (SameCityPostListBean post : adPosts) {
                AdManager.sendAdPv(MMApplication.getInstance(),
                        post.getPv_url());
            }
            LogUtil.debug("AppLog", "统计一次啦");
        }

        if (!StringUtils.isEmpty(exposeUrl)) {
            AdManager.sendAdPv(MMApplication.getInstance(), exposeUrl);
        }

        if (!StringUtils.isEmpty(clickTrackUrl)) {
            AdManager.sendAdCallback(MMApplication.getInstance(), clickTrackUrl);
        }

        AdManager.sendUrls(MMApplication.getInstance(), monitorUrls);
    }

    /**
     * 广告信息数据保存的bean。
     */
    public CirclePostListAllBean.AdEntity adEntity;

    /**
     * 在圈子列表的正常数据中插入广告信息
     */
    private void insertAds() {
        // With spacing and min_position both 0 and topNum -1, spacing becomes 6+1=7 and the first
        // ad row is 8. With 20 rows and three ads, the ads land at rows 8, 15 and 22, six posts
        // apart, because the +1 accounts for the inserted ad itself.
        int spacing = adEntity.getPosition_spacing();
        if (spacing <= 0) {
            spacing = 6; // 默认广告间隔
        }
        spacing += 1;

        int minPosition = adEntity.getMin_position();
        if (minPosition <= 0) {
            minPosition = 8; // 默认开始广告位置
        } else {
            // A server min_position is one-based, so 3 becomes row 2 before topNum is added; a
            // topNum of 2 then gives row 4.
            minPosition -= 1;
        }
        int startPosition = topNum != -1 ? (minPosition + topNum) : minPosition;

        int index = circlePosts.size();
        List<CirclePostListAllBean.AdEntity.DataEntity> adList = adEntity.getList();
        // Insertion stops once the next row lies past the end of the list, so a short page gets
        // fewer ads. index may equal the size, and then the ad is appended.
        for (int i = 0; (i < adList.size()) && (index >= startPosition); i++) {
            ((List) circlePosts).add(startPosition, adList.get(i));
            index = circlePosts.size();
            startPosition += spacing;
        }
    }

    /**
     * 上报广告监控条目.
     *
     * @param ad_list 广告列表
     */
    private void reportAdMonitors(List<CirclePostListAllBean.AdEntity.DataEntity> ad_list) {
        // Each ad's monitor URLs are sent once for every circle page that carried ads.
        for (int i = 0; i < ad_list.size(); i++) {
            AdManager.sendUrls(getActivity(), ad_list.get(i).getMonitor()); // 上报广告
        }
    }
}
