/*
 * Shows the signed-in user's own activities in a pull-to-refresh list, 20 per page, and starts the
 * flow for posting a new one. onActivityCreated sends the first page request, reads the city and
 * wires the listeners. Each response goes to onActivitiesLoaded, which adds to the shared
 * activities list and moves page forward. Failures go to showErrorView. requestCheckLevel fetches
 * a CheckLevel, and openPostParts passes its phone and token to PostPartsActivity.
 */
package cn.albevex.activityparts.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.albevex.activity.R;
import cn.albevex.activity.LoadingDialog;
import cn.albevex.activityparts.activity.MyActivity;
import cn.albevex.activityparts.activity.PostPartsActivity;
import cn.albevex.activityparts.adapter.ActivityItemAdapter;
import cn.albevex.activityparts.bean.CheckLevel;
import cn.albevex.activityparts.utils.PassportUtil;
import cn.albevex.bean.ActivityItem;
import cn.albevex.fragment.BaseFragment;
import cn.albevex.http.ApiRequest;
import cn.albevex.http.UrlSigner;
import cn.albevex.util.ActivityNavigator;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.CityManager;
import cn.albevex.util.ErrorViewHelper;
import cn.albevex.util.PrefUtil;
import cn.albevex.util.StringUtil;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyActivityListFragment extends BaseFragment {

    /**
     * These view fields are package-private so the helper classes in this package, such as
     * ActivityListCallback, can toggle them directly.
     */
    PullToRefreshListView listView;
    ViewStub errorStub;
    LinearLayout dialogBody;
    RelativeLayout noActivityLayout;
    TextView contentText;
    Button writeButton;

    /**
     * The same list object is handed to the adapter, so clear and addAll here show on screen once
     * notifyDataSetChanged runs.
     */
    List<ActivityItem> activities;
    private ActivityItemAdapter adapter;
    private String cityName;
    private String siteFlag;

    LoadingDialog loadingDialog;

    /**
     * Next page to request. It starts at 1 and rises only after a non-empty page arrives; while it
     * is 1, a response replaces the list.
     */
    int page = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.my_activity_list, container, false);
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        listView = (PullToRefreshListView) view.findViewById(R.id.listView);
        errorStub = (ViewStub) view.findViewById(R.id.vs_error);
        dialogBody = (LinearLayout) view.findViewById(R.id.dialogbody);
        noActivityLayout = (RelativeLayout) view.findViewById(R.id.no_activity_data);
        contentText = (TextView) view.findViewById(R.id.ac_content);
        writeButton = (Button) view.findViewById(R.id.btn_write_ac);
        writeButton.setOnClickListener(new MyRelPostClickListener(this));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((MyActivity) getActivity()).setResultListener(new MyActivityRefreshListener(this));
        // initList sends the first request before initListeners creates dataLoader, which
        // showErrorView later uses; initCity sets siteFlag, which only requestCheckLevel reads.
        initList();
        initCity();
        initListeners();
    }

    private void initList() {
        activities = new ArrayList<>();
        // The request is sent before the adapter exists; the adapter wraps the same activities
        // list, so the items show once notifyDataSetChanged is called.
        loadActivities(true);
        adapter = new ActivityItemAdapter(getActivity(), activities);
        listView.setAdapter(adapter);
    }

    private void initCity() {
        cityName = PrefUtil.getString(getActivity(), "cityname");
        // Only an exact empty string switches to the saved local city; any other value, null
        // included, is kept as it is.
        if ("".equals(cityName)) {
            cityName = PrefUtil.getString(getActivity(), "my_local_city");
        }
        siteFlag = CityManager.getCityCode(cityName);
    }

    private void initListeners() {
        listView.setVisibility(View.VISIBLE);
        // Both pull directions start enabled; onActivitiesLoaded limits pulling to the top after
        // an empty page.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new MyRelPullListener(this));
        listView.setOnLastItemVisibleListener(new MyRelLoadMoreListener(this));
        listView.setOnItemClickListener(new MyRelItemClickListener(this));
        // dataLoader is not declared here, so it is inherited from BaseFragment; this retry
        // listener is attached to it.
        dataLoader = new ErrorViewHelper(getActivity());
        dataLoader.setResultCallback(new MyActivityRetryListener(this));
    }

    /**
     * Shows a blocking loading dialog, then sends the passport code and the city's siteFlag.
     * CheckLevelResponseHandler receives the reply.
     */
    final void requestCheckLevel() {
        loadingDialog = new LoadingDialog(getActivity());
        loadingDialog.show();
        // Sets the dialog's message text.
        loadingDialog.hideSoftInput("请求中...");
        Map<String, String> map = new HashMap<>();
        map.put("code", PassportUtil.getPassportCode(getActivity()));
        map.put("siteflag", siteFlag);
        String url = UrlSigner.signUrlWithAppParams(ApiUrls.CHECK_LEVEL, map);
        addRequest(new ApiRequest(url, CheckLevel.class, new CheckLevelResponseHandler(this, getActivity())));
    }

    public void openPostParts(CheckLevel bean) {
        // A null bean is ignored: nothing is started and no error is shown.
        if (bean != null) {
            Intent intent = new Intent(getActivity(), PostPartsActivity.class);
            intent.putExtra("phone", bean.getPhone());
            intent.putExtra("qiniuToken", bean.getQiniuToken());
            ActivityNavigator.getInstance().startActivityWithIntentForResult(getActivity(), intent);
        }
    }

    /**
     * needLoadingState only controls the full-screen loading body; the list is made visible either
     * way. The request uses whatever page holds at call time.
     */
    public void loadActivities(boolean needLoadingState) {
        showListLoading(needLoadingState);
        Map<String, String> map = new HashMap<>();
        map.put("code", PassportUtil.getPassportCode(getActivity()));
        // Sent as text; for example, page 3 becomes "3".
        map.put("page", "" + page);
        map.put("perpage", "20");
        String url = UrlSigner.signUrlWithAppParams(ApiUrls.MY_ACTIVITY_LIST, map);
        addRequest(new ApiRequest(url, ActivityItem.class, new ActivityListResponseHandler(this, getActivity())));

    }

    /**
     * The parameter shadows the field, so this.activities is the fragment's list. Example: on page
     * 1, 20 items replace the list and page becomes 2; on page 2, an empty reply leaves those 20
     * items, keeps page at 2 and allows only pull-down.
     */
    public void onActivitiesLoaded(List<ActivityItem> activities) {
        // Page 1 means a first load or a reset, so the old rows are dropped even if the reply
        // turns out empty.
        if (page == 1) {
            this.activities.clear();
        }
        if (StringUtil.isNotEmpty(activities)) {
            // 有数据
            noActivityLayout.setVisibility(View.GONE);
            writeButton.setVisibility(View.GONE);
            contentText.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            listView.setMode(PullToRefreshBase.Mode.BOTH);
            this.activities.addAll(activities);
            adapter.notifyDataSetChanged();
            dialogBody.setVisibility(View.GONE);
            page++;
        } else {
            // Shows the prompt only when the whole list is empty, not when a later page comes back
            // empty.
            showEmptyState();
            adapter.notifyDataSetChanged();
            dialogBody.setVisibility(View.GONE);
            // Turns off pull-up so no further empty pages are requested; a non-empty reply turns
            // it back on.
            listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }
    }

    private void showListLoading(boolean needLoadingView) {
        listView.setVisibility(View.VISIBLE);

        if (needLoadingView) {
            dialogBody.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Acts only while the list is empty. Then the error view is inflated once and shown through
     * dataLoader with the given code. Otherwise any error view already shown is hidden.
     */
    void showErrorView(int errorCode) {
        if (!StringUtil.isNotEmpty(activities)) {
            // A ViewStub can be inflated only once, because inflating removes it from the layout;
            // caching the result in the inherited emptyView prevents a second call.
            if (errorStub != null && emptyView == null) {
                emptyView = errorStub.inflate();
            }
            if (emptyView != null) {
                dataLoader.showErrorView(listView, dialogBody, emptyView, errorCode);
            }
        } else {
            if (emptyView != null) {
                emptyView.setVisibility(View.GONE);
            }
        }
    }

    private void showEmptyState() {
        // Checks null as well as size, so the prompt also shows if the list was never created.
        if (activities == null || activities.size() == 0) {
            adapter.notifyDataSetChanged();
            contentText.setText(getString(R.string.no_my_activity));
            writeButton.setText(getString(R.string.sponsored_activity));
            noActivityLayout.setVisibility(View.VISIBLE);
            writeButton.setVisibility(View.VISIBLE);
            contentText.setVisibility(View.VISIBLE);
        }
    }
}
