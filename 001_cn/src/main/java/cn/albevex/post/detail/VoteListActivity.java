/*
 * Shows a paged, pull-to-refresh list of vote replies for one thread. onCreate reads the thread
 * id, forum id and site flag from the intent, wires the list to a VoteAdapter that shares the
 * votes list, and starts the first load. loadVotes requests the current page; its callbacks
 * replace or append rows, switch pull-up paging on or off, advance page and pass the empty or
 * error state to updateEmptyView. Pull-down resets page to 1 before loading, while pull-up and
 * retry load the current page.
 */
package cn.albevex.post.detail;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.albevex.R;
import cn.albevex.activity.BaseActivity;
import cn.albevex.http.UrlBuilder;
import cn.albevex.http.request.BaseGsonRequest;
import cn.albevex.http.request.MMResponseRequest;
import cn.albevex.http.response.ErrorMsg;
import cn.albevex.post.bean.VoteBean;
import cn.albevex.post.bean.VoteListBean;
import cn.albevex.post.detail.adapter.VoteAdapter;
import cn.albevex.response.VoteListResponse;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.MMApplication;
import cn.albevex.util.StatusViewHelper;
import cn.albevex.util.StringUtil;
import cn.albevex.util.TimeUtil2;
import cn.albevex.util.ToastUtil;

import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class VoteListActivity extends BaseActivity {

    /**
     * The adapter reads this same list instance, so it is changed in place and followed by
     * notifyDataSetChanged rather than replaced.
     */
    private List<VoteBean> votes;
    private VoteAdapter adapter;
    PullToRefreshListView refreshList;
    private ViewStub emptyStub;
    private LinearLayout container;
    private View emptyView;
    private StatusViewHelper emptyHelper;
    private String threadId;
    private String forumId;
    private String siteFlag;
    /**
     * Next page to request, starting at 1; it advances only after a page returns at least one row,
     * and pull-down sets it back to 1.
     */
    private int page = 1;
    /**
     * Sent as dataline; it is taken once when page is 1 and reused unchanged for every later page
     * of the same listing.
     */
    private String dataLine;

    /**
     * A pull-down refresh leaves container hidden; any other load makes it visible until onFinish
     * hides it.
     */
    private void loadVotes(boolean isRefresh) {
        if (!isRefresh) {
            container.setVisibility(View.VISIBLE);
        }
        HashMap<String, String> params = new HashMap<>();
        if (page == 1) {
            dataLine = TimeUtil2.getTimestamp(MMApplication.getAppContext());
        }
        params.put("opid", "0");
        params.put("tid", threadId);
        params.put("dataline", dataLine);
        params.put("fid", forumId);
        params.put("page", page + "");
        // Page size 20, which is the threshold onSuccess uses to decide whether more pages may
        // exist.
        params.put("prepage", "20");
        String url = ApiUrls.cityVoteListUrl;

        // The mmq and tlq flags switch to voteListUrl and send the flag as siteflag; every other
        // value, null included, keeps cityVoteListUrl and sends it as site.
        if ("mmq".equals(siteFlag) || "tlq".equals(siteFlag)) {
            url = ApiUrls.voteListUrl;
            params.put("siteflag", siteFlag);
        } else {
            params.put("site", siteFlag);
        }
        url = UrlBuilder.buildUrl(url, params, true);
        BaseGsonRequest<VoteListResponse> baseRequest = new MMResponseRequest<VoteListResponse>(url, VoteListResponse.class) {

            @Override
            protected void onSuccess(@NonNull VoteListResponse response) {
                super.onSuccess(response);
                if (response != null) {
                    VoteListBean data = response.data;
                    if (data != null) {
                        if (StringUtil.isNotEmpty(data.list)) {
                            // On the first page the new rows replace the old ones, so a pull-down
                            // refresh does not duplicate entries.
                            if (page == 1) {
                                votes.clear();
                            }
                            votes.addAll(data.list);
                            adapter.notifyDataSetChanged();
                            // A short page turns pull-up off and a full page of 20 keeps both
                            // directions. Example: with 45 votes, pages 1 and 2 return 20 each and
                            // keep BOTH, then page 3 returns 5 and leaves only pull-down.
                            if (data.list.size() < 20) {
                                refreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                            } else {
                                refreshList.setMode(PullToRefreshBase.Mode.BOTH);
                            }
                            page++;
                        } else {
                            // An empty later page shows a toast; an empty first page falls through
                            // to the empty view below.
                            if (page != 1) {
                                ToastUtil.showToast(R.string.little_more);
                            }
                            refreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        }
                        updateEmptyView(2);
                        // Overrides the choice above when everything fits on one page: a total of
                        // exactly 20 returns a full page that set BOTH, and this turns pull-up off
                        // again.
                        if (data.total <= 20) {
                            refreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        }
                    }
                }
            }

            @Override
            protected void onError(@Nullable ErrorMsg errorMsg, @NonNull VoteListResponse response) {
                super.onError(errorMsg, response);
                updateEmptyView(2);
            }

            @Override
            protected void onFailure(VolleyError error) {
                super.onFailure(error);
                // Status 1 is passed for a network failure and status 2 for an answered request,
                // so StatusViewHelper can tell the two apart.
                updateEmptyView(1);
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                // Stops the refresh indicator and hides container, undoing the VISIBLE set at the
                // start of a non-refresh load.
                refreshList.onRefreshComplete();
                container.setVisibility(View.GONE);
            }

        };
        baseRequest.setNewAPIRule(true);
        addQueue(baseRequest);
    }

    /**
     * Shows the status view only while votes is empty, and hides it otherwise. The stub is
     * inflated at most once and the result kept in emptyView, because a ViewStub cannot be
     * inflated again after it has replaced itself.
     */
    private void updateEmptyView(int status) {

        if (!StringUtil.isNotEmpty(votes)) {
            if (emptyStub != null && emptyView == null) {
                emptyView = emptyStub.inflate();
            }
            if (emptyView != null) {
                emptyHelper.showStatus(refreshList, container, emptyView, status);
            }
        } else {
            if (emptyView != null) {
                emptyView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vote_list_layout);
        ((TextView) findViewById(R.id.title)).setText("投票回复");
        refreshList = findView(R.id.list);
        emptyStub = findViewById(R.id.empty_view);
        threadId = getIntent().getStringExtra("tid");
        forumId = getIntent().getStringExtra("fid");
        siteFlag = getIntent().getStringExtra("siteflag");
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }

        });

        // Set a listener to be invoked when the list should be refreshed.
        refreshList.setMode(PullToRefreshBase.Mode.BOTH);
        refreshList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Resetting page first makes onSuccess clear the list and take a fresh dataline.
                page = 1;
                loadVotes(true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadVotes(false);
            }

        });

        votes = new ArrayList<>();
        adapter = new VoteAdapter(this, votes);
        refreshList.setAdapter(adapter);
        // Must be assigned before the load at the end of onCreate, since loadVotes changes its
        // visibility.
        container = findViewById(R.id.container);

        //ERROR VIEW
        emptyHelper = new StatusViewHelper(this);
        emptyHelper.setRetryListener(new StatusViewHelper.RetryListener() {
            @Override
            public void onRetry() {
                // Retries with page unchanged; a failed load never advances page.
                loadVotes(false);
            }
        });

        loadVotes(false);
    }

}
