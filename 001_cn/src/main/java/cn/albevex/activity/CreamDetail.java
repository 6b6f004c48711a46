/*
 * Shows a paged list of posts fetched from the ApiUrls.CREAM_DETAIL endpoint, using the forum,
 * user, tag and dateline values from the launching Intent. onCreate registers with EventBus, reads
 * the extras, finds views and at once requests page 1. The response handler appends threads to the
 * posts list that the adapter shares, then advances page. Pulling down reloads from page 1 and
 * pulling up requests the next page. Both the more-posts row and a more_cream_posts event open
 * MoreCreamDetailPosts with the keyword from the latest response.
 */
package cn.albevex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.albevex.adapter.CreamDetailAdapter;
import cn.albevex.bean.CreamDetailBean;
import cn.albevex.http.JsonRequest;
import cn.albevex.http.RequestCallback;
import cn.albevex.http.UrlBuilder;
import cn.albevex.util.ActivityLauncher;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.EventTracker;
import cn.albevex.util.StatusViewHelper;
import cn.albevex.util.StringUtils;
import cn.albevex.util.ToastUtil;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

@Instrumented
public class CreamDetail extends BaseActivity2 implements View.OnClickListener {

    PullToRefreshListView listView;
    LinearLayout dialogBody;
    ViewStub errorStub;
    TextView titleText;
    ImageView backButton;
    RelativeLayout morePostsLayout;

    /**
     * Inflated from errorStub the first time an error is shown; null until then.
     */
    private View errorView;

    private StatusViewHelper loadingHelper;
    /**
     * Whether the latest request was started with the loading layout shown.
     */
    boolean refreshing;

    private String dateline;
    int scrollPosition;

    CreamDetailBean detailBean;
    private CreamDetailAdapter adapter;

    private boolean registered;

    /**
     * page always holds the next page to request, because onPostsLoaded increments it after each
     * accepted response.
     */
    public int perPage = 20;
    public int page = 1;

    private String digestId = "0";
    String forumId = "";
    private String userId = "";
    private String tagId = "";
    String forumName = "";
    private String threadName = "";
    private String keyword = "";
    private String isDigest = "";

