/*
 * Shows a city's post feed in a paged RecyclerView and mixes SDK list ads into it. refreshData
 * picks the source from the entry's site flag: hot-city sites go to the same-city thread or
 * hot-thread endpoint, other sites go to the circle thread list. Both success paths reset the
 * lists on page 1 or append on later pages, then advance page. refreshDisplay rebuilds
 * displayItems from postItems on every call and then slots adItems in at their configured
 * positions, so ads are never inserted twice across refreshes. Pull-to-refresh, the error view's
 * retry and reloadFromStart restart at page 1, while the load-more footer asks for the current
 * page. The host activity must implement OnSameCityInteractionListener, which is told when each
 * post request finishes.
 */
package cn.albevex.module.city;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.albevex.activity.LoadingDialog;
import cn.albevex.activity.R;
import cn.albevex.adsdk.ADUtils;
import cn.albevex.ad.banner.VerticalViewPager;
import cn.albevex.adsdk.api.callback.AdCallback;
import app.callback.IndexListener;
import cn.albevex.adsdk.util.AdTracker;
import cn.albevex.adsdk.model.ListAdsModel;
import cn.albevex.adsdk.model.ListAdsResponse;
import cn.albevex.bean.BaseSortBean;
import cn.albevex.bean.CirclePostListAllResponse;
import cn.albevex.bean.CirclePostListBean;
import cn.albevex.bean.SameCityBigListBean;
import cn.albevex.bean.SameCityPostListBean;
import cn.albevex.bean.SameCityPostListResponse;
import cn.albevex.http.UrlBuilder;
import cn.albevex.http.request.BaseGsonRequest;
import cn.albevex.http.request.MMResponseRequest;
import cn.albevex.http.response.ErrorMsg;
import cn.albevex.module.city.bean.SameCityBaseBean;
import cn.albevex.module.city.bean.SameCityEntry;
import cn.albevex.module.city.item.PostItemHolder;
import cn.albevex.module.city.item.SameCityAdItem;
import cn.albevex.module.city.item.SameCityPostItem;
import cn.albevex.view.scrollablelayout.ScrollableHelper;
import cn.albevex.post.detail.DetailActivity;
import cn.albevex.post.detail.bean.DetailEntry;
import cn.albevex.util.AdActionHelper;
import cn.albevex.util.AdClickHandler;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.CityListManager;
import cn.albevex.util.EventUtil;
import cn.albevex.util.MMApplication;
import cn.albevex.util.StatusViewHelper;
import cn.albevex.util.StringUtil;
import cn.albevex.util.ToastUtil;
import cn.albevex.util.preference.UserInfoUtil;
import cn.albevex.view.ptrFrameLayout.PullHeaderLayout;
import cn.albevex.view.recycleview.HeaderFooterAdapter;
import cn.albevex.view.recycleview.adapter.BaseRecyclerAdapter2;
import cn.albevex.view.recycleview.base.RecyclerViewHolder;

import com.android.volley.VolleyError;

import app.ads.SortBeanInserter;
import app.active.ui.LazyVolleyFragment;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A fragment representing a list of Items.
 * <p/>
 * Activities containing this fragment MUST implement the {@link OnSameCityInteractionListener}
 * interface.
 */
public class SameCityFragment extends LazyVolleyFragment implements ScrollableHelper.ScrollableContainer {

    /**
     * Its site flag chooses between the same-city and circle requests and is sent as the site
     * parameter; cityname is used only by the circle request. Falls back to the user's city in
     * onCreate when no argument is given.
     */
    private SameCityEntry entry;
    private TextView backToTopView;
    private RelativeLayout errorView;
    private RecyclerView recyclerView;
    private PtrFrameLayout refreshLayout;

    /**
     * Tab settings: fup selects the same-city endpoint and its filter, and subfid goes to the
     * circle request.
     */
    private SameCityBigListBean bigListBean;

