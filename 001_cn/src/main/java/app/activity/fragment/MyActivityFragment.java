/*
 * Shows the user's published activities as a paged pull-to-refresh list, fetching 20 items per
 * request. loadActivities builds each request from the page counter. onActivitiesLoaded clears the
 * list on page 1, appends the rows and advances the counter. Pulling down resets the counter to 1,
 * while pulling up or reaching the last row asks for the next page unless a request is still
 * marked running. onActivityCreated wires everything after onCreateView has bound the views, and
 * it casts the host to MyActivity to register a reload callback. Rows open their item url in a web
 * screen, and the empty-state button opens the create_url from the last successful response.
 */
package app.activity.fragment;
import cn.albevex.activity.R;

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

import cn.albevex.activity.web.MMWebActivity;
import cn.albevex.bean.ActivityItem;
import cn.albevex.http.UrlBuilder;
import cn.albevex.http.request.MMResponseRequest;
import cn.albevex.http.response.ErrorMsg;
import cn.albevex.module.activityparts.activity.MyActivity;
import cn.albevex.module.activityparts.bean.MyActListResponse;
import cn.albevex.module.activityparts.utils.PassportUtil;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.CityListManager;
import cn.albevex.util.EventUtil;
import cn.albevex.util.StatusViewHelper;
import cn.albevex.util.StringUtil;

import app.active.ui.LazyVolleyFragment;
import app.activity.adapter.ItemListAdapter;

import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的活动列表
 */
public class MyActivityFragment extends LazyVolleyFragment {

    PullToRefreshListView listView;
    ViewStub emptyViewStub;
    LinearLayout loadingLayout;
    RelativeLayout emptyLayout;
    TextView emptyText;
    Button actionButton;

    /**
     * Next page to request, counted from 1. Pull-down and the host's result callback reset it to
     * 1, and it advances only after a non-empty page.
     */
    private int page = 1;
    /**
     * True from the start of loadActivities until onFinish. Pull-up and last-row loads check it;
     * pull-down and retry do not.
     */
    private boolean isRequesting;
    private ItemListAdapter adapter;
    private List<ActivityItem> activities;
    /**
     * Set from each successful response and opened by the empty-state button; null until the first
     * success arrives.
     */
    private String createUrl;
    private String cityName;
    private String cityParam;