    /**
     * Shared with the adapter, so appending here and calling notifyDataSetChanged updates the
     * list.
     */
    List<CreamDetailBean.NewPostsListBean> posts = new ArrayList<CreamDetailBean.NewPostsListBean>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jinghua_detail);
        initAll();
        ActivityInfo.endTraceActivity(this.getClass().getName());
    }

    /**
     * Order matters. Extras are read before findViews because findViews sets the title from
     * threadName and starts the first request with the Intent values. setListeners comes last
     * because the clicked views are only found in findViews.
     */
    private void initAll() {
        registerEventBus();
        readIntentExtras();
        findViews();
        setListeners();
    }


    private void registerEventBus() {
        EventBus.getDefault().register(this);
        registered = true;
    }

    private void findViews() {
         listView = (PullToRefreshListView) findView(R.id.listView);
         dialogBody = (LinearLayout) findView(R.id.dialogbody);
         errorStub = (ViewStub) findView(R.id.vs_error);
        titleText = (TextView) findView(R.id.tv_title);
        morePostsLayout = (RelativeLayout) findView(R.id.more_posts);
        backButton = (ImageView) findView(R.id.iv_back);
        titleText.setText(threadName);
        setupList();
        loadingHelper = new StatusViewHelper(this);
        loadingHelper.setRetryListener(new StatusViewHelper.RetryListener() {
            @Override
            public void onRetry() {
                loadFirstPage();
            }
        });
        loadFirstPage();


    }

    private void setListeners() {
        backButton.setOnClickListener(this);
        morePostsLayout.setOnClickListener(this);
    }

    /**
     * Pairs with registerEventBus in onCreate, so the bus stops delivering more_cream_posts events
     * once the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    public void setupList() {
        // Pulling from the start reloads the first page; pulling from the end requests the page
        // currently held in page.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
                    loadPosts(true);
                } else {
                    loadFirstPage();
                }
            }
        });
        listView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
            }
        });
        listView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
        adapter = new CreamDetailAdapter(this, posts);
        listView.setAdapter(adapter);
    }

    /**
     * An extra missing from the Intent leaves its field null, and that null is passed on unchanged
     * to the request parameters and the title.
     */
    public void readIntentExtras() {
        if (getIntent() != null) {
            Intent intent = getIntent();
            forumId = intent.getStringExtra("fid");
            userId = intent.getStringExtra("uid");
            dateline = intent.getStringExtra("dateline");
            tagId = intent.getStringExtra("tagid");
            forumName = intent.getStringExtra("fname");
            threadName =intent.getStringExtra("name");
            isDigest = intent.getStringExtra("isDigest");
            keyword = intent.getStringExtra("keyword");
        }
    }

    /**
     * page is reset here, so this always requests the first page.
     */
    public void loadFirstPage() {
        page = 1;
        loadPosts(true);

    }


    /**
     * Requests page page with perPage items. animate shows the loading layout over the list, and
     * it is hidden again only when a non-null response arrives. The request goes through addQueue,
     * and the callback passes the parsed bean to onPostsLoaded.
     */
    public void loadPosts(boolean animate) {
        this.refreshing = animate;
        showContent(animate);

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("uid", userId);
        params.put("fid", forumId);
        params.put("page", page + "");
        params.put("perpage", perPage + "");
        params.put("dateline", dateline);
        params.put("tagid", tagId);
        String url = UrlBuilder.build(ApiUrls.CREAM_DETAIL, params);
        JsonRequest<CreamDetailBean> request = new JsonRequest<CreamDetailBean>(url, CreamDetailBean.class, new RequestCallback<CreamDetailBean>(this) {

            @Override
            public void onResponse(String clsName, CreamDetailBean response) {
                onPostsLoaded(clsName, response);
            }
        });
        addQueue(request);
    }

    /**
     * A null response changes nothing, so the loading layout and the refresh indicator stay as
     * they were. Otherwise the title becomes the response tag and keyword is replaced.
     */
    public void onPostsLoaded(String clsName, CreamDetailBean response) {
        if (response != null) {
            dialogBody.setVisibility(View.GONE);
            listView.onRefreshComplete();
            detailBean = response;
            titleText.setText(detailBean.tag);
            keyword = detailBean.keyword;
            List<CreamDetailBean.NewPostsListBean> data = detailBean.threads;
            if (StringUtils.isNotEmpty(data)) {
                // Page 1 replaces the list as a reload; later pages append. Example: the first
                // load moves page to 2, so the next pull-up asks for page 2.
                if (page == 1) {
                    posts.clear();
                }
                posts.addAll(data);
            } else {
                // An empty later page returns before page++, so page still points at that page and
                // the next pull asks for it again.
                if (page > 1) {
                    ToastUtil.show("已经到最后一页");
                    return;
                }
            }
            page++;
            adapter.setDetail(detailBean);
            // The more-posts row appears only while posts is empty.
            if (!StringUtils.isNotEmpty(posts)) {
                morePostsLayout.setVisibility(View.VISIBLE);
            } else {
                morePostsLayout.setVisibility(View.GONE);
            }
            adapter.notifyDataSetChanged();
            // A missing introduction requests error type 2, which showErrorState only displays
            // when posts is empty.
            if (StringUtils.isEmpty(detailBean.introduction)) {
                showErrorState(2);
            }
        }
    }

    /**
     * Makes the list visible and hides any inflated error view; animated decides whether the
     * loading layout dialogBody is shown.
     */
    final void showContent(boolean animated) {

        listView.setVisibility(View.VISIBLE);
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
        if (animated) {
            dialogBody.setVisibility(View.VISIBLE);
        } else {
            dialogBody.setVisibility(View.GONE);
        }
    }

    /**
     * 错误状态显示
     */
    void showErrorState(int type) {
        // The stub is inflated at most once, and errorView is reused after that. With posts
        // present the list simply stays visible and no error is shown.
        if (!StringUtils.isNotEmpty(posts)) {
            if (errorStub != null && errorView == null) {
                errorView = errorStub.inflate();
            }
            if (errorView != null) {
                loadingHelper.showError(listView, dialogBody, errorView, type);
            }
        } else {
            listView.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v,this);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.more_posts:
                openMorePosts();
                break;
            default:
                break;
        }
    }

    /**
     * Receives EventBus posts tagged more_cream_posts; the String payload is ignored and the same
     * screen as the more-posts row opens.
     */
    @Subscriber(tag = "more_cream_posts")
    void clickMoreButtom(String event) {
        openMorePosts();
    }

    /**
     * keyword comes from the last response, so before any response arrives it is the value read
     * from the Intent. forumName labels the tracked event.
     */
    public void openMorePosts() {
        Intent intent = new Intent(this, MoreCreamDetailPosts.class);
        intent.putExtra("siteflag", "mmq");
        intent.putExtra("uid", mUserInfoUtil.getUid());
        intent.putExtra("keyword", keyword);
        intent.putExtra("name", threadName);
        intent.putExtra("isDigest", isDigest);
        ActivityLauncher.getInstance().startActivity(this, intent);
        EventTracker.onEventWithLabel(this, "quan322_intoDetail", forumName);
    }


    /**
     * Each lifecycle override below reports the transition to the ActivityInfo agent around the
     * superclass call.
     */
    @Override
    public void finish() {
        super.finish();
        ActivityInfo.finishActivity(this.getClass().getName());
    }

    @Override
    public void onPause() {
        ActivityInfo.pauseActivity(this.getClass().getName());
        super.onPause();
    }

    @Override
    public void onResume() {
        ActivityInfo.resumeActivity(this.getClass().getName(), this.getClass().getName());
        super.onResume();
        ActivityInfo.endResumeTrace(this.getClass().getName());
    }

    @Override
    public void onStart() {
        ActivityInfo.onStartTrace(this.getClass().getSimpleName());
        super.onStart();
        ActivityInfo.endStartTrace(this.getClass().getSimpleName());
    }

    @Override
    public void onStop() {
        super.onStop();
        ActivityInfo.stopActivity();
    }
}
