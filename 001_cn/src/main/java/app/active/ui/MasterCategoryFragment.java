/*
 * Shows a paged, pull-to-refresh list of entries for one category, fetched with Volley requests
 * queued through addQueue. loadList builds each request from page, perPage and lastDateline, and
 * its callbacks pass data to handleResult. handleResult replaces items on page 1 and appends to it
 * on later pages, then notifies the HeaderFooterAdapter that wraps that same list.
 * onActivityCreated must run setupPullToRefresh and setupRecyclerView before any response arrives,
 * because the callbacks use ptrLayout and recyclerAdapter without null checks. The host activity
 * must implement OnCategoryInteractionListener, which receives child categories from page-1
 * results of category "0".
 */
package app.active.ui;

import android.content.Context;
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
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.albevex.R;
import cn.albevex.activity.UserInfoActivity;
import cn.albevex.adapteritem.MasterItemDelegate;
import cn.albevex.bean.MasterListResponse;
import cn.albevex.bean.MasterNewListBean;
import cn.albevex.http.UrlBuilder;
import cn.albevex.http.request.MMResponseRequest;
import cn.albevex.http.response.ErrorMsg;
import cn.albevex.util.ActivityStack;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.EventUtil;
import cn.albevex.util.StringUtil;
import cn.albevex.util.ToastUtil;
import cn.albevex.view.ptrFrameLayout.PullHeaderLayout;
import cn.albevex.view.recycleview.HeaderFooterAdapter;
import cn.albevex.view.recycleview.adapter.BaseRecyclerAdapter2;
import cn.albevex.view.recycleview.base.RecyclerViewHolder;

