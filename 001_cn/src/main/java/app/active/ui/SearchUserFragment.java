/*
 * Shows paged user search results for a keyword, along with search history and an optional ad
 * entry at the top. onCreateView inflates the layout, and findViews wires the views, sets up the
 * RecyclerView and shows history. getData resets paging and clears the list. loadPosts calls
 * fetchUsers, which requests one page; on success appendUsers adds the page to items and advances
 * page. The items list is shared by the adapter, scroll exposure, onAdLoaded and removeUser, so
 * each change to it is followed by an adapter notify somewhere along the same path.
 */
package app.active.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.albevex.activity.UserInfoActivity;
import cn.albevex.adsdk.model.SearchTopicsModel;
import cn.albevex.bean.BaseSortBean;
import cn.albevex.bean.SearchAdBean;
import cn.albevex.bean.UserListBean;
import cn.albevex.bean.UserListResponse;
import cn.albevex.http.request.MMResponseRequest;
import cn.albevex.http.UrlBuilder;
import cn.albevex.http.response.ErrorMsg;
import cn.albevex.jssdk.R;
import cn.albevex.util.ActivityStack;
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

public class SearchUserFragment extends BaseSearchFragment {

    /**
     * Backing list for the adapter and for scroll exposure; it holds UserListBean rows and can
     * hold a SearchAdBean at index 0.
     */
    List<BaseSortBean> items = new ArrayList<>();


    /**
     * 清空结果并重新加载搜索历史
     *
     * @param isSearch
     */
    private void reloadFromStart(boolean isSearch) {
        // Delegates to refreshList(false), which empties items and reloads history with isCleanKey
        // false.
        refreshList(false);
    }


