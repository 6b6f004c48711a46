/*
 * Lists the user's activity comments in a pull-to-refresh list, 20 per page, and opens a comment's
 * url, or the list_url page, in a web screen. loadComments increments requestSeq, and each
 * callback compares its captured number with the current one, so only the newest request updates
 * the list, the flags and the views. A full page keeps the last-row listener attached for further
 * loads, and a short page detaches it. An empty later page shows a toast, and an empty first page
 * shows the empty and error views. initListeners builds the list and adapter and starts the first
 * load, so it must run after onCreateView has bound the views.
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
import cn.albevex.http.UrlBuilder;
import cn.albevex.http.request.MMResponseRequest;
import cn.albevex.http.response.ErrorMsg;
import cn.albevex.module.activityparts.bean.CommentBean;
import cn.albevex.module.activityparts.bean.MyActCommentListResponse;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.EventUtil;
import cn.albevex.util.StatusViewHelper;
import cn.albevex.util.StringUtil;
import cn.albevex.util.ToastUtil;
import cn.albevex.util.preference.UserInfoUtil;

import app.active.ui.LazyVolleyFragment;
import app.activity.adapter.CommentAdapter;

import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 活动评论列表
 */
public class MyCommentFragment extends LazyVolleyFragment implements PullToRefreshBase.OnLastItemVisibleListener {

    PullToRefreshListView listView;
    LinearLayout loadingLayout;
    TextView emptyText;
    Button actionButton;
    RelativeLayout emptyLayout;
    CommentAdapter adapter;
    private String listUrl;
    List<CommentBean> comments;
    private int page = 1;
    /**
     * True while the newest request is outstanding. An outdated request returns before its
     * onFinish would clear it.
     */
    private boolean loading;
    /**
     * Incremented for each request. Only callbacks carrying the current value act.
     */
    private int requestSeq;
    ViewStub errorViewStub;

    private void showLoadingState(boolean isLoading) {
        listView.setVisibility(View.VISIBLE);
        if (isLoading) {
            loadingLayout.setVisibility(View.VISIBLE);
        }
    }

    private void initView(View v) {
        listView = (PullToRefreshListView) v.findViewById(R.id.list);
        errorViewStub = (ViewStub) v.findViewById(R.id.viewstub_error);
        loadingLayout = (LinearLayout) v.findViewById(R.id.loading_layout);
        emptyText = (TextView) v.findViewById(R.id.tips);
        actionButton = (Button) v.findViewById(R.id.action_button);
        emptyLayout = (RelativeLayout) v.findViewById(R.id.empty_layout);
    }