import com.android.volley.VolleyError;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MasterCategoryFragment extends LazyVolleyFragment {

    /**
     * Read in onCreate, from saved state when there is one and otherwise from the arguments that
     * newInstance wrote.
     */
    private String category;
    private int tabIndex;

    private HeaderFooterAdapter recyclerAdapter;
    private View loadingView;
    private TextView emptyText;
    private LinearLayout emptyLayout;
    private PtrFrameLayout ptrLayout;
    private RecyclerView recyclerView;
    /**
     * The base adapter is built over this list, so it is only cleared and appended to, never
     * replaced; a new list would leave the adapter showing stale rows.
     */
    private List<MasterNewListBean.CategoryItemBean> items = new ArrayList<>();
    /**
     * The page is counted from 1. onLoadMore raises it before requesting, reloadFirstPage resets
     * it to 1, and retries resend the current value.
     */
    private int page = 1;
    private int perPage = 20;
    private OnCategoryInteractionListener categoryListener;
    /**
     * Holds the page-1 response; handleResult appends each later page's list to it, so its list
     * grows in step with items.
     */
    private MasterNewListBean cachedResponse;
    /**
     * The dateline of the latest response, sent as a cursor for every page after the first.
     */
    private String lastDateline;

    /**
     * Writes the same two keys that onCreate reads and onSaveInstanceState writes back.
     */
    public static MasterCategoryFragment newInstance(int tabIndex, String category) {
        Bundle args = new Bundle();
        args.putString("tab_category", category);
        args.putInt("tab_index", tabIndex);
        MasterCategoryFragment fragment = new MasterCategoryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onSaveInstanceState writes the keys only when category is non-empty. Otherwise getString
        // returns null and getInt returns 0 here.
        if (savedInstanceState != null) {
            category = savedInstanceState.getString("tab_category");
            tabIndex = savedInstanceState.getInt("tab_index");
        } else {
            category = getArguments().getString("tab_category");
            tabIndex = getArguments().getInt("tab_index");
        }
        // Marks the first load as pending. handleResult clears the flag on the first response with
        // data, and loadIfInitial checks it.
        setInitLoad(true);
    }


    private void reloadFirstPage() {
        page = 1;
        loadList(category);
    }

    private void refreshAdapter() {
        if (recyclerAdapter == null) return;
        // An empty list skips the notify, so the empty page-1 path in handleResult calls
        // notifyDataSetChanged itself.
        if (!StringUtil.isNotEmpty(items)) return;
        recyclerAdapter.notifyDataSetChanged();
    }

    private void loadList(String categoryId) {
        Map<String, Object> params = new HashMap<>();
        params.put("page", page + "");
        params.put("perpage", perPage);
        // Page 1 always sends "0", so a refresh ignores the old cursor. For example, page 3 after
        // a response with dateline 1500 sends page "3", perpage 20 and dateline "1500".
        params.put("dateline", page > 1 ? lastDateline : "0");
        params.put("category_id", categoryId);
        String url = UrlBuilder.buildUrl(ApiUrls.StarRankListUrl, params, true);
        addQueue(new MMResponseRequest<MasterListResponse>(url, MasterListResponse.class) {

            @Override
            protected void onError(@Nullable ErrorMsg errorMsg, @NonNull MasterListResponse o) {
                // Errors and network failures only reveal the empty layout; items, page and
                // lastDateline are left unchanged.
                super.onError(errorMsg, o);
                showEmpty();
            }

            @Override
            protected void onSuccess(@NonNull MasterListResponse response) {
                super.onSuccess(response);
                if (response.data != null) {
                    handleResult(response.data);
                } else {
                    showEmpty();
                }
            }

            @Override
            protected void onFailure(VolleyError error) {
                super.onFailure(error);
                showEmpty();
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                hideLoading();
                finishRefresh();
                // Resets the footer to its click-to-load state; recyclerAdapter must already
                // exist, which setupRecyclerView ensures.
                recyclerAdapter.setStateClickToLoad();
            }
        });
    }

    private void setEmptyText(String text) {
        emptyText.setText(text);
    }

    /**
     * The message text stays whatever was set last; only an empty first page sets it here.
     */
    private void showEmpty() {
        emptyLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_master_category, null);
        ptrLayout = view.findViewById(R.id.ptrLayout);
        recyclerView = view.findViewById(2131297137);
        emptyLayout = view.findViewById(R.id.layout_empty);
        emptyText = view.findViewById(R.id.tv_empty);
        loadingView = view.findViewById(R.id.loadingView);
        // The loading view stays up until hideLoading runs in onFinish or in handleResult's null
        // branch.
        showLoading();
        // Tapping the empty layout reloads the current page without resetting page to 1.
        emptyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                emptyLayout.setVisibility(View.GONE);
                showLoading();
                loadList(category);
            }
        });
        return view;
    }

    /**
     * Implemented by the host activity, which onAttach enforces; called only for page-1 results of
     * category "0".
     */
    public interface OnCategoryInteractionListener {
        void onCategoryChanged(List<MasterNewListBean.CategoryBean> childCategories);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupPullToRefresh();
        setupRecyclerView();
        // Only the first tab loads as soon as its views exist; other tabs load only through
        // loadIfInitial.
        if (tabIndex == 0) {
            loadList(category);
        }
    }

    private void showLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    private void hideLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }

    private void finishRefresh() {
        // The refresh header is closed 800 ms after the request finishes instead of right away.
        ptrLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                ptrLayout.refreshComplete();
            }
        }, 800);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // onAttach runs before onCreate, so a host that lacks the interface fails before any view
        // is built.
        if (context instanceof OnCategoryInteractionListener) {
            categoryListener = (OnCategoryInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnCategroyInteraction");
        }
    }

    private void hideEmpty() {
        emptyLayout.setVisibility(View.GONE);
    }

    private void handleResult(MasterNewListBean response) {
        if (response == null) {
            hideLoading();
            showEmpty();
            return;
        }
        // The cursor is stored even when the page is empty, so the next page request starts from
        // this response's dateline.
        lastDateline = String.valueOf(response.dateline);
        setInitLoad(false);
        if (page == 1) {
            cachedResponse = response;
        }
        // Only the first page of category "0" reports its child categories; later pages and other
        // categories never call the listener.
        if (categoryListener != null && page == 1) {
            if ("0".equals(category)) {
                categoryListener.onCategoryChanged(response.category);
            }
        }
        if (StringUtil.isNotEmpty(response.list)) {
            // A short page ends paging: 12 entries with perPage 20 hide the load-more footer,
            // while a full 20 keep it so the next scroll asks for page+1.
            if (response.list.size() < perPage) {
                recyclerAdapter.hideLoadMore();
            }
            if (page == 1) {
                items.clear();
                items.addAll(response.list);
                recyclerView.setVisibility(View.VISIBLE);
                // A fresh first page scrolls back to the top so a refresh does not leave the user
                // deep in the old list.
                recyclerView.scrollToPosition(0);
            } else {
                if (StringUtil.isNotEmpty(response.list)) {
                    if (cachedResponse != null) {
                        cachedResponse.list.addAll(response.list);
                    }
                    items.addAll(response.list);
                }
            }
            hideEmpty();
            refreshAdapter();
        } else {
            // With no entries, page 1 clears the list and shows the empty message, while a later
            // page only hides load-more and shows a toast.
            if (page == 1) {
                items.clear();
                recyclerAdapter.notifyDataSetChanged();
                setEmptyText("这里一个人还没有呢~");
                showEmpty();
            } else {
                recyclerAdapter.hideLoadMore();
                ToastUtil.showToast(mActivity, "没有更多数据");
            }
        }

    }

    private void setupPullToRefresh() {
        PullHeaderLayout header = new PullHeaderLayout(getContext());
        ptrLayout.setHeaderView(header);
        // The header is registered both as the visible view and as a UI handler, so it follows the
        // pull and refresh states.
        ptrLayout.addPtrUIHandler(header);
        ptrLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts a refresh only when the content is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // The first page is reloaded 600 ms after the refresh begins.
                ptrLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        reloadFirstPage();
                    }
                }, 600);
            }
        });
    }

    private void setupRecyclerView() {
        // The adapter is built over items itself, which is why items must never be reassigned.
        BaseRecyclerAdapter2 baseAdapter = new BaseRecyclerAdapter2<>(getActivity(), items);

        baseAdapter.addItemViewDelegate(new MasterItemDelegate(getActivity()));
        baseAdapter.setOnItemClickListener(new BaseRecyclerAdapter2.OnItemClickListener() {
            @Override
            public boolean onItemLongClick(View view, RecyclerViewHolder viewHolder, int position) {
                return false;
            }

            @Override
            public void onItemClick(View view, RecyclerViewHolder viewHolder, int position) {
                // Logs a different analytics event for the first tab than for the others.
                if (tabIndex == 0) {
                    EventUtil.onEvent(mActivity, "kollist_new");
                } else {
                    EventUtil.onEvent(mActivity, "kollist_classify");
                }
                final MasterNewListBean.CategoryItemBean item = items.get(position);
                final Intent intent = new Intent(getActivity(), UserInfoActivity.class);
                intent.putExtra("onesuid", item.uid);
                intent.putExtra("onesname", item.username);
                // After the check, onResult opens the profile with request code 500 whatever the
                // expert flag is; only onError stops the navigation, with a toast.
                ActivityStack.getInstance().checkExpertWithCallback(mActivity, intent, null, new ActivityStack.CheckExpertCallback() {
                    @Override
                    public void onResult(boolean expert) {
                        ActivityStack.getInstance().startFragmentActivityForResult(MasterCategoryFragment.this, getActivity(), intent, 500, 0);
                    }

                    @Override
                    public void onError() {
                        ToastUtil.showMessage(mActivity.getString(R.string.load_error));
                    }
                });
            }
        });
        // The HeaderFooterAdapter wraps the base adapter and owns the load-more footer; the
        // RecyclerView is given the wrapper, not the base adapter.
        recyclerAdapter = new HeaderFooterAdapter(baseAdapter);
        recyclerView.setAdapter(recyclerAdapter);
        recyclerAdapter.attachRecyclerView(recyclerView, 2131427820);
        recyclerAdapter.setLoadMoreListener(new HeaderFooterAdapter.LoadMoreListener() {
            @Override
            public boolean onLoadMore() {
                // The page is raised before the request, so loadList and handleResult see the new
                // page number.
                page++;
                loadList(category);
                return true;
            }

            @Override
            public boolean onRetry() {
                // A page that failed is asked for again; the end of the list is signalled only by
                // hideLoadMore in handleResult.
                loadList(category);
                return true;
            }
        });
        recyclerAdapter.notifyDataSetChanged();
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
    }

    /**
     * Loads only while the first-load flag is still set, and it does not reset page.
     */
    public void loadIfInitial() {
        if (isInitLoad()) {
            loadList(category);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The keys are saved only for a non-empty category, so onCreate may read null and 0 after
        // a restore.
        if (!TextUtils.isEmpty(category)) {
            outState.putString("tab_category", category);
            outState.putInt("tab_index", tabIndex);
        }

    }
}
