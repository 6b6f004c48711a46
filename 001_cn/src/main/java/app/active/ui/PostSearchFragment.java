/*
 * Searches posts by keyword and shows paged results, ads and forum entries in a RecyclerView.
 * initViews creates exactly one result list, chosen by site; the other stays null, and the ad and
 * item handlers use that null as the mode switch. loadPosts picks either the keyword search URL or
 * the same-city search URL, and the response handlers clear the list when refreshing, append the
 * new page, mark the first, last and "more" forum entries and advance page. The load-more and
 * retry callbacks of the adapter call loadPosts without refreshing, and joinForum posts a join
 * request for a forum entry and redraws it when the request succeeds.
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
import cn.albevex.bean.PostSearchListBean;
import cn.albevex.bean.PostSearchListResponse;
import cn.albevex.bean.PostsListBean;
import cn.albevex.bean.SameCityThreadListResponse;
import cn.albevex.bean.SearchAdBean;
import cn.albevex.http.UrlBuilder;
import cn.albevex.http.request.BaseGsonRequest;
import cn.albevex.http.request.MMResponseRequest;
import cn.albevex.http.response.ErrorMsg;
import cn.albevex.jssdk.R;
import cn.albevex.response.CircleBeanResponse;
import cn.albevex.util.CityListManager;
import cn.albevex.util.EventUtil;
import cn.albevex.util.SearchHistoryUtil;
import cn.albevex.util.StringUtil;
import cn.albevex.util.ToastUtil;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.preference.UserInfoUtil;
import cn.albevex.view.SearchFootView;
import cn.albevex.view.recycleview.HeaderFooterAdapter;

import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PostSearchFragment extends BaseSearchFragment {
    /**
     * Used when site is "mmq" or "tlq"; holds post beans and ad beans together, which is why
     * readers check the type with instanceof.
     */
    private List<BaseSortBean> mmqResults;

    /**
     * Used for any other site value, including a blank one; null when mmqResults is in use.
     */
    private List<BaseSortBean> sameCityResults;
    /**
     * Sent as the "sid" parameter for pages after the first; page 1 sends an empty string instead.
     */
    private int lastSid;

    /**
     * Stored by loadPosts and read by the response handlers to decide whether to clear the list
     * before appending a page.
     */
    private boolean isRefresh = true;

    @Override
    void onAdLoaded(SearchAdBean adBean) {
        // The ad goes in at position 0 of whichever result list exists; a null mmqResults means
        // the same-city list is active.
        if (adBean != null) {
            if (mmqResults != null) {
                mmqResults.add(0, adBean);
            } else {
                sameCityResults.add(0, adBean);
            }

            adapter.notifyDataSetChanged();
        }
    }

    @Override
    void onMmqAdLoaded(SearchAdBean postSearchBean) {
    }

    @Override
    public void reportAdExposure() {
        // Exposure is reported twice, once for the pv_code URLs and once for the cb URLs of
        // topicsModel, both with the current uid.
        if (topicsModel != null) {
            AdTracker.trackUrlsWithType(mActivity, topicsModel.pv_code, mUserInfoUtil.getUid());
            AdTracker.trackUrlsWithType(mActivity, topicsModel.cb, mUserInfoUtil.getUid());
        }
    }

    @Override
    protected void initViews() {
        // Picks the mode. For example, site "tlq" creates mmqResults, while a blank site or any
        // other value creates sameCityResults.
        if (StringUtil.isBlank(site) || (!"mmq".equals(site) && !"tlq".equals(site))) {
            sameCityResults = new ArrayList<>();
            initAdapter(sameCityResults, 0);
        } else {
            mmqResults = new ArrayList<>();
            initAdapter(mmqResults, 0);
        }
        new ArrayList<>();
        // Search history is stored under the "searchPostKey" key, which is the same key that
        // onFinish saves to and refreshHistory reads.
        historyList = SearchHistoryUtil.getSearchHistory(getActivity(), null, "searchPostKey");
    }

    /**
     * 加入圈子
     */
    private void joinForum(final PostSearchListBean.Forum item) {
        // The join request sends the forum id, site flag and forum name as POST parameters.
        Map<String, Object> postParams = new HashMap<>();
        postParams.put("fid", item.fid);
        postParams.put("siteflag", item.siteflag);
        postParams.put("forumname", item.forum_name);
        BaseGsonRequest<CircleBeanResponse> request = new MMResponseRequest<CircleBeanResponse>(true, ApiUrls.groupAddUrl, CircleBeanResponse.class) {
            @Override
            protected void onFinish() {
                super.onFinish();
            }

            @Override
            protected void onSuccess(@NonNull CircleBeanResponse response) {
                super.onSuccess(response);
                // Changing the bean itself is what makes both the main adapter and the popup
                // adapter show the forum as joined after they are notified.
                item.is_join = 1;
                adapter.notifyDataSetChanged();
                if (popupAdapter != null) {
                    popupAdapter.notifyDataSetChanged();
                }
            }

            @Override
            protected void onError(@Nullable ErrorMsg errorMsg, @NonNull CircleBeanResponse response) {
                super.onError(errorMsg, response);
                // A server message is shown only when errno is -2 and the message is not empty;
                // every other error shows the generic network error string.
                if (errorMsg != null && errorMsg.errno == -2 && !StringUtil.isEmpty(errorMsg.msg)) {
                    ToastUtil.showToast(errorMsg.msg);
                } else {
                    ToastUtil.showToast(mActivity.getResources().getString(R.string.mmq_net_error_title));
                }
            }

            @Override
            protected void onFailure(VolleyError volleyError) {
                super.onFailure(volleyError);
                ToastUtil.showToast(mActivity.getResources().getString(R.string.mmq_send_fail));
            }
        };
        // 传递一些参数给服务器
        request.setPostParams(postParams);
        request.setShowToastOnUnexpected(false);
        addQueue(request);
    }

    @Override
    protected void onItemAction(int from, int type, boolean isForumList) {
        PostSearchListBean.PostSearchBean item = null;
        if (isForumList) {
            // from indexes either forumList or the active result list. An index past the end, or
            // an entry that is not a post bean such as an ad, leaves item null and the method
            // returns.
            if (forumList != null && forumList.size() > from && forumList.get(from) instanceof PostSearchListBean.PostSearchBean) {
                item = forumList.get(from);
            }
        } else {
            if (mmqResults != null && mmqResults.size() > from) {
                if (mmqResults.get(from) instanceof PostSearchListBean.PostSearchBean) {
                    item = (PostSearchListBean.PostSearchBean) mmqResults.get(from);
                }
            } else if (sameCityResults != null && sameCityResults.size() > from) {
                if (sameCityResults.get(from) instanceof PostSearchListBean.PostSearchBean) {
                    item = (PostSearchListBean.PostSearchBean) sameCityResults.get(from);
                }
            }
        }

        if (item == null) {
            return;
        }

        // Action 1 opens the result if it has a type. Action 2 acts only on forum-type items: an
        // unjoined forum (is_join 0) is joined, and a joined one is opened.
        switch (type) {
            case 1:
                if (item.type == null) return;
                onResultClick(item);
                break;
            case 2:
                if (item.type.equals(PostSearchListBean.SEARCH_TYPE_FORUM)) {
                    PostSearchListBean.Forum topic = item.forum;
                    if (topic.is_join == 0) {
                        joinForum(topic);
                    } else {
                        onResultClick(item);
                    }
                }
                break;
        }
    }

    /**
     * 主发帖城市发帖搜索
     *
     * @param keywords
     */
    public void requestPostSearch(String keywords, final boolean isRefresh) {
        // The isRefresh parameter here only decides whether the loading header is shown while the
        // request runs.
        if (null != headerLayout) {
            headerLayout.setVisibility(isRefresh ? View.VISIBLE : View.GONE);
        }

        // The same parameters are built into the URL and are also set as POST parameters.
        Map postParams = new HashMap<>();
        UserInfoUtil userinfo = UserInfoUtil.getUserInfo(getActivity());
        postParams.put("uid", userinfo.getUid());
        postParams.put("page", page + "");
        postParams.put("perpage", pageSize + "");
        postParams.put("keyword", keywords);
        String url = UrlBuilder.buildUrl(ApiUrls.searchThreadUrl,postParams, true);
        BaseGsonRequest<PostSearchListResponse> request = new MMResponseRequest<PostSearchListResponse>(url, PostSearchListResponse.class) {
            @Override
            protected void onFinish() {
                // When the request finishes, the content view comes back, the header is hidden,
                // pull-to-refresh stops and the current keyword field is saved to history.
                super.onFinish();
                showContentView();
                notifySearchRequest();
                if (null != headerLayout) {
                    headerLayout.setVisibility(View.GONE);
                }
                stopRefresh();
                SearchHistoryUtil.saveSearchHistory(getActivity(), keyword, "searchPostKey");
            }

            @Override
            protected void onSuccess(@NonNull PostSearchListResponse response) {
                super.onSuccess(response);
                // A non-empty page is handled. On page 1 an ad request is also made, and its
                // result is inserted at the top through onAdLoaded.
                if (response.data != null && StringUtil.isNotEmpty(response.data.getLists())) {
                    notifyAdapterChanged();
                    if (page == 1) {
                        requestSearchAd();
                    }
                    handlePostSearchResponse(response);
                } else {
                    loadMore();
                    // With no page data and nothing already listed, the footer shows the empty or
                    // retry tip.
                    if (!StringUtil.isNotEmpty(mmqResults)) {
                        toggleFooter(true, R.string.mmq_list_retry_empty_datatip);
                    }
                }
            }

            @Override
            protected void onError(@Nullable ErrorMsg errorMsg, @NonNull PostSearchListResponse response) {
                super.onError(errorMsg, response);
                // If nothing is listed yet, only the loading view is hidden; otherwise the footer
                // offers a retry of the next page.
                if (!StringUtil.isNotEmpty(mmqResults)) {
                    if (null != loadingView) {
                        loadingView.hideView();
                    }
                } else { // 上拉加载更多，网络错误显示出网络错误提示，点击继续加载
                    toggleFooter(true, R.string.mmq_list_retry_empty_datatip);
                }
            }


            @Override
            protected void onFailure(VolleyError volleyError) {
                super.onFailure(volleyError);
                // 上拉加载更多，网络错误显示出网络错误提示，点击继续加载
                toggleFooter(true, R.string.mmq_list_retry_empty_datatip);
            }
        };
        request.setNewAPIRule(true);
        request.setPostParams(postParams);
        addQueue(request);
    }

    /**
     * 本区/周边帖子搜索
     *
     * @param keywords
     * @param isRefresh
     */
    public void requestSameCitySearch(String keywords, final boolean isRefresh) {
        if (null != headerLayout) {
            headerLayout.setVisibility(isRefresh ? View.VISIBLE : View.GONE);
        }
        Map<String, Object> postParams = new HashMap<String, Object>();
        postParams.put("uid", mUserInfoUtil.getUid());
        postParams.put("site", site);
        postParams.put("userpic", "1");//默认返回头像
        postParams.put("srchfid", fid == null ? "" : fid);// 话题ID
        postParams.put("page", page + "");
        postParams.put("perpage", pageSize + "");
        postParams.put("srchtxt", keywords);
        // Page 1 starts the result cursor fresh; later pages continue from lastSid.
        if (page == 1) {
            postParams.put("sid", "");
        } else {
            postParams.put("sid", lastSid);
        }

        String url;
        // Cities that CityListManager marks as special use the alternate search URL.
        if (CityListManager.isSpecialCity(site)) {
            //整理的特殊城市默认使用alt接口
            url = ApiUrls.threadSearchAltUrl;
        } else {
            url = ApiUrls.threadSearchUrl;
        }

        BaseGsonRequest<SameCityThreadListResponse> request = new MMResponseRequest<SameCityThreadListResponse>(true, url, SameCityThreadListResponse.class) {
            @Override
            protected void onFinish() {
                super.onFinish();
                showContentView();
                notifySearchRequest();
                if (null != headerLayout) {
                    headerLayout.setVisibility(View.GONE);
                }
                stopRefresh();
                SearchHistoryUtil.saveSearchHistory(getActivity(), keyword, "searchPostKey");
            }

            @Override
            protected void onSuccess(@NonNull SameCityThreadListResponse response) {
                super.onSuccess(response);
                // Same flow as the keyword search, but the results come from data.threads.
                if (response.data != null && StringUtil.isNotEmpty(response.data.threads)) {
                    notifyAdapterChanged();
                    if (page == 1) {
                        requestSearchAd();
                    }
                    handleSameCityResponse(response);
                } else {
                    loadMore();
                    // The footer tip appears only when no result from an earlier page is listed.
                    if (sameCityResults.size() == 0) {
                        toggleFooter(true, R.string.mmq_list_retry_empty_datatip);
                    }
                }
            }

            @Override
            protected void onError(@Nullable ErrorMsg errorMsg, @NonNull SameCityThreadListResponse response) {
                super.onError(errorMsg, response);
                // An empty list means the first load failed, so only the loading view is hidden;
                // otherwise a retry footer is shown.
                if (!StringUtil.isNotEmpty(sameCityResults)) {
                    if (null != loadingView) {
                        loadingView.hideView();
                    }
                } else { // 上拉加载更多，网络错误显示出网络错误提示，点击继续加载
                    toggleFooter(true, R.string.mmq_list_retry_empty_datatip);
                }
            }

            @Override
            protected void onFailure(VolleyError volleyError) {
                super.onFailure(volleyError);
                // 上拉加载更多，网络错误显示出网络错误提示，点击继续加载
                toggleFooter(true, R.string.mmq_list_retry_empty_datatip);

            }
        };
        request.setPostParams(postParams);
        addQueue(request);
    }

    @Override
    public void getData() {
        super.getData();
        //重新搜索page重置为1
        page = 1;
        setInitLoad(false);
        showProgress();
    }

    /**
     * On a refresh, page is set to 1 and both lists are cleared; the page is then appended and
     * page goes up by one. For example, a refresh that returns threads leaves page at 2, so the
     * next load-more asks for page 2.
     */
    public void handleSameCityResponse(SameCityThreadListResponse response) {
        List<PostsListBean> list = response.data.threads;
        EventUtil.onEvent(getActivity(), "search_searchtopicok");
        if (StringUtil.isNotEmpty(list)) {
            if (sameCityResults != null) {
                if (isRefresh) {
                    page = 1;
                    forumList.clear();
                    sameCityResults.clear();
                }
                if (this.searchActivity != null){
                    this.searchActivity.onSearchResultLoaded();
                }
                sameCityResults.addAll(list);
                // The first forum entry gets isFirst, and gets isShowMore when there are more than
                // 3 entries. isLast goes on index 2 when there are more than 3 entries, otherwise
                // on the last one. For example, 5 forums put isLast on index 2, and 2 forums put
                // it on index 1.
                if (forumList.size() > 0) {
                    forumList.get(0).forum.isFirst = true;
                    forumList.get(0).forum.isShowMore = forumList.size() > 3;
                    forumList.get(forumList.size() > 3 ? 2 : forumList.size() - 1).forum.isLast = true;
                }
                adapter.notifyDataSetChanged();
                page++;
                toggleFooter(false, 0);
            }
        } else {
            // An empty list on page 1 shows the empty tip in the footer; on a later page a toast
            // says that everything has been loaded.
            if (page == 1) {
                toggleFooter(true, R.string.mmq_list_retry_empty_datatip);
            } else {
                ToastUtil.showToastRes(R.string.list_loaded_all_datatip);
            }
        }
    }

    /**
     * 主发帖城市搜索数据处理
     */
    public void handlePostSearchResponse(PostSearchListResponse response) {
        List<PostSearchListBean.PostSearchBean> list = response.data.getLists();
        EventUtil.onEvent(getActivity(), "search_searchtopicok");
        if (StringUtil.isNotEmpty(list)) {
            if (mmqResults != null) {
                if (isRefresh) {
                    page = 1;
                    forumList.clear();
                    mmqResults.clear();
                }
                // The entries that filterForums returns for this page are appended, and the forum
                // flags are set afterwards on whatever forumList holds.
                mmqResults.addAll(filterForums(list, isRefresh));
                if (forumList.size() > 0) {
                    forumList.get(0).forum.isFirst = true;
                    forumList.get(0).forum.isShowMore = forumList.size() > 3;
                    forumList.get(forumList.size() > 3 ? 2 : forumList.size() - 1).forum.isLast = true;
                }
                adapter.notifyDataSetChanged();
                page++;
                toggleFooter(false, 0);
            }
        } else {
            if (page == 1) {
                toggleFooter(true, R.string.mmq_list_retry_empty_datatip);
            } else {
                ToastUtil.showToastRes(R.string.list_loaded_all_datatip);
            }
        }
    }

    @Override
    public void loadPosts(boolean showLoadFailDialog, final boolean isRefresh) {
        // A refresh resets page before the request is built, because both request methods send the
        // current page value.
        if (isRefresh) {
            page = 1;
        }
        this.isRefresh = isRefresh;
        // The same-city search is used only when fromFlag is 2 and the site is a hot city.
        // showLoadFailDialog is passed on as the header-visibility flag.
        if (fromFlag == 2 && CityListManager.isHotCity(site)) {
            requestSameCitySearch(keyword, showLoadFailDialog);
        } else {
            requestPostSearch(keyword, showLoadFailDialog);
        }
    }

    void initViews2() {
        // These views are looked up inside the inflated emptyView, so this must run after
        // inflation in onCreateView. The header starts hidden until a search shows it.
        rootLayout = (RelativeLayout) emptyView.findViewById(R.id.content);
        headerLayout = (LinearLayout) emptyView.findViewById(R.id.header_layout);
        headerLayout.setVisibility(View.GONE);
        recyclerView = (RecyclerView) emptyView.findViewById(R.id.recyclerView);
        footView = (SearchFootView) emptyView.findViewById(R.id.footView);
        initRefresh(emptyView);
        setupRecyclerView();
        refreshHistory("searchPostKey", true);
    }


    /**
     * Clears whichever result list has items, refreshes the history view with the given flag, and
     * hides the loading and header views.
     */
    public void resetResults(boolean reset) {
        if (StringUtil.isNotEmpty(mmqResults)) {
            mmqResults.clear();
        }
        if (StringUtil.isNotEmpty(sameCityResults)) {
            sameCityResults.clear();
        }
        refreshHistory("searchPostKey", reset);
        if (loadingView != null) {
            loadingView.hideView();
        }
        if (headerLayout != null) {
            headerLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Clears the old results without resetting history, then shows the header as a loading
     * indicator.
     */
    private void showProgress() {
        resetResults(false);
        if (null != headerLayout) {
            headerLayout.setVisibility(View.VISIBLE);
        }
    }

    /*显示本区/周边搜索结果*/
    private void setupRecyclerView() {
        // The shared headerView is added to the root layout before the list is wired to the
        // adapter and the recycled view pool.
        rootLayout.addView(headerView);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.setRecycledViewPool(recycledViewPool);
        adapter.attachRecyclerView(recyclerView, R.layout.mmq_list_footer);
        // Both load-more and retry fetch the next page without a refresh, so the current results
        // are kept and the page is appended.
        adapter.setLoadMoreListener(new HeaderFooterAdapter.LoadMoreListener() {
            @Override
            public boolean onLoadMore() {
                loadPosts(false, false);
                return true;
            }

            @Override
            public boolean onRetry() {
                loadPosts(false, false);
                return true;
            }
        });
        // Scroll exposure tracking is attached to the same list that initViews chose for this
        // site.
        if (StringUtil.isBlank(site) || (!"mmq".equals(site) && !"tlq".equals(site))) {
            addScrollExposure(sameCityResults);
        } else {
            addScrollExposure(mmqResults);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Forcing the user-visible hint to true goes through setUserVisibleHint, which marks the
        // fragment visible and calls onVisible.
        setInitLoad(true);
        setUserVisibleHint(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The layout is inflated without a parent, and its views are wired up by initViews2 before
        // the view is returned.
        emptyView = LayoutInflater.from(getActivity()).inflate(2131427993, null);
        initViews2();
        return emptyView;
    }
}
