/*
 * Shows the activities the current user has joined as a paged pull-to-refresh list, 20 items per
 * page, fetched from the participated-activities endpoint. onActivityCreated creates the list and
 * adapter, starts the first load and then wires the listeners. Each request goes through loadData,
 * whose callbacks pass results to onDataLoaded on success or to showError on failure. The page
 * field is shared by every load: pull-down resets it to 1, it advances only when a page returns
 * items, and a page-1 result replaces the list instead of appending to it. listUrl comes from each
 * successful response and is what the view-all button opens.
 */
package app.activity.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.albevex.R;
import cn.albevex.activity.web.MMWebActivity;
import cn.albevex.bean.ActivityItem;
import cn.albevex.http.UrlBuilder;
import cn.albevex.http.request.MMResponseRequest;
import cn.albevex.http.response.ErrorMsg;
import cn.albevex.module.activityparts.bean.MyActListResponse;
import cn.albevex.module.activityparts.utils.PassportUtil;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.EventUtil;
import cn.albevex.util.StatusViewHelper;
import cn.albevex.util.StringUtil;

import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import app.activity.adapter.ActivityListAdapter;
import app.active.ui.LazyVolleyFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我参与的活动Fragment
 */
public class MyActivityFragment2 extends LazyVolleyFragment {

    /**
     * Created once in initAdapter and handed to the adapter; later loads clear it and add to it in
     * place, then call notifyDataSetChanged.
     */
    private List<ActivityItem> activities;

    PullToRefreshListView listView;

    /**
     * Next page to request. It starts at 1, pull-down sets it back to 1, and it is incremented
     * only after a non-empty page, so a failed or empty load asks for the same page again.
     */
    private int page = 1;

    ViewStub errorStub;

    LinearLayout loadingLayout;

    TextView emptyText;

    Button viewAllButton;

    RelativeLayout emptyLayout;

    /**
     * Null until a successful response supplies list_url; the view-all button passes whatever
     * value it holds when clicked.
     */
    private String listUrl;

    /**
     * 显示加载图标
     */
    private void showLoadingView(boolean first) {
        // The list is made visible on every load, but the full loading layout is shown only for a
        // first or retried load.
        listView.setVisibility(View.VISIBLE);

        if (first)
            loadingLayout.setVisibility(View.VISIBLE);
    }

