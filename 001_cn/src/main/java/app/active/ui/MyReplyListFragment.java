/*
 * Shows replies fetched from ApiUrls.myReplyListUrl, 20 per request, in a pull-to-refresh list,
 * and opens the thread in DetailActivity when a row is tapped. onCreateView binds the views
 * through bindViews, and onActivityCreated runs init, which builds the adapter, attaches listeners
 * and always loads page 1. loadReplyList queues each request and sets loading; success goes to
 * onReplyLoaded, failures go to showErrorState, and onNetworkComplete clears loading and ends the
 * refresh. page is the next page to fetch and advances only when a page returns items.
 */
package app.active.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import app.adapter.ReplyListAdapter;

import cn.albevex.activity.R;
import cn.albevex.bean.MyReplyListBean;
import cn.albevex.http.HttpCallback2;
import cn.albevex.http.HttpRequest;
import cn.albevex.http.Result;
import cn.albevex.http.UrlBuilder;
import cn.albevex.post.detail.DetailActivity;
import cn.albevex.post.detail.bean.DetailEntry;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.StatusViewHelper;
import cn.albevex.util.StringUtil;
import cn.albevex.util.ToastUtil;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyReplyListFragment extends LazyVolleyFragment {
    LinearLayout contentLayout;
    PullToRefreshListView listView;
    ReplyListAdapter adapter;
    private StatusViewHelper errorMessageUtil;
    private View errorView;
    /**
     * Next page to request; reset to 1 by pull-down, retry and reloadFromStart, incremented only
     * after a non-empty page.
     */
    public int page = 1;
    /**
     * Set just before a request is queued and cleared in onNetworkComplete; pull-up and last-item
     * loads are skipped while it is true.
     */
    private boolean loading;
    List<MyReplyListBean> replyList = new ArrayList<>();
    View backgroundView;

    private void init() {
        initAdapter();
        initListeners();
        // Runs after initAdapter because loading needs the adapter and StatusViewHelper in place.
        reloadFromStart();
    }

    /**
     * Fetches page 1 unconditionally, showing contentLayout until onNetworkComplete hides it.
     */
    private void reloadFromStart() {
        page = 1;
        contentLayout.setVisibility(View.VISIBLE);
        loadReplyList();
    }

    private void initListeners() {
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                loadReplyList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (!loading) {
                    loadReplyList();
                }
            }
        });
        listView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                if (!loading) {
                    loadReplyList();
                }
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Header rows are counted in position, so they are subtracted; with one header,
                // position 1 maps to replyList index 0.
                int index = position - listView.getRefreshableView().getHeaderViewsCount();
                MyReplyListBean bean = replyList.get(index);
                DetailEntry detailEntry = new DetailEntry(bean.getSiteflag());
                detailEntry.setFid(bean.getFid());
                detailEntry.setTid(bean.getTid());
                detailEntry.setTitle(bean.getSubject());
                detailEntry.setFname(bean.getGroupname());
                detailEntry.setAuthor(bean.getAuthor());
                detailEntry.setAuthorid(bean.getAuthorid());
                // The reply time, not the thread's own date, is passed as the dateline.
                detailEntry.setDateline(bean.getReplytime());
                DetailActivity.start(getActivity(), detailEntry);
            }
        });
    }

    private void initAdapter() {
        // A new empty list is created here, so the adapter is built on fresh rows each time init
        // runs.
        replyList = new ArrayList<>();
        adapter = new ReplyListAdapter(getActivity(), replyList);
        listView.setAdapter(adapter);
        backgroundView.setBackgroundResource(R.color.km_white);
        errorMessageUtil = new StatusViewHelper(getActivity());
        errorMessageUtil.setRetryListener(new StatusViewHelper.RetryListener() {
            @Override
            public void onRetry() {
                page = 1;
                loadReplyList();
            }
        });
    }

    private void showErrorState(int error) {
        if (!StringUtil.isNotEmpty(replyList)) {
            // The ViewStub is inflated only the first time the list is found empty; a stub can be
            // inflated once, so later calls reuse errorView.
            if (vs_error != null && errorView == null) {
                errorView = vs_error.inflate();
            }
            if (errorView != null) {
                errorMessageUtil.showError(listView, contentLayout, errorView, error);
            }
        } else {
            if (errorView != null) {
                errorView.setVisibility(View.GONE);
            }
        }
    }

    public void onReplyLoaded(List<MyReplyListBean> replyList_temp) {
        // For page 1 the old rows are cleared only once new items have arrived, so a refresh keeps
        // them on screen until the replacement is in hand.
        if (StringUtil.isNotEmpty(replyList_temp)) {
            if (page == 1) {
                replyList.clear();
            }
            replyList.addAll(replyList_temp);
            page++;
            listView.setMode(PullToRefreshBase.Mode.BOTH);
            adapter.notifyDataSetChanged();
        } else {
            // An empty later page means the end: toast, pull-up is turned off, and page stays put;
            // after pages 1 and 2 loaded 40 rows, an empty page 3 keeps all 40. An empty first
            // page instead clears the list and leaves the mode unchanged.
            if (page != 1) {
                ToastUtil.showResource(R.string.str_no_more_reply);
                listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            } else {
                replyList.clear();
                adapter.notifyDataSetChanged();
            }

        }
        // Passed to StatusViewHelper only if the list is still empty after this page.
        showErrorState(9);
    }

    public void loadReplyList() {
        Map<String, String> params = new HashMap<>();
        params.put("page", "" + page);
        params.put("perpage", "20");
        String url = UrlBuilder.build(ApiUrls.myReplyListUrl, params);
        HttpRequest<List<MyReplyListBean>> request = new HttpRequest<List<MyReplyListBean>>(url, MyReplyListBean.class, new HttpCallback2<List<MyReplyListBean>>(getActivity()) {
            public void onPtError(String msg, Result.ErrorMsg errorMsg) {
                showErrorState(2);
            }

            public void onFail(int code, String errMag) {
                showErrorState(1);
            }

            @Override
            public void onPtSucc(String msg, List<MyReplyListBean> data) {
                onReplyLoaded(data);
                super.onPtSucc(msg, data);
            }

            public void onNetworkComplete() {
                loading = false;
                contentLayout.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                listView.onRefreshComplete();
                super.onNetworkComplete();
            }
        });
        // Set after building the request but before queueing it, so the flag is up before any
        // callback can clear it.
        loading = true;
        addQueue(request);
    }

    void bindViews(View view) {
        backgroundView = view.findViewById(R.id.contentView);
        contentLayout = (LinearLayout) view.findViewById(R.id.ll_container);
        listView = (PullToRefreshListView) view.findViewById(R.id.lv_collection);
        // getDimension returns pixels as a float; the cast truncates to whole pixels.
        int divider_height = (int) getContext().getResources().getDimension(R.dimen.km_sm);
        listView.getRefreshableView().setDividerHeight(divider_height);
        // The error layout starts as a stub and is inflated by showErrorState only when needed.
        vs_error = (ViewStub) view.findViewById(R.id.vs_error);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_remind_list, container, false);
        bindViews(view);
        return view;
    }
}