    /**
     * Set in onAttach and cleared in onDetach, so every callback null-checks it.
     */
    private OnSameCityInteractionListener interactionListener;
    /**
     * Wraps the item adapter with the load-more footer. It is created in initData from
     * onCreateView, and the response handlers call it without a null check, so requests must not
     * finish before the view exists.
     */
    private HeaderFooterAdapter loadMoreAdapter;
    /**
     * Tab 0 loads itself in onViewCreated and never shows the loading dialog; other tabs show the
     * dialog on each request.
     */
    private int tabIndex;
    /**
     * Set only when a response carries a non-empty list, so loadIfNeeded keeps requesting after
     * failed or empty loads.
     */
    private boolean hasLoaded;

    /**
     * 上次拉取到的dateline
     **/
    private String dateline;
    /**
     * These three tracking URLs are replaced by every same-city response, empty or not, and
     * reportPvAndAds fires whatever the latest response gave.
     */
    private String cityPvUrl;
    private String callbackUrl;
    private List<String> defaultPvUrls;
    /**
     * 当前页，默认为第一页
     **/
    private int page = 1;
    /**
     * Created in onCreateView and dismissed in each request's onFinish.
     */
    private LoadingDialog loadingDialog;


    /**
     * 最终供显示的列表
     **/
    private List<SameCityBaseBean> displayItems = new ArrayList<SameCityBaseBean>();
    /**
     * 服务器返回的数据
     **/
    private List<SameCityBaseBean> postItems = new ArrayList<SameCityBaseBean>();
    /**
     * 同城广告的pv和click地址
     */
    private List<SameCityPostListBean> adPosts = new ArrayList<>();

    /**
     * 广告数据
     **/
    private List<SameCityBaseBean> adItems = new ArrayList<SameCityBaseBean>();
    /**
     * 未处理更新前的最新帖子
     **/
    private List<SameCityBaseBean> cachedPosts = new ArrayList<SameCityBaseBean>();

    /**
     * Leaves adPosts and cachedPosts alone; called before a page-1 result is applied so ads and
     * posts from the previous load do not linger.
     */
    private void clearLists() {
        adItems.clear();
        displayItems.clear();
        postItems.clear();
    }

    /**
     * 请求同城版块
     */
    private void requestSameCityPosts() {
        Map<String, String> params = new HashMap<>();
        String url = "";
        // A fup of "-1" means the hot thread list, which is sent only the site, with no uid, page,
        // perpage or dateline.
        if (!"-1".equals(bigListBean.fup)) {
            params.put("uid", mUserInfoUtil.getUid());
            params.put("site", entry.siteflag);
            params.put("type", "1");
            // The page size of 20 must match the size check in onSuccess that hides the footer.
            params.put("page", page + "");
            params.put("perpage", "20");
            // The dateline from the previous response is added whenever one was received,
            // including on a page-1 reload.
            if (!StringUtil.isEmpty(dateline)) {
                params.put("dateline", dateline);
            }
            // fup为0时以nullfid参数请求
            if ("0".equals(bigListBean.fup)) {
                params.put("nullfid", "1");
            } else {
                params.put("fup", bigListBean.fup);
            }
            url = ApiUrls.threadIndexListUrl;
        } else {// 如果fup为-1则调用同城热门帖子URL
            params.put("site", entry.siteflag);
            url = ApiUrls.hotThreadUrl;
        }
        String finalUrl = UrlBuilder.build(url, params);
        addQueue(new MMResponseRequest<SameCityPostListResponse>(finalUrl, SameCityPostListResponse.class) {

            @Override
            protected void onSuccess(@NonNull SameCityPostListResponse response) {
                super.onSuccess(response);
                List<SameCityPostListBean> postListBeans = response.data;
                // Stored before the empty-list check, so even an empty response replaces the
                // dateline and tracking URLs.
                dateline = response.dateline;
                cityPvUrl = response.city_pv_url;
                callbackUrl = response.callback_url;
                defaultPvUrls = response.default_pv_url;
                if (StringUtil.isNotEmpty(postListBeans)) {
                    hasLoaded = true;
                    // A page shorter than the 20 requested is treated as the last one: 13 posts
                    // are still shown, but the footer is hidden.
                    if (postListBeans.size() < 20) {
                        loadMoreAdapter.hideLoadMore();
                    }
                    // Page 1 clears old lists first, then starts the ad request, which finishes
                    // asynchronously and calls refreshDisplay by itself, then tags types and
                    // replaces postItems.
                    if (page == 1) {
                        clearLists();
                        loadListAds();
                        // Object types are assigned before the beans enter postItems, since the
                        // click handler switches on them.
                        markLocalNews(postListBeans);
                        collectAds(postListBeans);
                        postItems.clear();
                        postItems.addAll(postListBeans);
                        recyclerView.setVisibility(View.VISIBLE);
                        recyclerView.scrollToPosition(0);
                    } else {
                        if (StringUtil.isNotEmpty(postListBeans)) {
                            if (StringUtil.isNotEmpty(cachedPosts)) {
                                cachedPosts.addAll(postListBeans);
                            }
                            markLocalNews(postListBeans);
                            collectAds(postListBeans);
                            postItems.addAll(postListBeans);
                        }
                    }
                    // Runs before refreshDisplay and empties adPosts, so each ad post's pv URL is
                    // requested once.
                    reportPvAndAds();
                    hideErrorView();
                    refreshDisplay();
                    // page advances only after a non-empty result; failures and empty pages leave
                    // it unchanged, so a retry asks for the same page.
                    page++;
                } else {
                    // An empty first page shows the full error view; an empty later page ends
                    // paging with a toast.
                    if (page == 1) {
                        showLoadError(2);
                    } else {
                        loadMoreAdapter.hideLoadMore();
                        ToastUtil.show(BaseGsonRequest.mActivity, "没有更多数据");
                    }
                }

            }

            @Override
            protected void onError(@Nullable ErrorMsg error, @NonNull SameCityPostListResponse response) {
                // Server-reported errors pass code 2 to showLoadError, network failures code 1.
                showLoadError(2);
            }

            @Override
            protected void onFailure(VolleyError error) {
                showLoadError(1);

            }

            @Override
            protected void onFinish() {
                // Cleanup shared by both request types: dismiss the dialog, put the footer back to
                // click-to-load, end the pull refresh and tell the host.
                super.onFinish();
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                loadMoreAdapter.setStateClickToLoad();//跟新加载状态
                if (refreshLayout != null) {
                    refreshLayout.refreshComplete();
                }
                if (interactionListener != null) {
                    interactionListener.onFinish();
                }
            }

        });
    }