    private void bindListeners() {
        viewAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventUtil.onEvent(getActivity(), "myAplToAct");
                MMWebActivity.toStartActivity(getActivity(), "", listUrl);
            }
        });

        // BOTH allows pull-down to reload from page 1 and pull-up to fetch the next page;
        // onDataLoaded narrows this to PULL_FROM_START once a page comes back empty.
        listView.setMode(PullToRefreshBase.Mode.BOTH);

        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Uses the current page, which onDataLoaded has already moved past the last page
                // received.
                loadData(false);
            }

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                loadData(false);
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                EventUtil.onEvent(getActivity(), "myAplToDetail");
                // Positions include header views such as the refresh header. With one header,
                // position 3 maps to activities index 2, and taps on a header are ignored.
                int headerCount = listView.getRefreshableView().getHeaderViewsCount();

                if (position < headerCount) {
                    return;
                }

                ActivityItem item = activities.get(position - listView.getRefreshableView().getHeaderViewsCount());
                MMWebActivity.toStartActivity(getActivity(), "", item.url);
            }
        });

        // Retry reloads with the full loading layout and asks for the same page, since page only
        // advances after a page with items.
        erroeMessageUtil = new StatusViewHelper(getActivity());

        erroeMessageUtil.setRetryListener(new StatusViewHelper.RetryListener() {

            @Override
            public void onRetry() {
                loadData(true);
            }
        });

    }

    private ActivityListAdapter adapter;

    private void initAdapter() {
        activities = new ArrayList<>();
        loadData(true);

        adapter = new ActivityListAdapter<>(getActivity(), activities);

        listView.setAdapter(adapter);
    }

    private void initView(View view) {
        listView = (PullToRefreshListView) view.findViewById(R.id.activity_listview);
        errorStub = (ViewStub) view.findViewById(R.id.activity_error_view);

        loadingLayout = (LinearLayout) view.findViewById(R.id.loading_layout);

        emptyLayout = (RelativeLayout) view.findViewById(R.id.empty_layout);
        emptyText = (TextView) view.findViewById(R.id.empty_title);

        viewAllButton = (Button) view.findViewById(R.id.view_all_activity);

    }

    /**
     * The empty message and view-all button appear only when nothing at all is loaded, so an empty
     * later page leaves the existing rows on screen.
     */
    private void showEmptyView() {
        if (activities == null || activities.size() == 0) {
            adapter.notifyDataSetChanged();
            emptyText.setText(getString(R.string.have_n));
            viewAllButton.setText(getString(R.string.view_all_activity));
            emptyLayout.setVisibility(View.VISIBLE);
            viewAllButton.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 显示加载数据出现的错误
     */
    private void showError(int type) {
        // With no items, the error stub is inflated once and errorView is kept for later calls,
        // then handed to the status helper with the list and loading layout. With items already
        // shown, any earlier error view is hidden instead. A passport code is fetched in both
        // cases.
        if (!StringUtil.isNotEmpty(activities)) {
            if (errorStub != null && errorView == null)
                errorView = errorStub.inflate();

            if (errorView != null)
                erroeMessageUtil.showStatus(listView, loadingLayout, errorView, type);
        } else {
            if (errorView != null)
                errorView.setVisibility(View.GONE);
        }
        PassportUtil.fetchCode(getActivity());
    }

    /**
     * 解析加载的数据
     */
    public void onDataLoaded(List<ActivityItem> response) {

        // Page 1 means a first load, retry or pull-down, so the old rows are cleared before the
        // new ones are added.
        if (page == 1) {
            activities.clear();
        }

        if (StringUtil.isNotEmpty(response)) {
            emptyLayout.setVisibility(View.GONE);
            viewAllButton.setVisibility(View.GONE);
            emptyText.setVisibility(View.GONE);
            activities.addAll(response);
            // Example: page 1 returns 20 items, so page becomes 2 and the next pull-up sends
            // page=2.
            page++;

            adapter.notifyDataSetChanged();

            listView.setMode(PullToRefreshBase.Mode.BOTH);

        } else {
            showEmptyView();
            // An empty page ends paging by turning off pull-up; pull-down still resets page to 1,
            // and a later page with items restores BOTH.
            listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }

        loadingLayout.setVisibility(View.GONE);

    }

    /**
     * 加载数据
     */
    public void loadData(boolean first) {
        this.showLoadingView(first);

        Map<String, String> params = new HashMap<String, String>();
        // The query carries the passport code, the page, a fixed page size of 20 and the user's
        // city id.
        params.put("code", PassportUtil.getCode(getActivity()));
        params.put("page", "" + page);
        params.put("perpage", "" + 20);
        params.put("cityID", mUserInfoUtil.getCityId());
        String uri = UrlBuilder.buildUrl(ApiUrls.activityUserParticipatedUrl, params, true);

        addQueue(new MMResponseRequest<MyActListResponse>(uri, MyActListResponse.class) {


            @Override
            protected void onError(@Nullable ErrorMsg errorMsg, @NonNull MyActListResponse response) {
                showError(1);
            }

            @Override
            protected void onSuccess(@NonNull MyActListResponse response) {
                super.onSuccess(response);
                // Without data, neither the list nor listUrl changes.
                if (response.data == null) {
                    return;
                }

                onDataLoaded(response.data.list);

                listUrl = response.data.list_url;

            }

            @Override
            protected void onFailure(VolleyError error) {
                // A network failure hides the empty-state views first, so only the error view from
                // showError is visible.
                emptyLayout.setVisibility(View.GONE);
                viewAllButton.setVisibility(View.GONE);
                emptyText.setVisibility(View.GONE);
                showError(1);
            }

            @Override
            protected void onFinish() {
                // Ends the pull-to-refresh state and hides the loading layout for this request, so
                // another pull gesture can start.
                super.onFinish();
                loadingLayout.setVisibility(View.GONE);
                listView.onRefreshComplete();
            }
        });

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The views were found in onCreateView, so here the list is created and the first page
        // requested before the listeners are attached.
        initAdapter();
        bindListeners();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated layout must contain the list, error stub, loading, empty and view-all views
        // that initView looks up.
        View view = inflater.inflate(R.layout.chat_msg_list_fragment, container, false);
        initView(view);


        return view;
    }

}
