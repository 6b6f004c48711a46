/*
 * Lets the user search circles by keyword and pick one, returning the choice to the caller as a
 * PostCircleBean under the extra "bean". start opens the screen for a result, and both opening and
 * finish turn off transition animations. A submitted keyword runs search, which empties the list
 * and fetches the first page. Pulling from the end runs loadMore, which derives the next page from
 * the number of results held, assuming 20 per page. Paging stops when a page comes back empty or
 * the total held falls short of page times 20.
 */
package cn.albevex.post.search;
import cn.albevex.activity.R;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.albevex.activity.BaseActivity;
import cn.albevex.activity.LoadingDialog;
import cn.albevex.bean.CircleListSearchBeen;
import cn.albevex.bean.CircleListSearchResponse;
import cn.albevex.http.UrlBuilder;
import cn.albevex.http.request.MMResponseRequest;
import cn.albevex.post.bean.PostCircleBean;
import cn.albevex.post.search.adapter.CircleListSearchAdapter;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.EventUtil;
import cn.albevex.util.KeyboardUtil;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;

public class CircleListSearchActivity extends BaseActivity {
    private RelativeLayout backLayout;
    private ImageView closeIcon;
    private TextView searchButton;
    private EditText searchInput;
    private PullToRefreshListView resultList;
    private ProgressBar loadingBar;
    private LinearLayout emptyView;

    private CircleListSearchAdapter adapter;

    /**
     * The adapter is built on this same list, so every change here must be followed by
     * notifyDataSetChanged.
     */
    private List<CircleListSearchBeen.ListBean> results = new ArrayList<>();

    /**
     * The last submitted keyword, which loadMore reuses on pull.
     */
    private String keyword = "";

    /**
     * Recomputed from results.size() before each request, never incremented directly.
     */
    private int page = 1;

    private int pageSize = 20;


    /**
     * Setting the mode back to PULL_FROM_END re-enables paging that a previous search may have
     * disabled.
     */
    private void search(final String keyword) {
        results.clear();
        adapter.notifyDataSetChanged();
        resultList.setMode(Mode.PULL_FROM_END);
        loadingBar.setVisibility(View.VISIBLE);
        // results was just cleared, so this always yields page 1 (0 / 20 + 1).
        page = results.size() / 20 + 1;
        Map<String, Object> map = new HashMap<>();
        map.put("keyword", keyword);
        map.put("page", page);
        map.put("perpage", pageSize);
        map.put("sid",0);
        String url = UrlBuilder.build(ApiUrls.searchGroupListUrl,map);
        addQueue(new MMResponseRequest<CircleListSearchResponse>(true, url, CircleListSearchResponse.class) {
            @Override
            protected void onSuccess(@NonNull CircleListSearchResponse response) {
                super.onSuccess(response);
                // An empty page turns paging off. The empty view replaces the list only when no
                // results are held at all.
                if (response.data.list.isEmpty()) {
                    resultList.setMode(Mode.DISABLED);
                    if (results.isEmpty()) {
                        resultList.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                    }
                } else {
                    results.clear();
                    results.addAll(response.data.list);
                    adapter.notifyDataSetChanged();
                    // For example, on page 1, 15 results are fewer than 20 and paging stops, while
                    // exactly 20 keep pull-to-load enabled.
                    if (results.size() < 20 * page) {
                        resultList.setMode(Mode.DISABLED);
                    }
                    resultList.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                }
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                loadingBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * The page comes from the results held, so 40 results give page 3 (40 / 20 + 1).
     */
    private void loadMore(final String keyword) {
        loadingBar.setVisibility(View.VISIBLE);
        page = results.size() / 20 + 1;
        Map<String, Object> map = new HashMap<>();
        map.put("keyword", keyword);
        map.put("page", page);
        map.put("perpage", pageSize);
        map.put("sid",0);
        String url = UrlBuilder.build(ApiUrls.searchGroupListUrl,map);
        addQueue(new MMResponseRequest<CircleListSearchResponse>(true, url, CircleListSearchResponse.class) {
            @Override
            protected void onSuccess(@NonNull CircleListSearchResponse response) {
                super.onSuccess(response);
                if (response.data.list.isEmpty()) {
                    resultList.setMode(Mode.DISABLED);
                    if (results.isEmpty()) {
                        resultList.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Appends to the existing list instead of replacing it as search does.
                    results.addAll(response.data.list);
                    adapter.notifyDataSetChanged();
                    if (results.size() < 20 * page) {
                        resultList.setMode(Mode.DISABLED);
                    }
                    resultList.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                }
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                loadingBar.setVisibility(View.GONE);
                // Ends the pull-to-refresh state; search skips this because it is not started by a
                // pull.
                resultList.onRefreshComplete();
            }
        });
    }

    /**
     * Opened for a result so the caller receives the picked circle in onActivityResult; passing 0,
     * 0 removes the open animation.
     */
    public static void start(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, CircleListSearchActivity.class), requestCode);
        activity.overridePendingTransition(0, 0);
    }

    private void initData() {
        final LoadingDialog loadingDialog = new LoadingDialog(this);
        adapter = new CircleListSearchAdapter(this, results);
        // The list stays hidden until a search returns results.
        resultList.setVisibility(View.GONE);
        resultList.getRefreshableView().setDivider(getResources().getDrawable(R.color.E4E4E4));
        resultList.getRefreshableView().setDividerHeight(1);
        resultList.setMode(Mode.PULL_FROM_END);
        resultList.setAdapter(adapter);
        resultList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions include list header views, so the header count is subtracted; a
                // negative value means a header was tapped and is ignored.
                int headerViewsCount = position - resultList.getRefreshableView().getHeaderViewsCount();
                if (headerViewsCount < 0) {
                    return;
                }
                CircleListSearchBeen.ListBean data = results.get(headerViewsCount);
                PostCircleBean bean = new PostCircleBean();
                bean.fid = data.fid;
                bean.name = data.name;
                bean.siteflag = data.siteflag;
                // Only fid, name and siteflag are copied into the returned bean.
                setResult(Activity.RESULT_OK, new Intent().putExtra("bean", bean));
                CircleListSearchActivity.this.finish();
            }
        });
        resultList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                loadMore(keyword);
            }
        });
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input is ignored, so the previous keyword and results stay in place.
                if (!TextUtils.isEmpty(searchInput.getText())) {
                    keyword = searchInput.getText().toString();
                    search(keyword);
                    KeyboardUtil.hideKeyboard(CircleListSearchActivity.this);
                }
            }
        });
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initView() {
        backLayout = findViewById(R.id.layout_back);
        closeIcon = findViewById(R.id.close_icon);
        searchButton = findViewById(R.id.tv_search);
        searchInput = findViewById(R.id.et_search_input);
        resultList = findViewById(R.id.lv_list_result);
        loadingBar = findViewById(R.id.pb_loading);
        emptyView = findViewById(R.id.layout_empty);
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The IME search action is consumed even when the input is empty, while any other
                // action is passed on by returning false.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (!TextUtils.isEmpty(searchInput.getText())) {
                        keyword = searchInput.getText().toString();
                        search(keyword);
                        KeyboardUtil.hideKeyboard(CircleListSearchActivity.this);
                    }
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so the exit animation is also turned off.
        this.overridePendingTransition(0, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle_list_search);
        EventUtil.onEvent(this, "home_write_quan_search");
        initView();
        initData();
        // Registration here is matched by unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