    /**
     * 请求其他圈子板块
     */
    private void requestCirclePosts() {
        // The circle request identifies the city by name and sends neither uid nor site.
        Map<String, String> params = new HashMap<>();
        params.put("type", "1");
        params.put("cityname", entry.cityname);
        params.put("page", page +"");
        params.put("perpage", "20");
        if (!StringUtil.isEmpty(dateline)) {
            params.put("dateline", dateline);
        }
        // subfid为1时按0请求
        if (!"1".equals(bigListBean.subfid)) {
            params.put("subfid", bigListBean.subfid);
        } else {
            params.put("subfid", "0");
        }
        String finalUrl = UrlBuilder.build(ApiUrls.mmqThreadListAliasUrl, params);
        addQueue(new MMResponseRequest<CirclePostListAllResponse>(finalUrl, CirclePostListAllResponse.class) {
            @Override
            protected void onError(@Nullable ErrorMsg error, @NonNull CirclePostListAllResponse response) {
                super.onError(error, response);
                showLoadError(2);
            }

            @Override
            protected void onSuccess(@NonNull CirclePostListAllResponse response) {
                super.onSuccess(response);
                // The response is handed to onCirclePostsLoaded, which applies it to the lists.
                if (null != response) {
                    onCirclePostsLoaded(response);
                }
            }

            @Override
            protected void onFailure(VolleyError error) {
                super.onFailure(error);
                showLoadError(1);
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                loadMoreAdapter.setStateClickToLoad();//跟新加载状态
                if (refreshLayout != null) {
                    refreshLayout.refreshComplete();
                }
                if (interactionListener != null) {
                    interactionListener.onFinish();
                }
            }
        });

    }

    /**
     * Requests the current page without resetting it; callers that need the first page set page to
     * 1 before calling. Does nothing while entry is null.
     */
    private void refreshData() {
        if (entry == null) {
            return;
        }
        hideErrorView();
        if (tabIndex != 0 && loadingDialog != null) {
            loadingDialog.show();
        }
        // Hot-city sites use the same-city endpoints, all others the circle list.
        if (CityListManager.isHotCity(entry.siteflag)) {
            requestSameCityPosts();
        } else {
            requestCirclePosts();
        }
    }