    /**
     * The overlay appears only when isInit is true. Pull loads pass false and rely on the list's
     * refresh header, and onFinish hides the overlay in both cases.
     */
    private void showLoadingState(boolean isLoading) {
        listView.setVisibility(View.VISIBLE);
        if (isLoading) {
            loadingLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Derives cityParam from the stored city name through CityListManager.
     */
    private void initCity() {
        cityName = mUserInfoUtil.getCityName();
        cityParam = CityListManager.toCityCode(cityName);
    }

    private void initListeners() {
        listView.setVisibility(View.VISIBLE);
        // BOTH allows pull-down refresh and pull-up paging. onActivitiesLoaded drops to
        // PULL_FROM_START after an empty page and restores BOTH after a non-empty one.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Restarting at page 1 makes the next onActivitiesLoaded clear the list first, so
                // a refresh replaces the rows instead of appending to them.
                page = 1;
                loadActivities(false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (isRequesting) return;
                loadActivities(false);
            }
        });
        listView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                if (isRequesting) return;
                loadActivities(false);
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions include the list's header views, so the header count is subtracted:
                // with one header, a tap at position 3 reads activities[2].
                int index = position - listView.getRefreshableView().getHeaderViewsCount();
                ActivityItem activity = activities.get(index);
                EventUtil.onEvent(getActivity(), "myRelToDetail");
                MMWebActivity.toStartActivity(getActivity(), "", activity.url);
            }
        });

        // Retry from the status view reloads the current page with the full loading overlay.
        erroeMessageUtil = new StatusViewHelper(getActivity());
        erroeMessageUtil.setOnRetryListener(new StatusViewHelper.RetryListener() {
            @Override
            public void onRetry() {
                loadActivities(true);
            }
        });
    }

    private void initView(View v) {
        listView = (PullToRefreshListView) v.findViewById(R.id.list);
        emptyViewStub = (ViewStub) v.findViewById(R.id.viewstub_error);
        loadingLayout = (LinearLayout) v.findViewById(R.id.loading_layout);
        emptyLayout = (RelativeLayout) v.findViewById(R.id.empty_layout);
        emptyText = (TextView) v.findViewById(R.id.tips);
        actionButton = (Button) v.findViewById(R.id.action_button);
        // This button is made visible only in the empty state, and it opens createUrl.
        actionButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                EventUtil.onEvent(getActivity(), "myRelPostAct");
                MMWebActivity.toStartActivity(getActivity(), "", createUrl);
            }
        });
    }

    private void initAdapter() {
        // The list exists before the first request is queued, and the adapter is then built over
        // it.
        activities = new ArrayList<>();
        loadActivities(true);

        adapter = new ItemListAdapter<>(getActivity(), activities);
        listView.setAdapter(adapter);
    }

    private void showEmptyState() {
        // Does nothing when rows are present; otherwise it sets the empty texts and the button
        // label and shows them.
        if (activities == null || activities.size() == 0) {
            adapter.notifyDataSetChanged();
            emptyText.setText(getString(R.string.activity_hint_empty_activity));
            actionButton.setText(getString(R.string.center_create_activity_button));
            emptyLayout.setVisibility(View.VISIBLE);
            actionButton.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.VISIBLE);
        }
    }

    private void showError(int whichError) {
        // The status view appears only while there are no rows. When rows exist, any earlier error
        // view is hidden and the rows stay on screen.
        if (!StringUtil.isNotEmpty(activities)) {
            // A ViewStub inflates only once, so errorView is created on the first qualifying error
            // and reused afterwards.
            if (emptyViewStub != null && errorView == null) {
                errorView = emptyViewStub.inflate();
            }
            if (errorView != null) {
                erroeMessageUtil.showStatus(listView, loadingLayout, errorView, whichError);
            }
        } else if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
    }

    /**
     * 加载活动数据
     *
     * @param data 活动列表
     */
    public void onActivitiesLoaded(List<ActivityItem> data) {
        // Page 1 is cleared before the empty check, so a refresh that returns nothing still
        // empties the list and reaches the empty state.
        if (page == 1) {
            activities.clear();
        }
        if (!StringUtil.isNotEmpty(data)) {
            showEmptyState();
            adapter.notifyDataSetChanged();
            // PULL_FROM_START turns off pull-up after an empty page. page is not advanced, so a
            // later last-row load asks for the same page again.
            listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            return;
        }

        emptyLayout.setVisibility(View.GONE);
        actionButton.setVisibility(View.GONE);
        emptyText.setVisibility(View.GONE);
        this.listView.setVisibility(View.VISIBLE);
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        activities.addAll(data);
        adapter.notifyDataSetChanged();
        loadingLayout.setVisibility(View.GONE);
        // Advanced only after rows arrive: page 1 with 20 rows moves the counter to 2, so the next
        // pull-up or last-row load requests page 2.
        page++;

    }

    /**
     * 获取活动列表
     *
     * @param isInit 是否初始化加载
     */
    public void loadActivities(boolean isInit) {

        showLoadingState(isInit);
        // Set before queuing, so scroll and pull-up events that arrive while this request is
        // pending are ignored.
        isRequesting = true;

        Map<String, String> params = new HashMap<>();
        params.put("code", PassportUtil.getCode(getActivity()));
        params.put("page", "" + page);
        params.put("perpage", "20");
        params.put("cityID", mUserInfoUtil.getCityId());
        // The query carries the user code, the page, a fixed perpage of 20 and the user's city id.
        String url = UrlBuilder.buildUrl(ApiUrls.activityUserPublishedUrl, params, true);
        addQueue(new MMResponseRequest<MyActListResponse>(url, MyActListResponse.class) {
            @Override
            protected void onSuccess(@NonNull MyActListResponse myActListResponse) {
                super.onSuccess(myActListResponse);
                // A response without a data section changes neither the rows nor createUrl.
                if (null == myActListResponse.data) return;
                onActivitiesLoaded(myActListResponse.data.list);
                // Stored after the rows are handled; the empty-state button reads it on click.
                createUrl = myActListResponse.data.create_url;
            }

            @Override
            protected void onFailure(VolleyError error) {
                // Transport failures and server error responses both pass code 1 to showError.
                showError(1);
            }

            @Override
            protected void onError(@Nullable ErrorMsg errmsg, @NonNull MyActListResponse response) {
                showError(1);
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                // Clearing the flag and calling onRefreshComplete lets the next pull or last-row
                // load start and stops the pull indicator.
                isRequesting = false;
                loadingLayout.setVisibility(View.GONE);
                listView.onRefreshComplete();

            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_common_listview_new, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((MyActivity) getActivity()).setResultListener(new MyActivity.ResultCallback() {
            @Override
            public void onResult() {
                // The host's result callback restarts from page 1 with the loading overlay.
                page = 1;
                loadActivities(true);
            }
        });
        // initAdapter starts the first load. initListeners then attaches the pull, scroll and
        // click handlers and creates the retry helper.
        initAdapter();
        initCity();
        initListeners();
    }


}
