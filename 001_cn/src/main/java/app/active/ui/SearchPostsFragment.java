/*
 * Runs a paged keyword search for posts and shows the results in the base fragment's RecyclerView.
 * loadPosts sets the page and calls searchPosts. searchPosts builds a URL from uid, keyword, page
 * and perpage and queues a request; a non-empty reply goes to handlePostResponse, which fills
 * postList and advances page. postList is shared by the adapter, by the ad hook that inserts at
 * index 0, and by the click handler that reads rows by position. Search history is read and saved
 * under the "searchShoppingkey" key.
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

import cn.albevex.bean.BaseSortBean;
import cn.albevex.bean.PostSearchListBean;
import cn.albevex.bean.PostSearchListResponse;
import cn.albevex.bean.SearchAdBean;
import cn.albevex.http.UrlBuilder;
import cn.albevex.http.request.MMResponseRequest;
import cn.albevex.http.response.ErrorMsg;
import cn.albevex.jssdk.R;
import cn.albevex.util.ApiUrls;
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

public class SearchPostsFragment extends BaseSearchFragment {

    /**
     * Handed to initAdapter, so the adapter renders this exact list. Any clear, add or insert here
     * must be followed by a notify call, or the rows go stale.
     */
    List<BaseSortBean> postList = new ArrayList<>();

    /**
     * Passed to filterForums as its ordering flag for every page of results.
     */
    private boolean newestFirst = true;

    /**
     * Merges one page into postList: page 1 replaces the list and later pages append. page
     * advances only when items arrived, so a failed or empty load asks for the same page again.
     * Example: page=1 with 20 items clears and refills the list and sets page to 2. An empty list
     * shows the empty-state footer on page 1 and only a toast on later pages.
     */
    private void handlePostResponse(PostSearchListResponse response){

        List<PostSearchListBean.PostSearchBean> list = response.data.getLists();
        EventUtil.onEvent(getActivity(), "search_searchtopicok");
        if(StringUtil.isNotEmpty(list)) {
            // Comes after the analytics event, so the event is logged even when nothing can be
            // stored.
            if(postList==null) return;
            if(page==1)
                postList.clear();
            // Appends what filterForums returns for this page, not the raw response list.
            postList.addAll(filterForums(list, newestFirst));
            adapter.notifyDataSetChanged();
            // Moves page on only after a successful append, so the next load-more requests the
            // following page.
            ++page;
            toggleFooter(false,0);
        } else if (page == 1) {
            toggleFooter(true, 2131624350);
        } else {
            ToastUtil.show(2131624215);
        }
    }

    /**
     * Clears current results and refreshes history through resetAndLoad(false).
     */
    private void reloadPosts(boolean hasKeyWord) {
        resetAndLoad(false);
    }

    /**
     * Needs rootLayout, recyclerView and adapter to be set first. Retry restarts from page 1,
     * while load-more keeps the current page. Exposure tracking watches postList itself, so later
     * inserts are included.
     */
    private void setupRecyclerView(){
        rootLayout.addView(headerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        recyclerView.setRecycledViewPool(recycledViewPool);

        adapter.attachRecyclerView(recyclerView,2131427820);
        adapter.setLoadMoreListener(new HeaderFooterAdapter.LoadMoreListener(){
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

        addScrollExposure(postList);
    }

    @Override
    void onAdLoaded(SearchAdBean adAdapter) {
        if(adAdapter!=null){
            if(postList!=null){
                postList.add(0,adAdapter);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    void onMmqAdLoaded(SearchAdBean mmqAdAdapter) {

    }

    @Override
    public void reportAdExposure() {

    }

    @Override
    protected void initViews() {

        initAdapter(postList,103);

        historyList = new ArrayList<>();
        // Loads the stored terms under the same key that searchPosts writes to in onFinish.
        historyList = SearchHistoryUtil.getSearchHistory(getActivity(), null, "searchShoppingkey");

    }

    @Override
    protected void onItemAction(int position,int view_id, boolean fromMmq) {

        // Uses position straight as an index into postList, so it must match the adapter's row
        // order. Null entries are ignored.
        PostSearchListBean.PostSearchBean item = (PostSearchListBean.PostSearchBean) postList.get(position);

        if (item == null) return;
        onResultClick(item);

    }

    @Override
    public void setKeyword(String key) {
        keyword =  key;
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
     * Looks up the views and hides the loading header. setupRecyclerView runs only after
     * rootLayout and recyclerView are assigned, because it uses both.
     */
    void bindViews() {
        rootLayout = (RelativeLayout) rootView.findViewById(R.id.content);
        headerLayout = (LinearLayout) rootView.findViewById(R.id.layout_header);
        headerLayout.setVisibility(View.GONE);
        ViewStub viewStub = (ViewStub) rootView.findViewById(R.id.layout_viewstup);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);

        footView = (SearchFootView) rootView.findViewById(R.id.search_foot);

        initRefresh(rootView);

        setupRecyclerView();

        refreshHistory("searchShoppingkey", true);

    }

    /**
     * Empties the results, if any, before refreshing the history view for this key.
     */
    public void resetAndLoad(boolean hasKeyword){
        if (StringUtil.isNotEmpty(postList)) {
            postList.clear();
        }
        refreshHistory("searchShoppingkey", hasKeyword);
    }

    /**
     * Shows the header only when showLoading is set; onFinish hides it again on every outcome.
     */
    public void searchPosts(String keywords, boolean showLoading) {
        if (showLoading)
            headerLayout.setVisibility(View.VISIBLE);
        else
            headerLayout.setVisibility(View.GONE);

        Map<String, String> params = new HashMap<>();
        params.put("uid", mUserInfoUtil.getUid());
        params.put("keyword", keywords);
        params.put("page", "" + page);
        params.put("perpage", "" + pageSize);
        String url = UrlBuilder.build(ApiUrls.productSearchUrl, params, true);


        addQueue(new MMResponseRequest<PostSearchListResponse>(url, PostSearchListResponse.class) {
            @Override
            protected void onError(@Nullable ErrorMsg error, @NonNull PostSearchListResponse response) {
                super.onError(error, response);
                toggleFooter(true, 2131624350);
            }

            @Override
            protected void onSuccess(@NonNull PostSearchListResponse response) {
                super.onSuccess(response);
                // Sends a non-empty list to handlePostResponse. A missing or empty list calls
                // loadMore and shows the empty footer only if nothing is on screen.
                if(response.data !=null && StringUtil.isNotEmpty(response.data.getLists())){
                    notifyAdapterChanged();
                    handlePostResponse(response);
                }else {
                    loadMore();
                    if(postList.size()==0)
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
                SearchHistoryUtil.saveSearchHistory(getActivity(), keyword, "searchShoppingkey");
                headerLayout.setVisibility(View.GONE);
                stopRefresh();
            }
        });
    }

    /**
     * Resets to page 1 and clears the init-load flag, then empties the list through reloadPosts.
     */
    @Override
    public void getData() {
        super.getData();
        page = 1;
        setInitLoad(false);
        reloadPosts(true);
    }

    @Override
    public void loadPosts(boolean showLoading, boolean reload) {
        if (reload) {
            page = 1;
        }
        searchPosts(keyword, showLoading);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Sets the init-load flag and marks the fragment visible once the activity exists.
        super.onActivityCreated(savedInstanceState);
        setInitLoad(true);
        setUserVisibleHint(true);
    }

}
