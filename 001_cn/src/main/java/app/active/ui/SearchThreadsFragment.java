/*
 * Searches forum threads by keyword in one of three modes and pages the results into a
 * RecyclerView. loadPosts picks the mode from fromFlag, site and searchWholeCity. searchThreads
 * posts to the thread list API and fills circleList; searchSameCityThreads and searchCityThreads
 * post to one of two thread search URLs and fill sameCityList. initViews creates just one of the
 * two lists, chosen by whether site is "mmq", and the adapter, ad insertion, clicks and exposure
 * tracking all use that list. Paging state is page, searchSid and refreshing: page 1 sends an
 * empty sid, later pages send back the last returned sid, and refreshing decides whether a page
 * replaces the list or appends to it.
 */
package app.active.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.albevex.adsdk.util.AdTracker;
import cn.albevex.bean.BaseSortBean;
import cn.albevex.bean.CirclePostListBean;
import cn.albevex.bean.MMQSearchThreadListResponse;
import cn.albevex.bean.PostsListBean;
import cn.albevex.bean.SameCityThreadListResponse;
import cn.albevex.bean.SearchAdBean;
import cn.albevex.http.request.BaseGsonRequest;
import cn.albevex.http.request.MMResponseRequest;
import cn.albevex.http.response.ErrorMsg;
import cn.albevex.jssdk.R;
import cn.albevex.module.city.LocalInfoDetailActivity;
import cn.albevex.post.detail.DetailActivity;
import cn.albevex.post.detail.bean.DetailEntry;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.CityListManager;
import cn.albevex.util.EventUtil;
import cn.albevex.util.SearchHistoryUtil;
import cn.albevex.util.StringUtil;
import cn.albevex.util.ToastUtil;
import cn.albevex.view.SearchFootView;
import cn.albevex.view.recycleview.HeaderFooterAdapter;

import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 搜索帖子 子页
 */
public class SearchThreadsFragment extends BaseSearchFragment {

    /**
     * After initViews only one of these two lists is non-null, and other methods test which one
     * exists to learn the mode.
     */
    private List<BaseSortBean> sameCityList;
    private List<BaseSortBean> circleList;

    /**
     * True when the next result page should replace the list (retry or reload), false when it
     * should append (load-more). loadPosts and the load-more listener set it.
     */
    private boolean refreshing = true;
    /**
     * Holds the sid from the latest non-empty reply. It is sent from page 2 onward, and an empty
     * string is sent on page 1.
     */
    private int searchSid;
    /**
     * In city mode, true selects searchCityThreads, which sends no forum id, instead of
     * searchSameCityThreads.
     */
    public boolean searchWholeCity = false;

    private void reload(boolean hasKeyWord) {
        resetAndLoad(hasKeyWord);
    }

    /**
     * Builds a DetailEntry from a circle thread. Mode starts as MMQ and switches to city mode,
     * with fid taken from sfid, when siteflag is non-null and not "mmq". A null siteflag stays MMQ
     * with the thread's fid; for example, siteflag "abc" gives city mode with fid = sfid.
     */
    private void openCircleThread(CirclePostListBean thread){
        if(thread==null) return;

        DetailEntry entry = new DetailEntry(DetailEntry.MODE_MMQ_DETAILS);
        if(thread.getSiteflag()!=null && !"mmq".equals(thread.getSiteflag())){
            entry.setMode(DetailEntry.MODE_CITY_DETAILS);
            entry.setFid(thread.getSfid());
        }else {
            entry.setFid(thread.getFid());
        }
        // hasPic is set only when at least one attached image exists.
        if(thread.getAttachedimages()!=null && thread.getAttachedimages().size()>0)
            entry.hasPic = true;
        // The forum name comes from the fragment's fidName, not from the thread.
        entry.setFname(fidName);
        entry.setTid(thread.getTid());
        entry.setTitle(thread.getSubject());
        entry.setViews(thread.getViews());
        entry.setReplies(thread.getReplies());
        entry.setAuthor(thread.getAuthor());
        entry.setAuthorid(thread.getAuthorid());
        entry.setDateline(thread.getDateline());
        entry.setSite(thread.getSiteflag());

        EventUtil.onEvent(getActivity(),"search_topicdetail");
        DetailActivity.start(getActivity(),entry);
    }