    private void loadComments(boolean isLoad
    ) {
        showLoadingState(isLoad);
        loading = true;
        // Captured by the callbacks below. If a pull-down starts request 3 while request 2 is
        // pending, request 2's results and its onFinish are ignored.
        final int seq = ++requestSeq;
        Map<String, String> params = new HashMap<>();
        // The second cityID put replaces this one, so the request carries mUserInfoUtil's city id.
        params.put("cityID", UserInfoUtil.getUserInfo(getActivity()).getCityId());
        params.put("page", "" + page);
        params.put("perpage", "20");
        params.put("cityID", mUserInfoUtil.getCityId());

        String url = UrlBuilder.buildUrl(ApiUrls.activityUserCommentsUrl, params, true);

        addQueue(new MMResponseRequest<MyActCommentListResponse>(url, MyActCommentListResponse.class) {
            @Override
            protected void onError(@Nullable ErrorMsg errmsg, @NonNull MyActCommentListResponse response) {
                if (seq != requestSeq) return;
                showError(2);
            }

            @Override
            protected void onSuccess(@NonNull MyActCommentListResponse myActCommentListResponse) {
                super.onSuccess(myActCommentListResponse);
                if (seq != requestSeq) return;
                // A missing data section leaves both the list and listUrl as they were.
                if (null == myActCommentListResponse
                        || null == myActCommentListResponse.data) return;

                // Stored before the list is examined, so the empty-state button gets the new value
                // even when the page is empty.
                listUrl = myActCommentListResponse.data.list_url;
                List<CommentBean> data = myActCommentListResponse.data.getList();
                if (StringUtil.isNotEmpty(data)) {
                    hideEmptyState();
                    // The list is cleared only when the page has rows, so an empty first page
                    // keeps any earlier comments on screen.
                    if (page == 1) {
                        comments.clear();
                    }
                    comments.addAll(data);
                    adapter.notifyDataSetChanged();
                    page++;
                    // A page shorter than perpage counts as the last page. With 20 rows the
                    // last-row listener stays attached; with 7 rows it is removed, so scrolling to
                    // the end stops requesting more.
                    if (data.size() < 20) {
                        listView.setOnLastItemVisibleListener(null);
                    } else {
                        listView.setOnLastItemVisibleListener(MyCommentFragment.this);
                    }
                    listView.setMode(PullToRefreshBase.Mode.BOTH);
                } else {
                    // On an empty page 1, the empty layout and the code-2 status view appear only
                    // if no earlier comments remain. On later pages a no-more toast shows and page
                    // stays unchanged.
                    if (page == 1) {
                        showEmptyState();
                        showError(2);
                    } else {
                        ToastUtil.showToastRes(R.string.no_more);
                    }
                    // PULL_FROM_START turns off pull-up until a non-empty page restores BOTH.
                    listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
            }

            @Override
            protected void onFailure(VolleyError error) {
                if (seq != requestSeq) return;
                // The empty layout is hidden, so only the code-1 status view shows, and only when
                // the list has no rows.
                hideEmptyState();
                showError(1);
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                if (seq != requestSeq) return;
                // Only the newest request clears loading, hides the overlay and stops the refresh
                // indicator; outdated requests have already returned.
                loading = false;
                loadingLayout.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                listView.onRefreshComplete();

            }
        });

    }

    private void hideEmptyState() {
        emptyLayout.setVisibility(View.GONE);
        actionButton.setVisibility(View.GONE);
        emptyText.setVisibility(View.GONE);
    }

    private void showEmptyState() {
        // Acts only when no comments are held: it sets the comment-specific empty text and button
        // label and shows them.
        if (comments == null || comments.size() == 0) {
            adapter.notifyDataSetChanged();
            emptyText.setText(getString(R.string.activity_hint_empty_comtment));
            actionButton.setText(getString(R.string.leave_to_view_all_activitys));
            emptyLayout.setVisibility(View.VISIBLE);
            actionButton.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.VISIBLE);
        }
    }

    private void showError(int whichError) {
        // The status view shows only when there are no comments. The stub is inflated on the first
        // such error and the view reused; otherwise any error view is hidden.
        if (!StringUtil.isNotEmpty(comments)) {
            if (errorViewStub != null && errorView == null) {
                errorView = errorViewStub.inflate();
            }
            if (errorView != null) {
                erroeMessageUtil.showStatus(listView, loadingLayout, errorView, whichError);
            }
        } else if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
    }

    /**
     * The success handler attaches and detaches this listener, and loading prevents a second
     * request while one is pending.
     */
    @Override
    public void onLastItemVisible() {
        if (loading) return;
        loadComments(false);
    }

    public void initListeners() {
        actionButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                EventUtil.onEvent(getActivity(), "myAplToAct");
                MMWebActivity.toStartActivity(getActivity(), "", listUrl);
            }
        });

        // The list and adapter are created before the first loadComments call at the end of this
        // method, which fills them.
        comments = new ArrayList<>();
        adapter = new CommentAdapter(getActivity(), comments);
        listView.setAdapter(adapter);
        // The overlay is shown at once; loadComments(true) below makes the list visible again
        // through showLoadingState.
        loadingLayout.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);

        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Not guarded by loading: page 1 makes the next non-empty result replace the list,
                // and the newer seq discards any request still pending.
                page = 1;
                loadComments(false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (loading) return;
                loadComments(false);
            }
        });
        // The fragment itself is the last-row listener, so the success handler can remove this
        // same instance and attach it again.
        listView.setOnLastItemVisibleListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Header views of the pull-to-refresh list are subtracted: with one header,
                // position 1 maps to comments[0].
                int index = position - listView.getRefreshableView().getHeaderViewsCount();
                CommentBean comment = comments.get(index);
                MMWebActivity.toStartActivity(getActivity(), "",
                        comment.getUrl());
            }
        });

        // Retry reloads the current page with the overlay. The helper is created before the first
        // loadComments because showError uses it.
        erroeMessageUtil = new StatusViewHelper(getActivity());
        erroeMessageUtil.setOnRetryListener(new StatusViewHelper.RetryListener() {
            @Override
            public void onRetry() {
                loadComments(true);
            }
        });
        loadComments(true);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs after onCreateView, so every view that initListeners touches is already bound.
        initListeners();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_common_listview_new, container, false);
        initView(v);
        return v;
    }
}