    /**
     * 将同城版块的本地信息类型设置为Object_type 1800
     * @param beanList
     */
    private void markLocalNews(List<SameCityPostListBean> beanList) {
        // Tags "localnews" posts with type 1800, which the click handler routes to
        // LocalInfoDetailActivity.
        for (SameCityPostListBean bean : beanList) {
            if ("localnews".equals(bean.type)) {
                bean.setObject_type(1800);
            }
        }
    }

    /**
     * 收集广告类型帖子，待数据请求完成后上报其曝光地址
     * @param beanList
     */
    private void collectAds(List<SameCityPostListBean> beanList) {
        // Type "ad" posts get 1801, so a click requests their click_url and opens their url.
        for (SameCityPostListBean bean : beanList) {
            if ("ad".equals(bean.type) ) {
                bean.setObject_type(1801);
                adPosts.add(bean);
            }
        }
    }

    /**
     * this method will open the same city detail page
     *
     * @param item this parameter will carry the data of the linked page
     */
    private void openSameCityDetail(SameCityPostListBean item) {
        // Both the fragment's entry and the item are required; a null on either side opens
        // nothing.
        if (null == entry || null == item) {
            return;
        }
        EventUtil.onEvent(mActivity, "city_except11_detail");
        // This local DetailEntry shadows the field, so the site check below reads this.entry
        // explicitly.
        DetailEntry entry = new DetailEntry(DetailEntry.MODE_CITY_DETAILS);
        // On a non-hot-city site the detail page switches to circle mode.
        if (!CityListManager.isHotCity(this.entry.siteflag)) {
            entry.setMode(DetailEntry.MODE_MMQ_DETAILS);
        }
        if (StringUtil.isNotEmpty(item.getAttachedimages())){
            entry.hasPic = true;
        }
        entry.setIsFromSameCity(true);
        entry.setFid(item.getFid());
        entry.setFname(item.getGroup_name());
        entry.setTid(item.getTid());
        entry.setAuthor(item.getAuthor());
        entry.setAuthorid(item.getAuthorid());
        entry.setTitle(item.getSubject());
        entry.setViews(item.getViews());
        entry.setReplies(item.getReplies());
        entry.setSite(item.getSiteflag());
        entry.setDateline(item.getDateline());
        DetailActivity.startFromActivity(mActivity, entry);
    }

    /**
     * 数据已加载完成
     */
    public void onCirclePostsLoaded(CirclePostListAllResponse response) {
        // Follows the same page-1 versus append rules as the same-city path, but without type
        // tagging, ad collection or pv reporting. A response without data changes nothing, not
        // even page.
        if (null == response.data) {
            return;
        }
        // The dateline is taken before the empty check, so an empty page still updates it.
        dateline = response.data.getDateline();
        List<CirclePostListBean> beanList = response.data.getThreads();
        if (StringUtil.isNotEmpty(beanList)) {
            hasLoaded = true;
            if (beanList.size() < 20) {
                loadMoreAdapter.hideLoadMore();
            }
            if (page == 1) {
                clearLists();
                loadListAds();
                postItems.clear();
                postItems.addAll(beanList);
                recyclerView.setVisibility(View.VISIBLE);
                recyclerView.scrollToPosition(0);
            } else {
                if (StringUtil.isNotEmpty(beanList)) {
                    if (StringUtil.isNotEmpty(cachedPosts)) {
                        cachedPosts.addAll(beanList);
                    }
                    postItems.addAll(beanList);
                }
            }
            hideErrorView();
            refreshDisplay();
            page++;
        } else {
            if (page == 1) {
                showLoadError(2);
            } else {
                loadMoreAdapter.hideLoadMore();
                ToastUtil.show(mActivity, "没有更多数据");
            }
        }

    }