    /**
     * Builds a DetailEntry from a same-city thread: city mode by default, or age mode when the
     * fragment's site is "tlq". fid always comes from the thread.
     */
    private void openPostThread(PostsListBean thread){
        if(thread==null) return;

        DetailEntry entry = new DetailEntry(DetailEntry.MODE_CITY_DETAILS);
        if("tlq".equals(site)){
            entry.setMode(DetailEntry.MODE_AGE_DETAILS);
        }
        if(thread.getAttachedimages()!=null && thread.getAttachedimages().size()>0)
            entry.hasPic = true;
        entry.setFid(thread.getFid());
        entry.setFname(fidName);
        entry.setTid(thread.getTid());
        entry.setAuthorid(thread.getAuthorid());
        entry.setAuthor(thread.getAuthor());
        entry.setTitle(thread.getSubject());
        entry.setViews(thread.getViews());
        entry.setReplies(thread.getReplies());
        entry.setDateline(thread.getDateline());
        entry.setSite(thread.siteflag);

        EventUtil.onEvent(getActivity(),"search_topicdetail");
        DetailActivity.start(getActivity(),entry);
    }

    /**
     * Retry sets refreshing before loading so page 1 replaces the list, while load-more clears it
     * so the page appends. Exposure tracking uses the same site test as initViews, so it watches
     * the list the adapter renders.
     */
    private void setupRecyclerView(){
        rootLayout.addView(headerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setAdapter(adapter);

        adapter.attachRecyclerView(recyclerView, 2131427820);
        adapter.setLoadMoreListener(new HeaderFooterAdapter.LoadMoreListener(){
            @Override
            public boolean onRetry() {
                refreshing = true;
                loadPosts(false, true);
                return true;
            }
            @Override
            public boolean onLoadMore() {
                refreshing = false;
                loadPosts(false, false);
                return true;
            }
        });

        if (!StringUtil.isEmpty(site) && "mmq".equals(site)) {
            addScrollExposure(circleList);
        } else {
            addScrollExposure(sameCityList);
        }
    }

    @Override
    void onAdLoaded(SearchAdBean adBean) {
        if(adBean!=null) {
            if (circleList != null) {
                circleList.add(0, adBean);
            } else {
                sameCityList.add(0, adBean);
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    void onMmqAdLoaded(SearchAdBean adBean) {

    }

    @Override
    protected void initViews() {
        // Picks the backing list once, from site. Every later branch on circleList or sameCityList
        // depends on this choice.
        if (!StringUtil.isEmpty(site) && "mmq".equals(site)) {
            circleList = new ArrayList<BaseSortBean>();
            initAdapter(circleList, 0);
        } else {
            sameCityList = new ArrayList<BaseSortBean>();
            initAdapter(sameCityList, 0);
        }

        historyList = new ArrayList<>();
        // All three search modes read and write history under "searchCirclekey".
        historyList = SearchHistoryUtil.getSearchHistory(getActivity(), null, "searchCirclekey");
    }

    @Override
    protected void onItemAction(int position, int view_id,boolean fromMmq) {
        if (circleList != null && circleList.size() > 0) {
            CirclePostListBean item = (CirclePostListBean) circleList.get(position);
            if (item != null) {
                reportEvent(item.report_event, "");
                openCircleThread(item);
            }
        } else {
            PostsListBean item = (PostsListBean) sameCityList.get(position);
            reportEvent(item.report_event, "");
            if ("localnews".equals(item.type)) {
                LocalInfoDetailActivity.start(mActivity, item);
            } else {
                openPostThread(item);
            }
        }
    }

    /**
     * Fires both the pv_code and cb tracking URLs with the current uid. Nothing is sent while
     * topicsModel is null.
     */
    @Override
    public void reportAdExposure() {
        if (topicsModel != null) {
            AdTracker.trackUrlsWithType(mActivity, topicsModel.pv_code, mUserInfoUtil.getUid());
            AdTracker.trackUrlsWithType(mActivity, topicsModel.cb, mUserInfoUtil.getUid());
        }
    }

    /**
     * Circle-mode search. The header is null-checked here, unlike in the two city searches.
     */
    public void searchThreads(String keywords, boolean showLoading) {
        if (headerLayout != null) {
            if (showLoading)
                headerLayout.setVisibility(View.VISIBLE);
            else
                headerLayout.setVisibility(View.GONE);
        }

        // A raw Map lets the int searchSid be stored beside String values.
        Map params = new HashMap<>();
        params.put("site", site);
        params.put("fid", fid);
        params.put("type", "all");
        params.put("uid", mUserInfoUtil.getUid());
        params.put("page", "" + page);
        params.put("perpage", "" + pageSize);
        params.put("keywords", keywords);
        // Page 1 sends an empty sid, so a new search does not carry on from the previous sid.
        if (page == 1) {
            params.put("sid", "");
        } else {
            params.put("sid", searchSid);
        }

        BaseGsonRequest<MMQSearchThreadListResponse> request = new MMResponseRequest<MMQSearchThreadListResponse>(true, ApiUrls.searchThreadListUrl, MMQSearchThreadListResponse.class) {

            @Override
            protected void onError(@Nullable ErrorMsg error, @NonNull MMQSearchThreadListResponse response) {
                super.onError(error, response);
                // When circleList is null or empty, only the loading view is hidden. When results
                // are already shown, the footer is switched on.
                if (!StringUtil.isNotEmpty(circleList)) {
                    loadingView.hideView();
                } else {
                    toggleFooter(true, 2131624350);
                }
            }

            @Override
            protected void onSuccess(@NonNull MMQSearchThreadListResponse response) {
                super.onSuccess(response);
                // searchSid is stored before showSearchResults, so the following page request
                // sends it back.
                if (response.data != null && StringUtil.isNotEmpty(response.data.threads)) {
                    notifyAdapterChanged();
                    searchSid = response.data.sid;
                    showSearchResults(response);
                } else {
                    loadMore();
                    // The footer is shown only in circle mode, when circleList exists and is empty.
                    if (circleList != null && circleList.size() == 0) {
                        toggleFooter(true, 2131624350);
                    }
                }
            }

            @Override
            protected void onFailure(VolleyError error) {
                super.onFailure(error);
                toggleFooter(true, 2131624350);
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                // History is saved after every outcome, including errors and failures.
                showContentView();
                notifySearchRequest();
                if (headerLayout != null) {
                    headerLayout.setVisibility(View.GONE);
                }
                stopRefresh();
                SearchHistoryUtil.saveSearchHistory(getActivity(), keyword, "searchCirclekey");
            }
        };
        request.setPostParams(params);
        addQueue(request);
    }

    /**
     * Merges a circle result page. When refreshing, page resets to 1 and the list is cleared
     * before appending, then page advances. Example: load-more with page=3 appends and sets page
     * to 4; a retry clears the list, adds the items and leaves page at 2.
     */
    public void showSearchResults(MMQSearchThreadListResponse result) {
        List<CirclePostListBean> newsList = result.data.threads;
        EventUtil.onEvent(getActivity(), "search_searchtopicok");
        // In same-city mode circleList is null, so the method returns after logging the event.
        if (circleList == null) {
            return;
        }
        if (StringUtil.isNotEmpty(newsList)) {
            if (refreshing){
                page = 1;
                circleList.clear();
            }
            // Tells the hosting search activity that results arrived before the list changes.
            searchActivity.onResultsLoaded();
            circleList.addAll(newsList);
            adapter.notifyDataSetChanged();
            ++page;
            toggleFooter(false,0);
        } else if (page == 1) {
            toggleFooter(true,2131624350);
        } else {
            ToastUtil.show(2131624215);
        }
    }

    /**
     * Resets to page 1 and clears the init-load flag, then clears both lists and hides the loading
     * view through reload.
     */
    @Override
    public void getData() {
        super.getData();
        page = 1;
        setInitLoad(false);
        reload(true);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        rootView = LayoutInflater.from(getActivity()).inflate(2131427993, null);
        bindViews();
        return rootView;
    }

    /**
     * Order matters: setupRecyclerView uses rootLayout and recyclerView, which must be assigned
     * first.
     */
    void bindViews() {
        rootLayout = (RelativeLayout) rootView.findViewById(R.id.content);
        headerLayout = (LinearLayout) rootView.findViewById(R.id.layout_header);
        headerLayout.setVisibility(View.GONE);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);

        footView = (SearchFootView) rootView.findViewById(R.id.search_foot);

        initRefresh(rootView);

        setupRecyclerView();

        refreshHistory("searchCirclekey", true);
    }

    /**
     * Clears whichever list holds items, refreshes history, and hides the loading view when it
     * exists.
     */
    public void resetAndLoad(boolean hasKeyWord) {
        if (StringUtil.isNotEmpty(circleList)) {
            circleList.clear();
        }
        if(StringUtil.isNotEmpty(sameCityList)){
            sameCityList.clear();
        }
        refreshHistory("searchCirclekey", hasKeyWord);
        if(loadingView!=null)loadingView.hideView();
    }

    /**
     * Same-city search: sends the current fid as srchfid, or an empty string when fid is null,
     * with POST params using srchtxt for the keyword.
     */
    public void searchSameCityThreads(String keywords, boolean showLoading) {
        if (showLoading) {
            headerLayout.setVisibility(View.VISIBLE);
        } else {
            headerLayout.setVisibility(View.GONE);
        }
        Map params = new HashMap<>();
        params.put("uid", mUserInfoUtil.getUid());
        params.put("site", site);
        params.put("userpic", "1");
        params.put("srchfid", fid==null?"":fid);
        params.put("page", "" + page);
        params.put("perpage", "" + pageSize);
        params.put("srchtxt", keywords);
        if (page == 1) {
            params.put("sid", "");
        } else {
            params.put("sid", searchSid);
        }

        String url;
        // Sites that CityListManager marks as special use the alternate search URL; all others use
        // the standard one.
        if (CityListManager.isSpecialCity(site)) {
            url = ApiUrls.threadSearchAltUrl;
        } else {
            url = ApiUrls.threadSearchUrl;
        }
        BaseGsonRequest<SameCityThreadListResponse> request = new MMResponseRequest<SameCityThreadListResponse>(true,url,
                SameCityThreadListResponse.class) {
            @Override
            protected void onError(@Nullable ErrorMsg error, @NonNull SameCityThreadListResponse response) {
                // Both the footer and the loading view are updated here, whatever the list holds.
                super.onError(error, response);
                toggleFooter(true, 2131624350);
                if (loadingView != null) loadingView.hideView();
            }

            @Override
            protected void onSuccess(@NonNull SameCityThreadListResponse response) {
                super.onSuccess(response);
                if (response.data != null && StringUtil.isNotEmpty(response.data.threads)) {
                    notifyAdapterChanged();
                    searchSid = response.data.sid;
                    handleSameCityResponse(response);
                } else {
                    // An empty page calls loadMore, then shows the empty footer only when no
                    // results are on screen.
                    loadMore();
                    if (sameCityList.size() == 0)
                        toggleFooter(true, 2131624350);
                }
            }

            @Override
            protected void onFailure(VolleyError error) {
                super.onFailure(error);
                toggleFooter(true, 2131624350);
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                showContentView();
                notifySearchRequest();
                headerLayout.setVisibility(View.GONE);
                stopRefresh();
                SearchHistoryUtil.saveSearchHistory(getActivity(), keyword, "searchCirclekey");
            }
        };
        request.setPostParams(params);
        addQueue(request);
    }

    /**
     * Whole-city search: identical to searchSameCityThreads except that srchfid is always empty,
     * so no forum id is sent.
     */
    public void searchCityThreads(String keywords, boolean showLoading) {
        if (showLoading) {
            headerLayout.setVisibility(View.VISIBLE);
        } else {
            headerLayout.setVisibility(View.GONE);
        }
        Map params = new HashMap<>();
        params.put("uid", mUserInfoUtil.getUid());
        params.put("site", site);
        params.put("userpic", "1");
        params.put("srchfid", "");
        params.put("page", "" + page);
        params.put("perpage", "" + pageSize);
        params.put("srchtxt", keywords);
        if (page == 1) {
            params.put("sid", "");
        } else {
            params.put("sid", searchSid);
        }

        String url;
        if (CityListManager.isSpecialCity(site)) {
            url = ApiUrls.threadSearchAltUrl;
        } else {
            url = ApiUrls.threadSearchUrl;
        }
        BaseGsonRequest<SameCityThreadListResponse> request = new MMResponseRequest<SameCityThreadListResponse>(true,url,
                SameCityThreadListResponse.class) {
            @Override
            protected void onError(@Nullable ErrorMsg error, @NonNull SameCityThreadListResponse response) {
                super.onError(error, response);
                if (loadingView != null) loadingView.hideView();
                toggleFooter(true, 2131624350);
            }

            @Override
            protected void onSuccess(@NonNull SameCityThreadListResponse response) {
                super.onSuccess(response);
                if (response.data != null && StringUtil.isNotEmpty(response.data.threads)) {
                    notifyAdapterChanged();
                    searchSid = response.data.sid;
                    handleSameCityResponse(response);
                } else {
                    // Here the empty footer is checked before loadMore, the reverse of the
                    // same-city handler.
                    if (sameCityList.size() == 0)
                        toggleFooter(true, 2131624350);
                    loadMore();
                }
            }

            @Override
            protected void onFailure(VolleyError error) {
                super.onFailure(error);
                toggleFooter(true, 2131624350);

            }

            @Override
            protected void onFinish() {
                super.onFinish();
                showContentView();
                notifySearchRequest();
                headerLayout.setVisibility(View.GONE);
                stopRefresh();
                SearchHistoryUtil.saveSearchHistory(getActivity(), keyword, "searchCirclekey");
            }
        };
        request.setPostParams(params);
        addQueue(request);
    }

    @Override
    public void loadPosts(boolean showLoading, boolean reload) {
        if (reload) {
            page = 1;
        }
        refreshing = reload;
        // non-mmq sites opened from flag 2, and "tlq", use the city thread search
        if ((fromFlag == 2 && !"mmq".equals(site)) || "tlq".equals(site)) {
            if (searchWholeCity) {
                searchCityThreads(keyword, showLoading);
            } else {
                searchSameCityThreads(keyword, showLoading);
            }
        } else {
            searchThreads(keyword, showLoading);
        }
    }

    /**
     * Same merge as showSearchResults but for sameCityList. When refreshing it resets page to 1
     * and clears before appending; page then advances so the next request sends page+1 with the
     * stored sid.
     */
    public void handleSameCityResponse(SameCityThreadListResponse result) {
        List<PostsListBean> newsList = result.data.threads;
        EventUtil.onEvent(getActivity(), "search_searchtopicok");
        // In circle mode sameCityList is null, so the method returns after logging the event.
        if (sameCityList == null) {
            return;
        }
        if (StringUtil.isNotEmpty(newsList)) {
            if (refreshing) {
                page = 1;
                sameCityList.clear();
            }
            searchActivity.onResultsLoaded();
            sameCityList.addAll(newsList);
            adapter.notifyDataSetChanged();
            ++page;
            toggleFooter(false, 0);
        } else if (page == 1) {
            toggleFooter(true, 2131624350);
        } else {
            ToastUtil.show(2131624215);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Sets the init-load flag and marks the fragment visible once the activity exists.
        setInitLoad(true);
        setUserVisibleHint(true);
    }
}
