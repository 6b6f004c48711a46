/*
 * Runs the comprehensive search tab: a paged list that mixes search results, forum entries and ads
 * in one shared items list. loadPosts records whether this is a refresh, resets page on refresh,
 * and calls requestSearch. On a non-empty reply, the first page also triggers the search ad and
 * mmq ad requests, then handleSearchResponse appends the results and advances page. onAdLoaded
 * puts each ad at the top and counts it in adCount, and onMmqAdLoaded inserts its grouped entries
 * right after those ads. Taps go through onItemAction, which opens a result or joins a forum;
 * joining only updates the forum's join flag in memory and redraws the list.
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
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.albevex.adsdk.model.SearchAdMode;
import cn.albevex.bean.BaseSortBean;
import cn.albevex.bean.PostSearchListBean;
import cn.albevex.bean.PostSearchListResponse;
import cn.albevex.bean.SearchAdBean;
import cn.albevex.bean.SearchResultAdBean;
import cn.albevex.http.UrlBuilder;
import cn.albevex.http.request.BaseGsonRequest;
import cn.albevex.http.request.MMResponseRequest;
import cn.albevex.http.response.ErrorMsg;
import cn.albevex.jssdk.R;
import cn.albevex.response.CircleBeanResponse;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.EventUtil;
import cn.albevex.util.SearchHistoryUtil;
import cn.albevex.util.StringUtil;
import cn.albevex.util.ToastUtil;
import cn.albevex.view.SearchFootView;
import cn.albevex.view.recycleview.HeaderFooterAdapter.LoadMoreListener;

import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 综合搜索
 */
public class SearchResultFragment extends BaseSearchFragment {
    /**
     * Shared with the adapter through initAdapter and with scroll exposure tracking, so it is
     * always mutated in place.
     */
    List<BaseSortBean> items = new ArrayList();
    /**
     * Set by loadPosts and read by handleSearchResponse to decide whether to reset page and clear
     * both lists before appending.
     */
    private boolean isRefresh = true;

    /**
     * 加入圈子
     */
    private void joinForum(final PostSearchListBean.Forum forum) {
        // Sent as POST parameters; the forum object passed in is the same instance displayed,
        // which lets onSuccess update it directly.
        Map<String, Object> map = new HashMap<>();
        map.put("fid", forum.fid);
        map.put("siteflag", forum.siteflag);
        map.put("forumname", forum.forum_name);

        BaseGsonRequest<CircleBeanResponse> request = new MMResponseRequest<CircleBeanResponse>(true, ApiUrls.groupAddUrl, CircleBeanResponse.class) {

            @Override
            protected void onError(@Nullable ErrorMsg errorMsg, @NonNull CircleBeanResponse response) {
                super.onError(errorMsg, response);
                // A server message is shown only for errno -2 with non-empty text; every other
                // error shows the default network message.
                if (errorMsg != null && errorMsg.errno == -2 && !StringUtil.isEmpty(errorMsg.msg)) {
                    ToastUtil.showToast(errorMsg.msg);
                } else {
                    ToastUtil.showToast(mActivity.getResources().getString(R.string.error_net_default));
                }
            }

            @Override
            protected void onSuccess(@NonNull CircleBeanResponse response) {
                super.onSuccess(response);
                // Setting is_join to 1 makes the next tap on this forum open it through
                // onResultClick instead of joining again.
                forum.is_join = 1;
                adapter.notifyDataSetChanged();
                if (popupAdapter != null)
                    popupAdapter.notifyDataSetChanged();

            }

            @Override
            protected void onFailure(VolleyError error) {
                super.onFailure(error);
                ToastUtil.showToast(mActivity.getResources().getString(R.string.fail_join_forum));
            }

            @Override
            protected void onFinish() {
                super.onFinish();
            }
        };
        request.setPostParams(map);
        request.setShowToastOnUnexpected(false);
        addQueue(request);
    }

    /**
     * 处理返回结果
     */
    private void handleSearchResponse(PostSearchListResponse response) {
        // response.data is not null-checked here; requestSearch only calls this after confirming
        // data and a non-empty list.
        List<PostSearchListBean.PostSearchBean> postsearchLists = response.data.getLists();
        EventUtil.onEvent(getActivity(), "search_searchtopicok");
        if (StringUtil.isNotEmpty(postsearchLists)) {
            if (items == null)
                return;
            // On refresh page returns to 1 before the increment below, so the next load-more asks
            // for page 2.
            if (isRefresh) {
                page = 1;
                forumList.clear();
                items.clear();
            }

            items.addAll(filterForums(postsearchLists, isRefresh));
            //搜索结果标志
            if (forumList.size() > 0) {
                // Example: with 5 forums, entry 0 is first, isShowMore is true and entry 2 is
                // last; with 2 forums, isShowMore is false and entry 1 is last; with 1 forum,
                // entry 0 is both first and last.
                forumList.get(0).forum.isFirst = true;
                forumList.get(0).forum.isShowMore = (forumList.size() <= 3) ? false : true;
                forumList.get(forumList.size() > 3 ? 2 : forumList.size() - 1).forum.isLast = true;
            }
            adapter.notifyDataSetChanged();
            // Advanced only after a non-empty page, so an empty reply does not skip a page.
            page++;
            toggleFooter(false, 0);
        } else {
            // An empty first page shows the empty footer; an empty later page only shows a toast.
            if (page == 1)//空页面
                toggleFooter(true, R.string.no_result_topic);
            else
                ToastUtil.showToastRes(R.string.no_search_result);
        }

    }

