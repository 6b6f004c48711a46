/*
 * Shows the square feed: a strip of headline images above a pull-to-refresh list of threads mixed
 * with ad entries. refresh first restores the cached images and threads for the current uid and
 * city, then requests the headline images and page 1. The callback classes in this package deliver
 * replies to onHotLinesLoaded, onSquareLoaded and onMoreLoaded, and the pull listener calls
 * requestHotLines, loadSquare or loadMore. squareList is the adapter's backing list and is also
 * read by the click and page listeners. dateline, page and previousBean carry state from one
 * request to the next, and a uid or city change empties both lists.
 */
package cn.albevex.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import cn.albevex.activity.R;
import cn.albevex.activity.web.WebViewDetail;
import cn.albevex.activityparts.utils.PassportUtil;
import cn.albevex.adapter.SquareAdapter;
import cn.albevex.ads.AdDisplayHelper;
import cn.albevex.ads.HeaderAdView;
import cn.albevex.bean.HotLineImgBean;
import cn.albevex.bean.SquareBean;
import cn.albevex.home.bean.VideoEntity;
import cn.albevex.home.bean.RecommendThreadBean;
import cn.albevex.http.ApiRequest;
import cn.albevex.http.UrlSigner;
import cn.albevex.read.view.ToastTextView;
import cn.albevex.util.ActivityNavigator;
import cn.albevex.util.AdManager;
import cn.albevex.util.AdStatisUtil;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.CacheHelper;
import cn.albevex.util.CityManager;
import cn.albevex.util.DeviceInfo;
import cn.albevex.util.ErrorViewHelper;
import cn.albevex.util.LogUtil;
import cn.albevex.util.PrefUtil;
import cn.albevex.util.SquareListArranger;
import cn.albevex.util.StringUtil;
import cn.albevex.util.ToastUtil;
import cn.albevex.util.UserSession;
import cn.albevex.header.HeadlinesHeader;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 广场Frgment 首页-广场
 */
public class SquareFragment extends BaseFragment implements UserSession.CityListener, UserSession.UidListener {

    /**
     * Header ad manager. It is reset before page 2 is requested, and the entry it holds is
     * appended to the page 2 results.
     */
    cn.albevex.ads.HeaderAdView gdtAdManager;
    /**
     * Cursor taken from each reply and sent with every first-page and later-page request. It
     * starts at 0.
     */
    private int dateline = 0;
    /**
     * Number of the next page loadMore requests. It starts at 2 because loadSquare fetches page 1.
     * refresh resets it, an empty list after onSquareLoaded resets it, and each non-empty
     * onMoreLoaded increments it.
     */
    private int page = 2;
    PullToRefreshListView listView;
    public SquareAdapter adapter;
    /**
     * Backing list shared by reference with the adapter. The click and page listeners index into
     * it, so it must exist before the list can receive events.
     */
    List<RecommendThreadBean> squareList;

    private ToastTextView toastView;
    private String cityId, bbBirthday, bbType;
    /**
     * previousBean keeps the last first-page reply. Its ad and video entries are removed again on
     * the next reply and are left out of the cache.
     */
    private SquareBean currentBean, previousBean;
    private HeadlinesHeader headerView;
    private List<HotLineImgBean> hotLineImgs;
    cn.albevex.ads.AdDisplayHelper squareAdLoader;
    private SquareListArranger<RecommendThreadBean> adPlacementHelper;

    /**
     * firstLoad chooses the parent's progress indicator over the list's own pull indicator, and
     * onRefreshComplete clears it. hasNewData records whether the last first-page reply carried
     * threads.
     */
    private boolean firstLoad, hasNewData;
    private ErrorViewHelper loadingHelper;
    ViewStub errorStub;
    private View errorView;

