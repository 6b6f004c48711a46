/*
 * Shows a pull-to-refresh ListView of entries for one fid, with a header view that is bound to
 * every response. onActivityCreated builds the views, listeners and adapter over the shared items
 * list, then resetAndLoad fetches page 1. handleResponse clears items on page 1, appends the
 * results and then advances page, so page always names the next page to fetch. Pull-down resets
 * page to 1, while pull-up simply requests the current page. When items is empty, showEmptyState
 * inflates the ViewStub once and lets StatusViewHelper show a status view for the given type.
 */
package app.active.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import app.adapter.MasterListAdapter;
import cn.albevex.R;
import cn.albevex.activity.UserInfoActivity;
import cn.albevex.bean.MasterBean;
import cn.albevex.headerItem.MasterItemView;
import cn.albevex.http.UrlBuilder;
import cn.albevex.http.request.MMResponseRequest;
import cn.albevex.http.response.ErrorMsg;
import cn.albevex.response.MasterBeanResponse;
import cn.albevex.util.ActivityStack;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.StatusViewHelper;
import cn.albevex.util.StringUtil;
import cn.albevex.util.ToastUtil;

import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MasterFidFragment extends LazyVolleyFragment {

    /**
     * These views are bound by initView during onCreateView.
     */
    LinearLayout loadingContainer;
    PullToRefreshListView listView;
    ViewStub emptyStub;

    /**
     * Created in setupViews and shared with listAdapter, so it is only cleared and appended to.
     */
    private List<MasterBean> items;
    /**
     * The next page to request; it advances only after a non-empty response.
     */
    private int page = 1;
    private int perPage = 100;
    private MasterListAdapter listAdapter;
    private MasterItemView headerView;
    private StatusViewHelper pageHelper;
    private String fid;
    private View emptyView;

    /**
     * Always makes the list visible; passing true also shows the loading container above it.
     */
    private void showList(boolean show) {
        listView.setVisibility(View.VISIBLE);
        if (show) loadingContainer.setVisibility(View.VISIBLE);
    }

    /**
     * For example, page 1 with 30 entries clears items, adds the 30, moves page to 2 and enables
     * both pull directions. An empty later page shows a toast and allows only pull-down.
     */
    private void handleResponse(MasterBeanResponse response) {
        List<MasterBean> list = response.data;
        // The header is bound before the list is checked, so it appears even when the response has
        // no entries.
        headerView.bind(response);
        headerView.setVisibility(View.VISIBLE);
        if (page == 1) {
            items.clear();
            listAdapter.notifyDataSetChanged();
        }
        if (StringUtil.isNotEmpty(list)) {
            items.addAll(list);
            page++;
            listView.setMode(PullToRefreshBase.Mode.BOTH);
            listAdapter.notifyDataSetChanged();
        } else {
            ToastUtil.show(R.string.no_more_data);
            listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }
        showEmptyState(2);
    }

    private void loadData(boolean clear) {
        showList(clear);
        Map<String, Object> params = new HashMap<>();
        params.put("siteflag", "mmq");
        params.put("fid", fid);
        // Every parameter is sent as a string, and siteflag is fixed.
        params.put("page", "" + page);
        params.put("perpage", "" + perPage);
        String url = UrlBuilder.buildUrl(ApiUrls.forumStarUrl, params);
        addQueue(new MMResponseRequest<MasterBeanResponse>(url, MasterBeanResponse.class) {

            @Override
            protected void onError(@Nullable ErrorMsg errorMsg, @NonNull MasterBeanResponse o) {
                // Errors pass type 2 and network failures pass type 1; neither one changes items
                // or page.
                showEmptyState(2);
            }

            @Override
            protected void onSuccess(@NonNull MasterBeanResponse response) {
                super.onSuccess(response);
                handleResponse(response);
            }

            @Override
            protected void onFailure(VolleyError error) {
                showEmptyState(1);
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                // Hides the loader, reveals the list and ends the pull-to-refresh animation.
                loadingContainer.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                listView.onRefreshComplete();
            }
        });

    }

    private View createHeaderView() {
        // The header is built with the logged-in user's name from mUserInfoUtil.
        headerView = new MasterItemView(getActivity(), mUserInfoUtil.getUname());
        return headerView;
    }

    private void initView(View view) {
        loadingContainer = (LinearLayout) view.findViewById(R.id.loadingView);
        listView = (PullToRefreshListView) view.findViewById(2131297139);
        int bottomPadding = (int) getContext().getResources().getDimension(R.dimen.dimen_bottom_padding_master_op);
        // The divider height comes from a dimension resource and is converted to whole pixels.
        listView.getRefreshableView().setDividerHeight(bottomPadding);
        emptyStub = (ViewStub) view.findViewById(R.id.viewStub_empty);
    }

    private void resetAndLoad() {
        page = 1;
        // Shows the loader here as well as through loadData(true), since the first load starts
        // with the list hidden.
        loadingContainer.setVisibility(View.VISIBLE);
        loadData(true);
    }

    private void setupInitial() {

    }

    private void setupListeners() {
        // Both pull directions start enabled; handleResponse narrows this to pull-down once a page
        // comes back empty.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up relies on page having already been advanced by the last successful
                // response.
                loadData(false);
            }

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down resets to page 1 but passes false, so the loading container is not
                // shown during it.
                page = 1;
                loadData(false);
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String uid = null;
                String username = null;
                // Rows above the list data are headers and open the current user; other rows are
                // offset by the header count. With one header, position 3 maps to items.get(2).
                if (position < listView.getRefreshableView().getHeaderViewsCount()) {
                    uid = mUserInfoUtil.getUid();
                    username = mUserInfoUtil.getUname();
                } else {
                    MasterBean masterBean = items.get(position - listView.getRefreshableView().getHeaderViewsCount());
                    if (masterBean != null) {
                        uid = masterBean.getUid();
                        username = masterBean.getUsername();
                    }
                }
                // The click is ignored when either the uid or the name is empty.
                if (StringUtil.isEmpty(uid) || StringUtil.isEmpty(username)) {
                    return;
                }
                final Intent intent = new Intent(getActivity(), UserInfoActivity.class);
                intent.putExtra("onesuid", uid);
                intent.putExtra("onesname", username);
                // The check is tagged with this fragment's Volley tag; onDone opens the profile
                // without expecting a result.
                ActivityStack.getInstance().checkExpert(getActivity(), intent, getVolleyTag(), new ActivityStack.CheckExpertListener() {
                    @Override
                    public void onDone() {
                        ActivityStack.getInstance().startActivityNoResult(getActivity(), intent);
                    }
                });
            }
        });
    }

    /**
     * The header is added before setAdapter and stays hidden until the first response binds it;
     * the list stays hidden until onFinish.
     */
    private void setupViews() {
        items = new ArrayList<>();
        listView.setVisibility(View.GONE);
        loadingContainer.setVisibility(View.VISIBLE);
        listView.getRefreshableView().addHeaderView(createHeaderView());
        headerView.setVisibility(View.GONE);
        listAdapter = new MasterListAdapter(getActivity(), items);

        listView.setAdapter(listAdapter);
        pageHelper = new StatusViewHelper(getActivity());
        // Retrying from the status view resets page to 1 and shows the loader.
        pageHelper.setRetryListener(new StatusViewHelper.RetryListener() {
            @Override
            public void onRetry() {
                page = 1;
                loadData(true);
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupInitial();
        // setupViews must run before setupListeners and resetAndLoad, because they use the items
        // list, the adapter and pageHelper that it creates.
        setupViews();
        setupListeners();
        resetAndLoad();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // fid stays null when the arguments lack the key.
        if (args != null && args.containsKey("fid")) {
            this.fid = args.getString("fid");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View result = inflater.inflate(R.layout.fragment_master, container, false);
        initView(result);
        return result;
    }

    public static MasterFidFragment newInstance(String fid) {
        MasterFidFragment mf = new MasterFidFragment();
        Bundle b = new Bundle();
        b.putString("fid", fid);
        mf.setArguments(b);
        return mf;
    }

    /**
     * Acts only when items is empty, inflating the stub at most once and reusing emptyView after
     * that; once items has entries, any shown empty view is hidden.
     */
    private void showEmptyState(int type) {
        if (!StringUtil.isNotEmpty(items)) {
            if (emptyStub != null && emptyView == null) {
                emptyView = emptyStub.inflate();
            }
            if (emptyView != null)
                pageHelper.showStatus(listView, loadingContainer, emptyView, type);
        } else {
            if (emptyView != null)
                emptyView.setVisibility(View.GONE);
        }
    }

}