    private void refreshData(boolean show) {
        // Clears the current items and refreshes the history view.
        reloadData(false);
    }

    private void setupRecyclerView() {
        rootLayout.addView(headerView);

        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setAdapter(adapter);
        recyclerView.setRecycledViewPool(recycledViewPool);

        adapter.attachRecyclerView(recyclerView, 2131427820);
        // Retry restarts from page 1 and load-more appends the next page; neither shows the
        // loading header.
        adapter.setLoadMoreListener(new LoadMoreListener() {
            @Override
            public boolean onRetry() {
                loadPosts(false, true);
                return true;
            }

            @Override
            public boolean onLoadMore() {
                loadPosts(false, false);
                return true;
            }
        });

        addScrollExposure(items);
    }

    @Override
    protected void initViews() {
        initAdapter(items, 100);
        new ArrayList<>();
        // Uses the same history key that onFinish saves under and setupViews refreshes with.
        historyList = SearchHistoryUtil.getSearchHistory(getActivity(), null, "searchComprehensiveKey");

    }

    @Override
    protected void onItemAction(int position, int action, boolean isFollowOrForumButton) {
        // Only real search results react; ad rows are ignored. For a follow or forum button the
        // position indexes forumList instead of items.
        if (items.get(position) instanceof PostSearchListBean.PostSearchBean) {
            PostSearchListBean.PostSearchBean bean = isFollowOrForumButton ? forumList.get(position) : (PostSearchListBean.PostSearchBean) items.get(position);
            //数据为空不处理
            if (bean == null)
                return;
            switch (action) {
                case 1://点击搜索结果
                    if (bean.type == null)
                        return;
                    onResultClick(bean);
                    break;
                case 2://加入圈子
                    if (PostSearchListBean.SEARCH_TYPE_FORUM.equals(bean.type)) {
                        PostSearchListBean.Forum forum = bean.forum;
                        // is_join 0 joins the forum; any other value opens it like a normal
                        // result.
                        if (forum.is_join == 0) {
                            joinForum(forum);
                        } else {
                            onResultClick(bean);
                        }

                    }
                    break;
            }
        }
    }