    /**
     * A 1-based position. The adapter receives it minus one when it is positive: 4 becomes index
     * 3, while 0 or -1 pass unchanged.
     */
    private int torrobexPosition = 4;
    private String cacheKeyImg, cacheKeyList;
    /**
     * Static, so the values are shared by every instance. A row tap sets shouldRefreshOnReturn,
     * and the next onResume consumes it. needsReloadOnResume, when set, returns an empty list to
     * first-load mode on resume.
     */
    public static boolean shouldRefreshOnReturn, needsReloadOnResume;
    /**
     * Item inserted at index 8. It is kept so the next reply with 8 or more threads can remove it
     * before inserting a new one.
     */
    private RecommendThreadBean fixedAdItem;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs first so that hotLineImgs and the loading helper exist before the listeners
        // registered below can call back.
        initState();
        userManager.addUidListener(this);
        userManager.addCityListener(this);
        squareAdLoader = new AdDisplayHelper(getActivity());
        squareAdLoader.setDisplayCount(1);
        gdtAdManager = new HeaderAdView(getActivity());
        adPlacementHelper = new SquareListArranger<>();
        // Needed for the gdt_ad_click_download subscriber; onDestroy unregisters.
        EventBus.getDefault().register(this);
        // Keeps the list's pull modes disabled in initListeners until the first reply completes.
        firstLoad = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.base_frame_list, container, false);
        bindViews(root);
        initListeners();
        return root;
    }

    private void bindViews(View root) {
        listView = (PullToRefreshListView) root.findViewById(R.id.listView);
        errorStub = (ViewStub) root.findViewById(R.id.vs_error);
        toastView = (ToastTextView) root.findViewById(R.id.toastTextView);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Besides marking the fragment visible, this resumes the adapter if one already exists.
        setUserVisibleHint(true);
        squareAdLoader.setCurrentTag(AdDisplayHelper.slotIdFeed);
        // A list that already holds items, as after view recreation, only needs pulling
        // re-enabled. Otherwise, when the parent's circleCount is below 5, no request is made
        // here; from 5 upward, refresh runs at once.
        if (StringUtil.isNotEmpty(squareList)) {
            listView.setMode(Mode.BOTH);
        } else {
            if (HomeFragment.circleCount < 5) {
                setFirstLoad(true);
            } else {
                setFirstLoad(false);
                refresh();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set by a row tap. On the return, the headline ad views and index-0 ad stats are reported
        // once, then the flag is cleared.
        if (shouldRefreshOnReturn) {
            reportHotLineAds();
            AdStatisUtil.sendAdStatisByIndex(getActivity(), 0);
            shouldRefreshOnReturn = false;
        }
        if (!StringUtil.isNotEmpty(squareList)) {
            if (needsReloadOnResume) {
                needsReloadOnResume = false;
                setFirstLoad(true);
            }
        }
        if (adapter != null) {
            adapter.onResume();
        }
        if (headerView != null) {
            // Headline auto-scroll pauses in onPause and resumes here.
            headerView.resumeAutoScroll();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (adapter != null) {
            adapter.onPause();
        }
        if (headerView != null) {
            headerView.pauseAutoScroll();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (adapter != null) {
            if (isVisibleToUser) {
                adapter.onResume();
            } else {
                adapter.onPause();
            }
        }
    }

    @Override
    public void onLazyLoad() {
        super.onLazyLoad();
        // Loads the feed when the base fragment triggers the lazy load, then leaves first-load
        // mode.
        refresh();
        setFirstLoad(false);
    }

    /**
     *  初始化头部
     */
    private void createHeaderView() {
        headerView = new  HeadlinesHeader(getActivity());
    }

    private void initListeners() {
        createHeaderView();
        // The header stays hidden until images exist. It is added before setupAdapter calls
        // setAdapter, which older ListView versions require.
        headerView.setVisibility(View.GONE);
        listView.getRefreshableView().addHeaderView(headerView);

        listView.setOnRefreshListener(new SquareRefreshListener(this));
        listView.setOnItemClickListener(new SquareItemClickListener(this));

        // Shows images still held in hotLineImgs, for example after the view is recreated.
        refreshHeader();
        setupAdapter();
        if (firstLoad) {
            listView.setMode(Mode.DISABLED);
        } else {
            listView.setMode(Mode.BOTH);
        }
    }

    /**
     * 外链曝光
     *
     * @param adBean
     */
    public void reportVideoAd(VideoEntity adBean) {
        // For adType 1, every URL in both pv_code lists is sent. For adType 2, only the exposure
        // link is sent. Other types send nothing.
        if (adBean.getData().getAdType() == 1) {
            if (adBean.getData().getPv_code() != null) {
                for (String url : adBean.getData().getPv_code()) {
                    AdManager.sendAdClick(getActivity(), url);
                }
            }
            if (adBean.getData().getPv_code_extra() != null) {
                for (String url : adBean.getData().getPv_code_extra()) {
                    AdManager.sendAdClick(getActivity(), url);
                }
            }
        } else if (adBean.getData().getAdType() == 2) {
            AdManager.sendAdClick(getActivity(), adBean.getData().getExposureLink());
        }
    }

    /**
     * 进入视频详情
     */
    public void openAdDetail(VideoEntity adBean) {
        // Signs the video's URL with identity and network parameters. wifiOn is "1" only when the
        // network type string equals "WIFI".
        Intent intent = new Intent(getActivity(), WebViewDetail.class);
        HashMap<String, String> map = new HashMap<>();
        map.put("id", adBean.getData().getId());
        map.put("uid", userManager.getUid());
        map.put("adType", adBean.getData().getAdType() + "");
        map.put("code", PassportUtil.getPassportCode(getActivity()));
        map.put("app", "mmq");
        map.put("source", "1");
        map.put("wifiOn", DeviceInfo.getInstance(getActivity()).getNetworkType().equals("WIFI")?"1":"0");
        intent.putExtra("urlpath", UrlSigner.signUrl(adBean.getData().getUrl(), map));
        intent.putExtra("title", adBean.getData().getTitle());
        ActivityNavigator.getInstance().startActivityWithIntent(getActivity(), intent);
    }

    /**
     * 刷新
     */
    public void refresh() {
        // Without an activity there is no context for the cache, the preferences or the requests.
        if (getActivity() == null) {
            return;
        }
        // The order matters. loadCache calls loadUserInfo, which fills cityId, bbType and
        // bbBirthday, and loadSquare then sends those values.
        page = 2;
        loadCache();
        requestHotLines();
        updateParentState();
        loadSquare(false);
    }

    private void initState() {
        hotLineImgs = new ArrayList<>();
        loadingHelper = new ErrorViewHelper(getActivity());
        loadingHelper.setResultCallback(new SquareLoadCallback(this));
    }

    private void setupAdapter() {
        // An existing non-empty list is reused, so items loaded before view recreation reappear in
        // the new adapter.
        if (!StringUtil.isNotEmpty(squareList)) {
            squareList = new ArrayList<>();
        }
        adapter = new SquareAdapter(getActivity(), squareList, "STREAM");
        adapter.setAdsViewExposured(new SquareAdViewListener(this));

        adapter.setTanxADListener(new SquareAdClickListener(this));
        adapter.setActive();
        // Converts the 1-based position to an adapter index, as onSquareLoaded does later.
        adapter.setTW_AD_POSITION(torrobexPosition > 0 ? torrobexPosition - 1 : torrobexPosition);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new SquareScrollListener(this));
    }

    @Subscriber(tag = "gdt_ad_click_download")
    void gdtAdClick(String tag) {
        gdtAdManager.onResume();
    }

    @Override
    public void onDestroy() {
        // Unregistered before the adapter is released, so that no event reaches a fragment being
        // torn down.
        EventBus.getDefault().unregister(this);
        if (adapter != null) {
            adapter.release();
            adapter = null;
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both views belong to the destroyed layout. Clearing them lets showError inflate again
        // from the next layout's stub.
        errorStub = null;
        errorView = null;
    }

    /**
     * 加载缓存数据
     */
    private void loadCache() {
        try {
            // The list is cleared first, so it ends up holding only the cached threads, or nothing
            // when no cache exists.
            squareList.clear();
            headerView.stopAutoScroll();
            loadUserInfo();
            // Both keys include uid and cityId, so each user and city combination has its own
            // cache entries.
            cacheKeyImg = CacheHelper.joinKeys(new String[]{"cache_square_img", getUid(), cityId});
            cacheKeyList = CacheHelper.joinKeys(new String[]{"cache_square_list_new", getUid(), cityId});

            List<HotLineImgBean> imgs = (List<HotLineImgBean>) CacheHelper.getCache(cacheKeyImg);
            List<RecommendThreadBean> list = (List<RecommendThreadBean>) CacheHelper.getCache(cacheKeyList);
            if (StringUtil.isNotEmpty(imgs)) {
                hotLineImgs.clear();
                hotLineImgs.addAll(imgs);
                headerView.setVisibility(View.VISIBLE);
                updateHeader();
            }
            if (StringUtil.isNotEmpty(list)) {
                squareList.addAll(list);
            }
            adapter.notifyDataSetChanged();
        } catch (Exception ignored) {}
    }

    /**
     * When userManager is null, the uid comes from the stored "uid" preference, and userManager is
     * created for later calls.
     */
    private String getUid(){
        String uid;
        if (userManager != null) {
            uid = userManager.getUid();
        } else {
            userManager = UserSession.getInstance(getActivity());
            uid = PrefUtil.getString(getActivity(), "uid");
        }
        return uid;
    }

    /**
     * 加载顶部头条
     */
    public void requestHotLines() {
        squareAdLoader.show();
        HashMap<String, String> hotLineMap = new HashMap<>();
        hotLineMap.put("uid", getUid());
        String hotLineUrl = UrlSigner.signUrl(ApiUrls.HOT_LINE_URL, hotLineMap);
        addRequest(new ApiRequest(hotLineUrl, HotLineImgBean.class, new HotLineImgCallback(this, getActivity())).setCacheEnabled(false));
    }

    /**
     * An empty reply leaves hotLineImgs and the cache as they were. Otherwise the ad image from
     * squareAdLoader, if present, is appended before caching. The cache key is the one computed by
     * the last loadCache.
     */
    void onHotLinesLoaded(List<HotLineImgBean> list) {
        if (StringUtil.isNotEmpty(list) && StringUtil.isNotEmpty(list)) {
            HotLineImgBean hotLineImgBean = squareAdLoader.getHotLineImg();
            if (hotLineImgBean != null) {
                list.add(hotLineImgBean);
            }
            CacheHelper.putCache(cacheKeyImg, (Serializable) list);
            headerView.setVisibility(View.VISIBLE);
            hotLineImgs.clear();
            hotLineImgs.addAll(list);
            refreshHeader();
        }
    }

    private void refreshHeader() {
        if (StringUtil.isNotEmpty(hotLineImgs)) {
            headerView.setVisibility(View.VISIBLE);
            updateHeader();
        }
    }

    private void updateHeader() {
        // The image list is passed by reference together with the ad loader and the current uid.
        if (headerView != null) {
            headerView.setData(hotLineImgs, squareAdLoader, getUid());
        }
    }

    /**
     * 获取用户信息
     */
    private void loadUserInfo() {
        bbType = PrefUtil.getString(getActivity(), "bb_type");
        bbBirthday = PrefUtil.getString(getActivity(), "bb_birthday");
        cityId = PrefUtil.getString(getActivity(), "cityId");
        // With no stored city id, the id is looked up from the stored city name.
        if (StringUtil.isEmpty(cityId)) {
            cityId = CityManager.selectCity(PrefUtil.getString(getActivity(), "cityname"));
        }
        LogUtil.log("mamacity", bbType);
        LogUtil.log("mamacity", bbBirthday);
        LogUtil.log("mamacity", cityId);

    }

    /**
     * 加载首页广场
     */
    public void loadSquare(boolean isFirst) {
        squareAdLoader.release();
        if (isFirst) {
            updateParentState();
        }
        HashMap<String, String> map = new HashMap<>();
        // The page is fixed at 1 here; later pages go through loadMore with the page field.
        map.put("dateline", dateline + "");
        // bb_message is sent only when a birthday is stored.
        if (!StringUtil.isEmpty(bbBirthday)) {
            map.put("bb_message", bbBirthday);
        }
        map.put("bb_type", bbType);
        map.put("cityid", cityId);
        map.put("page", 1 + "");
        map.put("uid", getUid());
        String url = UrlSigner.signUrl(ApiUrls.SQUARE_URL, map);
        addRequest(new ApiRequest(url, SquareBean.class, new SquareListCallback(this, getActivity())));
    }

    /**
     * The reply becomes the new first page. The previous video and ad entries are swapped out,
     * threads replace or extend the list, a fixed ad may go in at index 8, the list is arranged,
     * stats are reported and the adapter is refreshed.
     */
    public void onSquareLoaded(SquareBean bean) {
        if (bean == null) {
            return;
        }
        currentBean = bean;
        List<RecommendThreadBean> list = bean.getThreads();
        dateline = bean.getDateline();
        hasNewData = false;
        // Converted to a string so both later checks compare against "1".
        String isFirst = bean.getIsFirst() + "";
        if (currentBean.getVideo() != null) {
            // The previous reply's video and ad entries are removed before this reply's are
            // appended, with selector 0 for the video and 1 for the ad.
            adPlacementHelper.removeSquareItem(previousBean, squareList, 0);
            squareList.add(currentBean.getVideo());
        }
        if (currentBean.getAd() != null) {
            adPlacementHelper.removeSquareItem(previousBean, squareList, 1);
            squareList.add(currentBean.getAd());
        }
        // From here on, previousBean is this reply, so the arrangement calls and onMoreLoaded use
        // its ad and video.
        previousBean = currentBean;
        // The value is -1 when the reply has no torrobex entry; the adapter then receives -1
        // unchanged.
        torrobexPosition = currentBean.getTorrobex() != null ? currentBean.getTorrobex().getPosition() : -1;

        if (StringUtil.isNotEmpty(list)) {
            String toaststr = getString(R.string.square_new_data, list.size());
            toastView.show(toaststr);
            //广场第一次请求会刷新数据
            if ("1".equals(isFirst)) {
                squareList.clear();
                squareList.addAll(list);
                clearCache();
                cacheSquareList();
            } else {
                squareList.addAll(0, list);
                cacheSquareList();
            }
            //广场第8条位置插入gdt或tanx广告
            if (list.size() >= 8) {
                squareList.remove(fixedAdItem);
                fixedAdItem = squareAdLoader.getSquareListBean();
                if (fixedAdItem != null) {
                    squareList.add(8, fixedAdItem);
                }
            }
            hasNewData = true;
            if ("1".equals(isFirst)) {
                // Both calls pass the same arguments except the flag, which is true only for a
                // first reply.
                adPlacementHelper.arrangeSquareList(
                        previousBean.getAd(), previousBean.getVideo(),
                        squareList, bean, true, torrobexPosition - 1);
            } else {
                adPlacementHelper.arrangeSquareList(
                        previousBean.getAd(), previousBean.getVideo(),
                        squareList, bean, false, torrobexPosition - 1);
            }
        } else {
            // An empty first reply empties the list and the cache; an empty follow-up reply keeps
            // the current list.
            if ("1".equals(isFirst)) {
                squareList.clear();
                clearCache();
            }
            toastView.show(getString(R.string.square_no_data));
        }

        // Stats and monitor URLs are sent for every non-null reply, whether or not it had threads.
        AdManager.reportSquareStat(getActivity(), bean);
        if (bean.getAd() != null) {
            AdManager.sendUrls(getActivity(), bean.getAd().getMonitor());
        }
        if (bean.getVideo() != null) {
            AdManager.sendUrls(getActivity(), bean.getVideo().getData().getPv_code());
            AdManager.sendUrls(getActivity(), bean.getVideo().getData().getPv_code_extra());
        }

        // With no new threads, the arrangement still runs with flag false, so the reply's video
        // and ad entries get placed.
        if (!hasNewData) {
            adPlacementHelper.arrangeSquareList(
                    previousBean.getAd(), previousBean.getVideo(),
                    squareList, bean, false, torrobexPosition - 1);
        }

        if (adapter != null) {
            int tw_ad_position = this.torrobexPosition > 0 ? this.torrobexPosition - 1 : this.torrobexPosition;
            adapter.setTW_AD_POSITION(tw_ad_position);
            // The adapter is told when the video sits exactly at the converted ad position; for
            // example, position 4 with the video at index 3.
            if (currentBean.getVideo() != null && (squareList.indexOf(currentBean.getVideo()) == (tw_ad_position))) {
                adapter.setIsSame(true);
            }
            adapter.setIsRefresh(true);
            adapter.notifyDataSetChanged();
        }

        // If the list is still empty after this reply, page 2 is requested at once.
        if (!StringUtil.isNotEmpty(squareList)) {
            page = 2;
            loadMore();
        }
        listView.setMode(Mode.BOTH);
    }

    /**
     * Requests the page in the page field with the current filters and the last dateline. The
     * reply goes to onMoreLoaded.
     */
    final void loadMore() {
        // Page 2 is the first extra page after a refresh, so the header ad manager is reset only
        // then.
        if (page == 2) {
            gdtAdManager.onReset();
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("dateline", dateline + "");
        if (!StringUtil.isEmpty(bbBirthday)) {
            map.put("bb_message", bbBirthday);
        }
        map.put("bb_type", bbType);
        map.put("cityid", cityId);
        map.put("page", page + "");
        map.put("uid", getUid());
        String url = UrlSigner.signUrl(ApiUrls.SQUARE_URL, map);
        addRequest(new ApiRequest(url, SquareBean.class, new SquarePageCallback(this, getActivity())));
    }

    /**
     * Appends the page's threads. On page 2 the header ad entry is added too. The page is
     * re-arranged around previousBean's ad and video, and page advances only when threads arrived.
     */
    void onMoreLoaded(SquareBean bean) {
        if (bean == null) {
            return;
        }
        List<RecommendThreadBean> list = bean.getThreads();
        dateline = bean.getDateline();
        if (StringUtil.isNotEmpty(list)) {
            squareList.addAll(list);
            listView.setMode(Mode.BOTH);
            // 有GDT广告
            if (page == 2 && gdtAdManager.getSquareList() != null) {
                squareList.add(gdtAdManager.getSquareList());
            }
            if (previousBean != null) {
                // Uses previousBean rather than this reply, so ad placement follows the last
                // first-page reply.
                adPlacementHelper.arrangeSquareList(
                        previousBean.getAd(), previousBean.getVideo(),
                        squareList, previousBean, false, torrobexPosition - 1);
                if (adapter != null && previousBean.getVideo() != null && (squareList.indexOf(previousBean.getVideo()) == (torrobexPosition > 0 ? torrobexPosition - 1 : torrobexPosition))) {
                    adapter.setIsSame(true);
                }
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            page++;
        } else {
            ToastUtil.show(getActivity(), "没有了哦");
        }
        // The error view appears only when both the threads and the images are empty.
        if (!StringUtil.isNotEmpty(squareList) && !StringUtil.isNotEmpty(hotLineImgs)) {
            showError(2);
        }

        AdManager.reportSquareStat(getActivity(), bean);
        if (bean.getAd() != null) {
            AdManager.sendUrls(getActivity(), bean.getAd().getMonitor());
        }
        if (bean.getVideo() != null) {
            AdManager.sendUrls(getActivity(), bean.getVideo().getData().getPv_code());
            AdManager.sendUrls(getActivity(), bean.getVideo().getData().getPv_code_extra());
        }

    }

    /**
     * Caches a copy rather than squareList itself, leaving out the last reply's video and ad
     * entries.
     */
    private void cacheSquareList() {
        List<RecommendThreadBean> list = new ArrayList<>();
        list.addAll(squareList);
        if (previousBean != null && previousBean.getVideo() != null) {
            list.remove(previousBean.getVideo());
        }
        if (previousBean != null && previousBean.getAd() != null) {
            list.remove(previousBean.getAd());
        }
        // remove(null) drops only the first null element.
        if (list.contains(null)) {
            list.remove(null);
        }
        CacheHelper.putCache(cacheKeyList, (Serializable) list);
    }

    private void clearCache() {
        CacheHelper.removeCache(cacheKeyList);
    }

    /**
     *  显示错误页面
     * @param errorType
     */
    void showError(int errorType) {
        // The error view is inflated from the stub on first use and only while the list is empty.
        if (!StringUtil.isNotEmpty(squareList)) {
            if (errorStub != null && errorView == null) {
                errorView = errorStub.inflate();
            }
            if (errorView != null) {
                loadingHelper.showErrorView(listView, null, errorView, errorType);
            }
        }
    }

    /**
     * 头条上的广告汇报统计
     */
    final void reportHotLineAds() {
        // Sends a view report for each headline image whose isad value is "1".
        if (hotLineImgs != null && hotLineImgs.size() > 0) {
            for (int i = 0; i < hotLineImgs.size(); i++) {
                HotLineImgBean hotLineImgBean = hotLineImgs.get(i);
                if ("1".equals(hotLineImgBean.getIsad())) {
                    AdManager.reportAdPv(getActivity(), hotLineImgBean, getUid());
                }
            }
        }
    }

    @Override
    public void onUidChanged(String value) {
        clearData();
    }

    @Override
    public void onCityChanged(String value) {
        clearData();
    }

    /**
     * Runs on a uid or city change; it empties both lists and notifies the adapter.
     */
    private void clearData() {
        if (headerView != null) {
            headerView.stopAutoScroll();
        }
        if (squareList != null) {
            squareList.clear();
        }
        if (hotLineImgs != null) {
            hotLineImgs.clear();
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private void updateParentState() {
        // The parent is cast to HomeFragment, so this fragment must be hosted there. In first-load
        // mode the parent's tab-1 progress is shown; otherwise the list's pull-from-start
        // indicator starts.
        HomeFragment hf = (HomeFragment) getParentFragment();
        if (firstLoad) {
            hf.setProgressVisibility(1, View.VISIBLE);
        } else {
            hf.setProgressVisibility(1, View.GONE);
            listView.setRefreshing(Mode.PULL_FROM_START);
        }
    }

    /**
     * Ends whichever indicator updateParentState started. The first completion also leaves
     * first-load mode and enables pulling in both directions.
     */
    protected void onRefreshComplete() {
        HomeFragment hf = (HomeFragment) getParentFragment();
        if (firstLoad) {
            hf.hideProgressForTab(1);
            firstLoad = false;
            listView.setMode(Mode.BOTH);
        } else {
            listView.onRefreshComplete();
        }
    }

}