    /**
     * Must run after recyclerView, rootLayout and adapter exist; findViews calls it only after the
     * view lookups and initRefresh.
     */
    private void setupRecyclerView() {
        rootLayout.addView(headerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        recyclerView.setRecycledViewPool(recycledViewPool);
        adapter.attachRecyclerView(recyclerView, R.layout.view_more);
        // Retry and load-more both call loadPosts(false, false), so page is not reset and the next
        // page is the one appendUsers last advanced to, with the header kept hidden.
        adapter.setLoadMoreListener(
                new HeaderFooterAdapter.LoadMoreListener() {
                    @Override
                    public boolean onRetry() {
                        loadPosts(false, false);
                        return true;
                    }

                    @Override
                    public boolean onLoadMore() {
                        loadPosts(false, false);
                        return true;
                    }
                });
        // Gets the same items instance, so exposure tracking sees later inserts and removals
        // without being re-registered.
        addScrollExposure(items);
    }


    @Override
    protected void initViews() {
        // Binds the adapter to items; the history is read under the same "searchUserkey" used when
        // onFinish saves the keyword.
        initAdapter(items, 0);
        historyList = new ArrayList<>();
        historyList = SearchHistoryUtil.getSearchHistory(getActivity(), null, "searchUserkey");
    }

    @Override
    protected void onItemAction(int position, int viewid, boolean islong) {
        // Only user rows open a profile; an ad row at the same position is ignored. position must
        // be within items or get throws.
        if (items.get(position) instanceof UserListBean) {
            UserListBean item = (UserListBean) items.get(position);
            if (item == null) {
                return;
            }
            String suid = item.getUid();
            String name = item.getUsername();

            final Intent intent = new Intent(getActivity(), UserInfoActivity.class);
            intent.putExtra("onesuid", suid);
            intent.putExtra("onesname", name);
            EventUtil.onEvent(getActivity(), "search_userdetail");
            // The profile activity starts only when checkExpert calls back onDone, not directly
            // from the click.
            ActivityStack.getInstance().checkExpert(getActivity(), intent, getVolleyTag(), new ActivityStack.CheckExpertListener() {
                @Override
                public void onDone() {
                    ActivityStack.getInstance().startActivityNoResult(getActivity(), intent);
                }
            });
        }
    }


    @Override
    void onAdLoaded(SearchAdBean bean) {
        // If the ad carries a user, that user's row is removed first so it does not show twice.
        // The ad then goes to index 0. Example: items [A, B, C] with an ad for B's uid gives [ad,
        // A, C].
        if (bean != null && items != null) {
            Object model = bean.bean;
            if (model instanceof SearchTopicsModel) {
                SearchTopicsModel m = (SearchTopicsModel) model;
                if (m.user != null) {
                    removeUser(m.user.uid);
                }
            }
            items.add(0, bean);
            adapter.notifyDataSetChanged();

        }
    }


    @Override
    void onMmqAdLoaded(SearchAdBean bean) {
    }


    @Override
    public void setKeyword(String keyword) {
        // Only stores the keyword; nothing is fetched until loadPosts or fetchUsers runs.
        this.keyword = keyword;
    }


    /**
     * Every lookup goes through emptyView, so this must be called after onCreateView has inflated
     * it. The header starts hidden and history is shown with isCleanKey true.
     */
    void findViews() {
        rootLayout = (RelativeLayout) emptyView.findViewById(R.id.content);
        headerLayout = (LinearLayout)emptyView. findViewById(R.id.header_layout);
        headerLayout.setVisibility(View.GONE);
        ViewStub stub = (ViewStub)emptyView. findViewById(R.id.search_history);
        recyclerView = (RecyclerView)emptyView. findViewById(R.id.recyclerView);
        footView = (SearchFootView)emptyView. findViewById(R.id.foot_view);
        initRefresh(emptyView);
        setupRecyclerView();
        refreshHistory("searchUserkey", true);

    }

    /**
     * Clears the list without notifying the adapter here, then lets refreshHistory redraw the
     * history area.
     */
    public void refreshList(boolean isCleanKey) {
        if (StringUtil.isNotEmpty(items)) {
            items.clear();
        }
        refreshHistory("searchUserkey", isCleanKey);
    }


    /***
     * 从列表中移除指定 uid 的用户
     *
     * @param suid
     */
    public void removeUser(String suid) {
        if (TextUtils.isEmpty(suid)) {
            return;
        }
        int position = -1;
        for (int i = 0; i < items.size(); i++) {
            BaseSortBean obj = items.get(i);
            if (obj instanceof UserListBean) {
                UserListBean bean = (UserListBean) obj;
                if (suid.equals(bean.getUid())) {
                    position = i;
                    break;
                }
            }
        }
        // -1 means no match; the size check guards the remove call.
        if (position == -1 || position >= items.size()) {
            return;
        }
        items.remove(position);
    }


    /**
     * state controls header visibility while the request is in flight; onFinish hides the header
     * again whatever the outcome. page and perpage go out as decimal strings, with page starting
     * at 1 after getData.
     */
    public void fetchUsers(String keyword, boolean state) {
        if(state){
            headerLayout.setVisibility(View.VISIBLE);
        }else {
            headerLayout.setVisibility(View.GONE);
        }
        Map<String, String> params = new HashMap<>();
        params.put("uid", mUserInfoUtil.getUid());
        params.put("username", keyword);
        params.put("appkey", "mamaquan");
        params.put("is_attention", "1");
        params.put("page", page + "");
        params.put("perpage", pageSize + "");
        // Builds the GET URL from the searchUserUrl base and the params map, with the keyword sent
        // as username and is_attention fixed at 1.
        final String loadUrl = UrlBuilder.buildUrl(ApiUrls.searchUserUrl, params);

        addQueue(new MMResponseRequest<UserListResponse>(loadUrl, UserListResponse.class) {
            @Override
            protected void onFailure(VolleyError error) {
                super.onFailure(error);
                toggleFooter(true, R.string.error_network);
            }

            @Override
            protected void onSuccess(@NonNull UserListResponse response) {
                super.onSuccess(response);

                // A non-empty page 1 also calls requestSearchUsers before the users are appended.
                // An empty response calls loadMore, and shows the no-result footer only if nothing
                // is listed yet.
                if (response.data != null && StringUtil.isNotEmpty(response.data)) {


                    if (page == 1) {
                        requestSearchUsers();
                    }
                    notifyAdapterChanged();
                    appendUsers(response.data);

                } else {
                    loadMore();
                    if (items.size() == 0) {
                        toggleFooter(true, R.string.content_err_no_fans);
                    }
                }
            }

            @Override
            protected void onError(@Nullable ErrorMsg error, @NonNull UserListResponse response) {
                super.onError(error, response);
                toggleFooter(true, R.string.error_network);

            }

            @Override
            protected void onFinish() {
                super.onFinish();
                showContentView();
                stopRefresh();
                SearchHistoryUtil.saveSearchHistory(getActivity(), SearchUserFragment.this.keyword, "searchUserkey");
                headerLayout.setVisibility(View.GONE);
                notifySearchRequest();
            }
        });
    }


    /**
     * Page 1 replaces the list, and later pages are appended. page grows only when beans is
     * non-empty. Example: 20 users on page 1 leave items with those 20 and page 2, so the next
     * request sends page=2.
     */
    public void appendUsers(List<UserListBean> beans) {
        EventUtil.onEvent(getActivity(), "search_searchuserok");
        recyclerView.setVisibility(View.VISIBLE);
        if (StringUtil.isNotEmpty(beans)) {
            notifyAdapterChanged();
            if (page == 1) {
                items.clear();
            }
            items.addAll(beans);
            adapter.notifyDataSetChanged();
            page++;
            toggleFooter(false, 0);

        } else {
            // An empty first page shows the error footer, while an empty later page only shows a
            // toast and keeps the current rows.
            if (page == 1) {
                toggleFooter(true, R.string.error_network);
            } else {
                ToastUtil.show(R.string.error_load_more);
            }
        }
    }


    @Override
    public void getData() {
        // Resets paging and clears the list without starting a request; a later loadPosts or
        // fetchUsers does the fetch.
        super.getData();
        page = 1;
        setInitLoad(false);
        reloadFromStart(true);
    }


    @Override
    public void reportAdExposure() {

    }

    @Override
    public void loadPosts(boolean isSearch, boolean clean) {
        if (clean) {
            page = 1;
        }
        fetchUsers(keyword, isSearch);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Marks the fragment as needing its initial load and as visible once the activity exists.
        super.onActivityCreated(savedInstanceState);
        setInitLoad(true);
        setUserVisibleHint(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent and kept in emptyView, which findViews reads from.
        emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_normal_search_user, null);
        findViews();
        return emptyView;
    }

}