    /**
     * open the detail page of a circle post
     *
     * @param item this parameter will carry the data of the linked page
     */
    private void openCircleDetail(CirclePostListBean item) {
        if (null == entry || null == item) {
            return;
        }
        EventUtil.onEvent(mActivity, "city_except11_detail");
        DetailEntry entry = new DetailEntry(DetailEntry.MODE_CITY_DETAILS);
        if (StringUtil.isNotEmpty(item.getAttachedimages())){
            entry.hasPic = true;
        }
        // Always circle mode, whatever mode the constructor set; previousFid is given the same
        // fid.
        entry.setMode(DetailEntry.MODE_MMQ_DETAILS);
        entry.setFid(item.getFid());
        entry.setPreviousFid(item.getFid());
        entry.setTid(item.getTid());
        entry.setAuthor(item.getAuthor());
        entry.setAuthorid(item.getAuthorid());
        entry.setTitle(item.getSubject());
        entry.setViews(item.getViews());
        entry.setReplies(item.getReplies());
        entry.setSite(item.getSiteflag());
        entry.setDateline(item.getDateline());
        DetailActivity.startFromActivity(mActivity, entry);
    }

    private void initData() {
        // The click handler below indexes displayItems with the adapter position, so displayItems
        // must stay in step with what the adapter shows.
        BaseRecyclerAdapter2 itemAdapter = new BaseRecyclerAdapter2(getActivity(), displayItems);
        itemAdapter.addItemHolder(new SameCityAdItem(getActivity(), new IndexListener() {
            @Override
            public void onIndexSelected(int position) {
                // The ad item reports a position to drop, and it is removed through
                // notifyItemChanged.
                notifyItemChanged(position);
            }
        }));
        itemAdapter.addItemHolder(new PostItemHolder(getActivity()));
        itemAdapter.addItemHolder(new SameCityPostItem(getActivity()));
        itemAdapter.setOnItemClickListener(new BaseRecyclerAdapter2.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerViewHolder holder, int position) {
                BaseSortBean bean = displayItems.get(position);
                if (null == bean) {
                    return;
                }
                // Dispatches on object type: 0 for plain posts of either source, the SDK type for
                // inserted list ads, 1801 for same-city ads, 1800 for local info. Any other type
                // does nothing.
                switch (bean.getObject_type()) {
                    case 0:// 点击同城版块或圈子版块的正常列表帖子
                        if (bean instanceof SameCityPostListBean) {
                            SameCityPostListBean item = (SameCityPostListBean) bean;
                            openSameCityDetail(item);
                        } else if (bean instanceof CirclePostListBean) {
                            CirclePostListBean item = (CirclePostListBean) bean;
                            openCircleDetail(item);
                        }
                        break;
                    case BaseSortBean.TYPE_AD_SDK_NORMAL:// 点击列表穿插的基本广告位或者联盟广告位
                        // A list ad with no ListBean payload is ignored.
                        if (null == bean.getCustomObject() || !(bean.getCustomObject() instanceof ListAdsModel.ListBean)) {
                            return;
                        }
                        ListAdsModel.ListBean unionBean = (ListAdsModel.ListBean) bean.getCustomObject();
                        if (null != unionBean) {
                            // Click tracking is sent before the ad action is handled.
                            AdTracker.trackUrlsWithType(mActivity, unionBean.click_code, mUserInfoUtil.getUid());
                            AdClickHandler.handleAdClick(mActivity, unionBean.getAdControlBean());
                        }
                        break;
                    case 1801: //点击同城版块的广告
                        if (bean instanceof SameCityPostListBean) {
                            SameCityPostListBean item = (SameCityPostListBean) bean;
                            // The click_url is always requested; the landing url is opened only
                            // when not empty.
                            AdActionHelper.requestUrl(mActivity, item.getClick_url());
                            if (!StringUtil.isEmpty(item.getUrl())) {
                                AdClickHandler.openUrl(mActivity, item.getUrl());
                            }
                        }
                        break;
                    case 1800:// 点击本地信息列表一项普通版块
                        if (bean instanceof SameCityPostListBean) {
                            SameCityPostListBean item = (SameCityPostListBean) bean;
                            // The site comes from the fragment's entry when it is set, otherwise
                            // from the user's saved city site.
                            if (null != entry && !StringUtil.isBlank(entry.siteflag)) {
                                item.setSiteflag(entry.siteflag);
                                LocalInfoDetailActivity.start(mActivity, item);
                            } else {
                                item.setSiteflag(mUserInfoUtil.getCitySite());
                                LocalInfoDetailActivity.start(mActivity, item);
                            }
                        }
                        break;
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerViewHolder holder, int position) {
                return false;
            }
        });
        loadMoreAdapter = new HeaderFooterAdapter(itemAdapter);
        recyclerView.setAdapter(loadMoreAdapter);
        recyclerView.setItemAnimator(null);
        loadMoreAdapter.attachRecyclerView(recyclerView, R.layout.app_ja_view_progress_bar_layout);
        loadMoreAdapter.setLoadMoreListener(new HeaderFooterAdapter.LoadMoreListener() {
            @Override
            public boolean onLoadMore() {
                // page was already advanced by the last success, so this fetches the next page.
                refreshData();
                return true;
            }

            @Override
            public boolean onRetry() {
                // The hot list has no paging, so a retry there tells the host and resets the
                // footer instead of sending a request.
                if ("-1".equals(bigListBean.fup)) {
                    if (interactionListener != null) {
                        interactionListener.onLoadDisabled();
                    }
                    loadMoreAdapter.setStateClickToLoad();
                } else {
                    refreshData();
                }

                return true;
            }
        });

