/*
 * Shows a paged list of knowledge articles for the tag id and title passed in by start, and opens
 * the detail screen for a tapped row. initData wires up the list, adapter and retry handler, then
 * requests the first page. The callbacks built in loadData fill the shared contents list, advance
 * page and switch the pull modes. showStatus shows the error view only while nothing is listed.
 * onCreate must call initView before initData, because initData uses the views that initView looks
 * up.
 */
package cn.albevex.module.knowledge.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.albevex.activity.R;
import cn.albevex.activity.SwipeBackActivity;
import cn.albevex.bean.HotTagListResponse;
import cn.albevex.http.UrlBuilder;
import cn.albevex.http.request.MMResponseRequest;
import cn.albevex.http.response.ErrorMsg;
import cn.albevex.module.knowledge.bean.KnowledgeTagContentBean;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.StatusViewHelper;
import cn.albevex.util.StringUtil;

import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import app.knowledge.adapter.TagContentAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 知识库列表页
 */

public class KnowledgeListActivity extends SwipeBackActivity implements View.OnClickListener {

    private TextView titleView;
    private PullToRefreshListView listView;
    private LinearLayout loadingLayout;
    private StatusViewHelper statusHelper;
    private View errorView;
    private ViewStub errorViewStub;
    private TagContentAdapter adapter;
    private List<KnowledgeTagContentBean> contents;
    /**
     * Next page to request; starts at 1 and is advanced by each successful load, so it always
     * points past the last page received.
     */
    private int page = 1;
    /**
     * Sent as perpage and compared with the returned count to detect the last page.
     */
    private int pageSize = 20;

    private String tagId;
    private String title;

    private void initData() {
        Intent intent = getIntent();
        // The title view changes only when the extra exists; a null value falls back to the
        // default label.
        if (intent.hasExtra("key_title")) {
            title = intent.getStringExtra("key_title");
            titleView.setText(title == null ? "知识库" : title);
        }
        tagId = getIntent().getStringExtra("key_id");

        contents = new ArrayList<>();
        adapter = new TagContentAdapter(this, contents);
        listView.setAdapter(adapter);
        // Pull-up asks for the next page, while pull-down reloads from page 1 and replaces the
        // list.
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
                loadData(page);
            }

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
                loadData(1);
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Positions from the inner ListView count header views, so they are subtracted:
                // with one header, position 1 maps to contents index 0, and taps on a header are
                // ignored.
                int headerViewsCount = listView.getRefreshableView().getHeaderViewsCount();
                if (i < headerViewsCount) {
                    return;
                }
                KnowledgeTagContentBean bean = contents.get(i - headerViewsCount);
                if (bean == null) {
                    return;
                }
                KnowledgeDetailActivity.start(KnowledgeListActivity.this,bean);
            }
        });
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        statusHelper = new StatusViewHelper(this);
        statusHelper.setRetryListener(new StatusViewHelper.RetryListener() {
            @Override
            public void onRetry() {
                // Retry repeats the page that failed, since page only advances on success.
                loadData(page);
            }
        });
        loadData(page);
    }

    private void loadData(final int pageNumber) {
        Map<String, String> param = new HashMap<>();
        param.put("page", pageNumber + "");
        param.put("perpage", pageSize + "");
        param.put("tag_id", tagId);
        param.put("type", "yg");
        String url = UrlBuilder.buildUrl(ApiUrls.tagContentListUrl, param, true);
        MMResponseRequest<HotTagListResponse> request = new MMResponseRequest<HotTagListResponse>(url, HotTagListResponse.class) {
            @Override
            protected void onError(@Nullable ErrorMsg errorMsg, @NonNull HotTagListResponse response) {
                super.onError(errorMsg, response);
                // Status 2 is used for server errors and missing data, and 1 for Volley failures
                // in onFailure.
                showStatus(2);
            }

            @Override
            protected void onSuccess(@NonNull HotTagListResponse response) {
                super.onSuccess(response);
                if (response.data != null && response.data.list != null) {
                    // A page-1 result resets page, re-enables pull-up and drops the old rows, so a
                    // pull-down refresh replaces the list rather than appending to it.
                    if (pageNumber == 1) {
                        page = pageNumber;
                        listView.setMode(PullToRefreshBase.Mode.BOTH);
                        contents.clear();
                    }
                    // A short page means there is no more data, so only pull-down remains.
                    // Example: the first page returns 20 rows and page becomes 2; pulling up
                    // returns 5, the list holds 25, page becomes 3 and pull-up is turned off.
                    if (response.data.list.size() < pageSize) {
                        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    }
                    contents.addAll(response.data.list);
                    page++;
                    adapter.notifyDataSetChanged();
                } else {
                    showStatus(2);
                }
            }

            @Override
            protected void onFailure(VolleyError volleyError) {
                super.onFailure(volleyError);
                showStatus(1);

            }

            @Override
            protected void onFinish() {
                // Stops the refresh spinner and hides the initial loading layout when the request
                // finishes.
                super.onFinish();
                listView.onRefreshComplete();
                loadingLayout.setVisibility(View.GONE);
            }
        };
        addQueue(request);
    }

    private void showStatus(int status) {
        // The error stub is inflated at most once; later calls reuse errorView.
        if (errorViewStub != null && errorView == null) {
            errorView = errorViewStub.inflate();
            errorView.setBackgroundColor(getResources().getColor(R.color.white));
        }
        if (errorView != null) {
            // The status view only replaces an empty list; if rows are already shown, a failed
            // load hides the error view and keeps them.
            if (!StringUtil.isNotEmpty(contents)) {
                statusHelper.showStatus(null, loadingLayout, errorView, status);
            } else {
                errorView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Puts the extras that initData reads: key_id as the tag id and key_title as the title.
     */
    public static void start(Context context, String id, String title) {
        Intent intent = new Intent(context, KnowledgeListActivity.class);
        intent.putExtra("key_id", id);
        intent.putExtra("key_title", title);
        context.startActivity(intent);
    }


    private void initView() {
        titleView = (TextView) findViewById(R.id.title);
        listView = (PullToRefreshListView) findViewById(R.id.knowledge_list_lv);
        loadingLayout = (LinearLayout) findViewById(R.id.main_loading_layout);
        // The error view stays a stub until showStatus first needs it.
        errorViewStub = (ViewStub) findViewById(R.id.load_error);
        findViewById(R.id.back_icon).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int vid = view.getId();
        if (vid == R.id.back_icon) {
            onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.knowledge_base_list);
        initView();
        initData();
    }

}
