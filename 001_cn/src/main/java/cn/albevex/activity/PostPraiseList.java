/*
 * Lists the users who liked one thread, twenty per page. Pull-down reloads, and pull-up or
 * reaching the last row fetches more. init reads the siteflag, tid and fid extras, wires the list
 * and its listeners, and starts the first load. loadPraises builds the request from the shared
 * page counter, and onPraisesLoaded appends rows, advances page and uses hasMore and the list mode
 * to decide whether more can be fetched. An empty list switches to a lazily inflated empty view
 * through StatusViewHelper, whose retry starts a fresh load.
 */
package cn.albevex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.albevex.bean.PraisePostBean;
import cn.albevex.http.UrlBuilder;
import cn.albevex.http.request.MMResponseRequest;
import cn.albevex.http.response.ErrorMsg;
import cn.albevex.response.PraisePostResponse;
import cn.albevex.util.ActivityStack;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.EventUtil;
import cn.albevex.util.StatusViewHelper;
import cn.albevex.util.StringUtil;
import cn.albevex.util.ToastUtil;

import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnLastItemVisibleListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import app.adapter.PraiseAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PostPraiseList extends SwipeBackActivity implements View.OnClickListener {

    TextView titleView;
    ImageView backButton;
    PullToRefreshListView listView;
    LinearLayout loadingView;
    List<PraisePostBean> praises;
    PraiseAdapter adapter;
    private ViewStub emptyStub;
    private View emptyView;
    private StatusViewHelper loadHelper;
    /**
     * Next page to request, starting at 1; it advances only after a non-empty page arrives and is
     * reset to 1 by pull-down.
     */
    int page = 1;
    /**
     * Gates the last-row trigger; cleared when a page comes back empty or the reported total fits
     * in one page.
     */
    boolean hasMore = true;

    String siteFlag = "";
    String threadId = "";
    String forumId = "";

    /**
     * Acts only while praises is empty: the stub is inflated once on first need and loadHelper
     * shows the given state; once rows exist, any inflated empty view is hidden.
     */
    private void updateEmptyView(int state) {
        if (!StringUtil.isNotEmpty(praises)) {
            if (emptyStub != null && emptyView == null) {
                emptyView = emptyStub.inflate();
            }
            if (emptyView != null) {
                loadHelper.showStatus(listView, loadingView, emptyView,
                        state);
            }
        } else {
            if (emptyView != null) {
                emptyView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * hasLoaded false shows the full-screen loading view first, as on the first load and on retry;
     * refresh gestures pass true and rely on the list's own indicator.
     */
    public void loadPraises(boolean hasLoaded) {
        if (!hasLoaded) {
            loadingView.setVisibility(View.VISIBLE);
        }

        final HashMap<String, String> map = new HashMap<String, String>();
        map.put("siteflag", siteFlag);
        map.put("tid", threadId);
        map.put("fid", forumId);
        map.put("page", "" + page);
        // Twenty per page, the same size onPraisesLoaded compares the reported total against.
        map.put("perpage", "20");

        String url = UrlBuilder.buildUrl(ApiUrls.likeListUrl,
                map);

        addQueue(new MMResponseRequest<PraisePostResponse>(url, PraisePostResponse.class){
            @Override
            protected void onSuccess(@NonNull PraisePostResponse response) {
                super.onSuccess(response);
                onPraisesLoaded(response);
            }

            @Override
            protected void onFinish() {
                // Hides the full-screen loader, reveals the list and ends any pull gesture in
                // progress.
                super.onFinish();
                loadingView.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                listView.onRefreshComplete();
            }

            @Override
            protected void onFailure(VolleyError error) {
                // Network failure and server error both go to the empty-view check, which leaves
                // rows already shown untouched.
                updateEmptyView(2);
            }

            @Override
            protected void onError(@Nullable ErrorMsg error, @NonNull PraisePostResponse response) {
                updateEmptyView(2);
            }
        });

    }

    /**
     * A non-empty page replaces the rows when page is 1 and appends otherwise, then advances page;
     * an empty page ends paging and toasts only when it was not the first page.
     */
    public void onPraisesLoaded(PraisePostResponse response) {
        List<PraisePostBean> praisePostBeans = response.data;
        if (StringUtil
                .isNotEmpty(praisePostBeans)) {
            if (page == 1) {
                praises.clear();
            }
            praises.addAll(praisePostBeans);
            listView.setMode(Mode.BOTH);
            hasMore = true;
            adapter.notifyDataSetChanged();
            page++;
        } else {
            if (page != 1) {
                ToastUtil.show(R.string.toast_load_more_error);
            }
            listView.setMode(Mode.PULL_FROM_START);
            hasMore = false;
        }
        // Rechecked after every response so an empty first page shows the empty view.
        updateEmptyView(2);
        String total = response.total;
        // A total of 20 or less means everything fits in one page: with total "15", paging stops
        // after page 1 even though that page had rows.
        if (!StringUtil.isEmpty(total) && Integer.parseInt(total) <= 20) {
            listView.setMode(Mode.PULL_FROM_START);
            hasMore = false;
        }
    }

    void init() {
        new LoadingDialog(this);

        siteFlag = getIntent().getStringExtra("siteflag");
        threadId = getIntent().getStringExtra("tid");
        forumId = getIntent().getStringExtra("fid");

        titleView = (TextView) findViewById(R.id.titleTextView);
        titleView.setText("送花的人");
        loadingView = (LinearLayout) findViewById(R.id.loading_view);
        backButton = (ImageView) findViewById(R.id.backButton);
        backButton.setOnClickListener(this);

        listView = (PullToRefreshListView) findViewById(R.id.listView);

        emptyStub = (ViewStub) findViewById(R.id.empty_view_stub);

        // Both pull directions start enabled; responses narrow this to pull-down only when no more
        // pages remain.
        listView.setMode(Mode.BOTH);
        listView.setOnRefreshListener(new OnRefreshListener2<ListView>() {
            @Override
            public void onPullUpToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                // Pull-up requests the current page value, which is the next page not yet loaded.
                loadPraises(true);
            }

            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                // Resetting first makes onPraisesLoaded clear the old rows instead of appending.
                page = 1;
                loadPraises(true);
            }

        });
        listView.setOnLastItemVisibleListener(new OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // While more remain, reaching the last row asks for the current page, which is the
                // next page not yet loaded.
                if (hasMore) {
                    loadPraises(true);
                }
            }
        });

        // Hidden until the first request finishes and onFinish reveals it.
        listView.setVisibility(View.GONE);

        praises = new ArrayList<PraisePostBean>();
        adapter = new PraiseAdapter(this, praises);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(itemClickListener);

        loadPraises(false);

        loadHelper = new StatusViewHelper(this);
        // Retry repeats the first-load path with the full-screen loader.
        loadHelper.setOnRetryListener(new StatusViewHelper.RetryListener() {

            @Override
            public void onRetry() {
                loadPraises(false);
            }
        });
    }

    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view,
                                int position, long id) {
            EventUtil.onEvent(PostPraiseList.this,"my_followdetail");
            // The position counts the list's header rows, so their number is subtracted to index
            // praises.
            PraisePostBean post = praises
                    .get(position - listView.getRefreshableView().getHeaderViewsCount());
            final Intent intent = new Intent(PostPraiseList.this, UserInfoActivity.class);
            intent.putExtra("onesuid", post.getUid());
            intent.putExtra("onesname", post.getUname());
            // The profile opens only from onDone of the expert check, which is given this screen's
            // Volley tag.
            ActivityStack.getInstance().checkExpert(PostPraiseList.this, intent, getVolleyTag(), new ActivityStack.CheckExpertListener() {
                @Override
                public void onDone() {
                    ActivityStack.getInstance().startActivityNoResult(PostPraiseList.this, intent);
                }
            });

        }
    };

    @Override
    public void onClick(View v) {
        // The back button closes the list.
        switch (v.getId()) {
            case R.id.backButton:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.titlebar_listview_nodata);
        init();
    }
}