        // The layout manager is set after the adapter, and the item animator is turned off above.
        loadMoreAdapter.notifyDataSetChanged();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
    }

    private void hideErrorView() {
        errorView.setVisibility(View.GONE);
    }

    /**
     * Runs before ads are inserted, so insertPos counts posts only: three posts get 0, 1 and 2
     * even if an ad later lands at index 1.
     */
    private void updatePositions() {
        for (int i = 0; i < displayItems.size(); ++i) {
            BaseSortBean bean = displayItems.get(i);
            if (null != bean) {
                bean.setInsertPos(i);
            }
        }

    }

    public SameCityFragment() {
    }

    /**
     * The argument keys set here are read back in onCreate.
     */
    public static SameCityFragment newInstance(int tabIndex, SameCityBigListBean bigListBean, SameCityEntry entry) {
        SameCityFragment fragment = new SameCityFragment();
        Bundle args = new Bundle();
        args.putSerializable("same_city_entry", entry);
        args.putSerializable("same_city_bean", bigListBean);
        args.putInt("same_city_tab_index", tabIndex);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 移除对应位置的条目
     *
     * @param position
     */
    private void notifyItemChanged(int position) {
        // Positions outside displayItems are ignored; adItems is not changed here.
        if (position >= 0 && position < displayItems.size()) {
            loadMoreAdapter.removeItem(position);
        }
    }

    /**
     * 数据列表默认刷新逻辑统一在该方法中
     */
    private void refreshDisplay() {
        // Returns early before initData and while postItems is empty, so ads that arrive before
        // posts wait for the posts' own refresh. Either arrival order ends with both shown.
        if (null == loadMoreAdapter) {
            return;
        }
        if (!StringUtil.isNotEmpty(postItems)) {
            return;
        }
        // Order matters: posts are copied, given their positions, then ads are inserted, then the
        // adapter is notified. Rebuilding from postItems drops the ads from the previous pass
        // before reinserting them.
        replaceDisplayItems(postItems);
        updatePositions();
        insertAdItems(adItems);
        loadMoreAdapter.notifyDataSetChanged();

    }

    /**
     * Called only from the same-city path, so circle pages report no pv URLs here.
     */
    private void reportPvAndAds() {
        if (StringUtil.isNotEmpty(adPosts)) {
            for (SameCityPostListBean bean : adPosts) {
                // Each pending ad post's pv URL is requested once; the queue is then cleared.
                AdActionHelper.requestUrl(MMApplication.getAppContext(), bean.getPv_url());
            }
            adPosts.clear();
        }
        if (!StringUtil.isEmpty(cityPvUrl)) {
            AdActionHelper.requestUrl(MMApplication.getAppContext(), cityPvUrl);
        }
        if (!StringUtil.isEmpty(callbackUrl)) {
            // The callback URL is sent with user info, unlike the plain pv requests.
            AdActionHelper.requestWithUserInfo(MMApplication.getAppContext(), callbackUrl);
        }
        AdActionHelper.requestUrls(MMApplication.getAppContext(), defaultPvUrls);
        // List-ad impressions are reported along with each same-city page.
        reportListAdsShown();
    }

    private void replaceDisplayItems(List<SameCityBaseBean> items) {
        displayItems.clear();
        displayItems.addAll(items);
    }

    /**
     * Each ad with a payload is placed by SortBeanInserter between its min_position and
     * max_position; ads without a payload are skipped.
     */
    private void insertAdItems(List<SameCityBaseBean> adItems) {
        if (null == displayItems) {
            return;
        }
        if (StringUtil.isNotEmpty(adItems)) {
            for (int i = 0; i < adItems.size(); ++i) {
                SameCityBaseBean bean = adItems.get(i);
                if (null != bean && bean.getCustomObject() != null) {
                    // The cast relies on every ad item being built by onAdLoaded, which always
                    // stores a ListBean.
                    ListAdsModel.ListBean listBean = (ListAdsModel.ListBean) bean.getCustomObject();
                    SortBeanInserter.insertWithFallback(displayItems, bean, listBean.min_position, listBean.max_position);
                }
            }
        }
    }

    /**
     * With items on screen the list stays and the footer shows a failed state plus a toast. With
     * nothing shown, the full error view gets the code: 1 from network failures, 2 from server
     * errors or an empty first page.
     */
    private void showLoadError(int loadError) {
        if (StringUtil.isNotEmpty(displayItems)) {
            loadMoreAdapter.setStateLoadFailed();
            ToastUtil.show(R.string.error_not_network);
        } else {
            if (erroeMessageUtil != null) {
                erroeMessageUtil.showError(null, null, errorView, loadError);
            }
        }

    }

    @Override
    public View getScrollableView() {
        // Hands the RecyclerView to the ScrollableHelper container.
        return recyclerView;
    }

    /* fetch the list ads */
    public void loadListAds(){
        HashMap<String,Object> params = new HashMap<>();
        params.put("bb_type",mUserInfoUtil.getBB_type());
        params.put("trackType","trackType");
        // The ad slot id joins "city_" with the user's city id, e.g. id 12 gives "city_12".
        ADUtils.INSTANCE.getListAds(getActivity(), "city_"+mUserInfoUtil.getCityId(), "toutiao_stream", mUserInfoUtil.getCityId(), mUserInfoUtil.getBb_brithday(), mUserInfoUtil.getUid(), params, new AdCallback() {

            @Override
            public void onError(String msg) {
                super.onError(msg);
            }
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onAdLoaded(VerticalViewPager viewPager, ListAdsResponse response, String adRequestId) {
                super.onAdLoaded(viewPager, response, adRequestId);
                // Only a non-empty list with list_setting is used; otherwise adItems keep their
                // current content, which page 1 has already cleared.
                if (response != null && response.data!=null &&response.data.list != null && StringUtil.isNotEmpty(response.data.list)
                        && response.data.list_setting != null) {
                    // Kept for reportListAdsShown, which reports impressions on page loads and on
                    // resume.
                    listAdsResponse = response;
                    ListAdsModel.ListSetting listSetting = response.data.list_setting;
                    adItems.clear();
                    for (int i = 0; i < response.data.list.size(); ++i) {
                        SameCityBaseBean bean = new SameCityBaseBean();
                        bean.setObject_type(BaseSortBean.TYPE_AD_SDK_NORMAL);
                        ListAdsModel.ListBean unionBean = response.data.list.get(i);
                        bean.setCustomObject(unionBean);
                        // Ads are spread from the starting position: with min_position 3 and
                        // spacing 5, ads 0, 1 and 2 get 3, 8 and 13. max_position is kept as
                        // received.
                        unionBean.min_position = listSetting.min_position + i * listSetting.position_spacing;
                        adItems.add(bean);
                    }
                    refreshDisplay();
                }
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a host without the listener fails at once rather than on the first
        // callback.
        if (!(context instanceof OnSameCityInteractionListener)) {
            throw new RuntimeException(context.toString() + " must implement OnListFragmentInteractionListener");
        }
        interactionListener = (OnSameCityInteractionListener) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            entry = (SameCityEntry) getArguments().getSerializable("same_city_entry");
            bigListBean = (SameCityBigListBean) getArguments().getSerializable("same_city_bean");
            tabIndex = getArguments().getInt("same_city_tab_index", 0);
        }
        // Without a bigListBean the host is told; with no listener the method returns before the
        // entry fallback.
        if (bigListBean == null) {
            if (interactionListener == null) {
                return;
            }
            interactionListener.onInvalidArguments();
        }
        // Falls back to the user's saved city site and name.
        if (entry == null)
            entry = new SameCityEntry(mUserInfoUtil.getCitySite(), mUserInfoUtil.getCityName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_city_main, container, false);
        backToTopView = (TextView) view.findViewById(R.id.back_top);
        errorView = (RelativeLayout) view.findViewById(R.id.error_ll);
        recyclerView = (RecyclerView) view.findViewById(R.id.list);
        refreshLayout = (PtrFrameLayout) view.findViewById(R.id.refresh_layout);
        // The dialog needs mActivity, so it is created here rather than with the fields.
        loadingDialog = new LoadingDialog(mActivity);

        final PullHeaderLayout head = new PullHeaderLayout(mActivity);
        // The pull header is both the shown header and a UI handler, so it follows the pull
        // progress.
        refreshLayout.setHeaderView(head);
        refreshLayout.addPtrUIHandler(head);
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(final PtrFrameLayout ptrFrameLayout) {
                // The request starts 800 ms after the pull begins, from the first page.
                refreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page = 1;
                        refreshData();
                    }
                }, 800);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
        // Back-to-top appears only past the first six rows: with the first visible index above 5
        // it shows on upward scrolls and hides on downward ones, and nearer the top it is always
        // hidden.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            public void showBackToTop() {
                backToTopView.setVisibility(View.VISIBLE);
            }

            public void hideBackToTop() {
                backToTopView.setVisibility(View.GONE);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    int firstVisibleItemPosition = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
                    if (firstVisibleItemPosition > 5) {
                        if (dy < 0) {
                            showBackToTop();
                        } else if (dy > 0) {
                            hideBackToTop();
                        }
                    } else hideBackToTop();
                }
            }
        });
        backToTopView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Jumps to the top without animation.
                recyclerView.scrollToPosition(0);
            }
        });
        // The retry button on the error view restarts from page 1.
        erroeMessageUtil = new StatusViewHelper(mActivity);
        erroeMessageUtil.setRetryListener(new StatusViewHelper.RetryListener() {
            @Override
            public void onRetry() {
                reloadFromStart();
            }
        });
        // Runs after the views are bound, because it attaches the adapter to recyclerView.
        initData();
        return view;
    }



    @Override
    public void onDetach() {
        super.onDetach();
        // Later callbacks skip the host once this is null.
        interactionListener = null;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reports impressions for the last loaded list ads each time the fragment resumes.
        reportListAdsShown();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only the first tab loads on view creation; other tabs wait for loadIfNeeded.
        if (tabIndex == 0 && !hasLoaded) {
            refreshData();
        }
    }

    /**
     * Requests the current page until some response has returned posts.
     */
    public void loadIfNeeded() {
        if (!hasLoaded) {
            refreshData();
        }
    }

    /** load data from the first page **/
    public void reloadFromStart() {
        hideErrorView();
        page = 1;
        refreshData();
    }

    /**
     * Last accepted list-ad response; null until an ad load succeeds.
     */
    private ListAdsResponse listAdsResponse;

    public void reportListAdsShown() {
        if (null != listAdsResponse) {
            AdTracker.trackListAds(mActivity, listAdsResponse, UserInfoUtil.getUserInfo(mActivity).getUid());
        }
    }

    /**
     * onLoadDisabled is sent when a retry hits the unpaged hot list, onInvalidArguments when no
     * bigListBean was given, and onFinish after each post request.
     */
    public interface OnSameCityInteractionListener {
        void onLoadDisabled();

        void onInvalidArguments();

        void onFinish();
    }
}