    @Override
    void onAdLoaded(SearchAdBean adBean) {
        if (adBean != null && items != null) {
            // Ads are stacked at index 0 and counted, so adCount is also the index where mmq
            // entries start; two calls give adCount 2 and mmq entries from index 2.
            adCount++;
            items.add(0, adBean);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setKeyword(String keyword) {
        this.keyword = keyword;

    }

    @Override
    void onMmqAdLoaded(SearchAdBean adBean) {
        if (adBean == null || items == null)
            return;

        // Both the type and the ad type must match; anything else is ignored.
        if (!"sf_result".equals(adBean.type) || !"mmq_result".equals(adBean.adtype))
            return;

        List<BaseSortBean> beans = new ArrayList<>();
        Object obj = adBean.bean;
        // If the bean is not a SearchAdMode or has no content, beans stays empty and nothing is
        // inserted, though the adapter is still notified.
        if (obj instanceof SearchAdMode) {
            SearchAdMode bean = (SearchAdMode) obj;
            if (bean.content != null) {
                SearchAdMode.Content content = bean.content;
                //百科
                List<SearchAdMode.Content.BaiKe> baiKes = content.getBaike();
                for (int i = 0; i < baiKes.size(); i++) {
                    SearchAdMode.Content.BaiKe baike = baiKes.get(i);
                    SearchResultAdBean ad = new SearchResultAdBean(adBean.keyword, baike, adBean.type, bean.track_type, "");
                    // Each group marks its own first and last entry; a one-entry group is both
                    // first and last.
                    if (i == 0)
                        ad.isFirst = true;
                    if (i == baiKes.size() - 1)
                        ad.isLast = true;
                    beans.add(ad);
                }

                //问答
                List<SearchAdMode.Content.Ask> asks = bean.content.getAsk();
                for (int i = 0; i < asks.size(); i++) {
                    SearchAdMode.Content.Ask ask = asks.get(i);
                    // Ask entries carry the ask more URL and courses the course more URL, while
                    // baike entries get an empty one.
                    SearchResultAdBean ad = new SearchResultAdBean(adBean.keyword, ask, adBean.type, bean.track_type, bean.content.ask_more_url);
                    if (i == 0) {
                        ad.isFirst = true;
                    }
                    if (i == asks.size() - 1) {
                        ad.isLast = true;
                    }
                    beans.add(ad);
                }

                //课程
                List<SearchAdMode.Content.Course> courses = bean.content.getCourse();
                for (int i = 0; i < courses.size(); i++) {
                    SearchAdMode.Content.Course course = courses.get(i);
                    SearchResultAdBean ad = new SearchResultAdBean(adBean.keyword, course, adBean.type, bean.track_type, bean.content.course_more_url);
                    if (i == 0) {
                        ad.isFirst = true;
                    }
                    if (i == courses.size() - 1) {
                        ad.isLast = true;
                    }
                    beans.add(ad);
                }

            }
        }

        // Inserted after the stacked top ads so mmq entries sit between those ads and the search
        // results.
        items.addAll(adCount, beans);
        adapter.notifyDataSetChanged();
    }

    public void requestSearch(String searchKeyword, final boolean showProgress) {
        if (showProgress) {
            // showProgress comes from loadPosts' reload flag and only controls the loading header.
            headerLayout.setVisibility(View.VISIBLE);
        } else {
            headerLayout.setVisibility(View.GONE);
        }
        Map<String, String> parames = new HashMap<String, String>();
        parames.put("uid", mUserInfoUtil.getUid());
        parames.put("userpic", "1");
        parames.put("page", page + "");
        parames.put("perpage", pageSize + "");
        parames.put("keyword", searchKeyword);
        String url = UrlBuilder.buildUrl(ApiUrls.comprehensiveSearchUrl, parames, true);
        addQueue(new MMResponseRequest<PostSearchListResponse>(url, PostSearchListResponse.class) {
            @Override
            protected void onError(@Nullable ErrorMsg errorMsg, @NonNull PostSearchListResponse response) {
                super.onError(errorMsg, response);
                toggleFooter(true, R.string.no_result_topic);
            }

            @Override
            protected void onSuccess(@NonNull PostSearchListResponse response) {
                super.onSuccess(response);

                if (response.data == null || !StringUtil.isNotEmpty(response.data.getLists())) {
                    // An empty or missing list still calls loadMore and shows the empty footer
                    // only when nothing is displayed.
                    loadMore();
                    if (items.size() == 0) {//空页面
                        toggleFooter(true, R.string.no_result_topic);
                    }
                } else {
                    notifyAdapterChanged();
                    // Ads are requested only for the first page so later pages do not add them
                    // again.
                    if (page == 1) {
                        requestSearchAd();
                        requestMmqAd();
                    }
                    handleSearchResponse(response);
                }
            }

            @Override
            protected void onFailure(VolleyError error) {
                super.onFailure(error);
                toggleFooter(true, R.string.no_result_topic);
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                showContentView();
                notifySearchRequest();
                // The keyword is saved to history after every request, whether or not it returned
                // results.
                SearchHistoryUtil.saveSearchHistory(getActivity(), keyword, "searchComprehensiveKey");
                headerLayout.setVisibility(View.GONE);
                stopRefresh();
            }
        });
    }

    void setupViews() {
        rootLayout = (RelativeLayout) rootView.findViewById(R.id.content);
        headerLayout = (LinearLayout) rootView.findViewById(R.id.loading_layout);
        headerLayout.setVisibility(View.GONE);
        ViewStub emptyStub = (ViewStub) rootView.findViewById(R.id.vs_empty);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.rv_content);
        footView = (SearchFootView) rootView.findViewById(R.id.search_foot_view);
        initRefresh(rootView);
        setupRecyclerView();
        // Shows the saved history for this tab before any search runs.
        refreshHistory("searchComprehensiveKey", true);
    }

    @Override
    public void getData() {
        super.getData();
        page = 1;
        // Resets paging and the initial load flag before clearing the list and refreshing history.
        setInitLoad(false);
        refreshData(true);
    }

    public void reloadData(boolean isRefresh) {
        // Clearing in place keeps the list instance that the adapter and exposure tracking hold.
        if (StringUtil.isNotEmpty(items)) {
            items.clear();
        }
        refreshHistory("searchComprehensiveKey", isRefresh);
    }

    @Override
    public void loadPosts(boolean reload, boolean isRefresh) {
        // Stored so handleSearchResponse, which runs when the reply arrives, knows whether to
        // reset or append.
        this.isRefresh = isRefresh;
        if (isRefresh)
            page = 1;
        requestSearch(keyword, reload);
    }

    @Override
    public void reportAdExposure() {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setInitLoad(true);
        // Marks the fragment visible and sets the initial load flag right after the activity is
        // created.
        setUserVisibleHint(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_search_tab, null);

        setupViews();
        return rootView;
    }
}
