/*
 * Lists topics fetched from the MY_THREAD_LIST endpoint as a paged pull-to-refresh list, with tap
 * to open, long press to delete, and an error view when the list is empty. onCreateView inflates
 * the layout and finds the views; onActivityCreated then builds the loading dialog, adapter and
 * error helper, wires the listener classes and requests page 1. Each page response goes through
 * MyTopicRequestCallback to onPageLoaded, which replaces or appends to topics and advances page.
 * The listener and callback classes in this package read and write the package-private fields
 * directly.
 */
package cn.albevex.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;

import cn.albevex.activity.LoadingDialog;
import cn.albevex.activity.MyTopicActivity;
import cn.albevex.activity.R;
import cn.albevex.adapter.PublishPostsAdapter;
import cn.albevex.bean.PublishPostsBean;
import cn.albevex.http.ApiRequest;
import cn.albevex.http.UrlSigner;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.ErrorViewHelper;
import cn.albevex.util.StringUtil;
import cn.albevex.util.ToastUtil;
import cn.albevex.view.OperationDialogHelper;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyTopicFragment extends BaseFragment {
    /**
     * Backing list given to the adapter; the shown code only mutates it in place and follows each
     * change with notifyDataSetChanged, never assigning a new list after initAdapter.
     */
    List<PublishPostsBean> topics;
    View listLayout;
    LinearLayout dialogBody;
    PullToRefreshListView listView;
    PublishPostsAdapter adapter;
    ViewStub errorStub;

    private View errorView;
    LoadingDialog loadingDialog;
    /**
     * Next page to request, starting at 1; onPageLoaded increments it only after a non-empty page,
     * and the refresh, retry and resume callbacks reset it to 1.
     */
    int page = 1;
    /**
     * Index in topics of the last tapped row, set by MyTopicItemClickListener and read by
     * onActivityResult.
     */
    int selectedIndex = 0;

    private ErrorViewHelper loader;

    void initViews(View root) {
        listLayout = root.findViewById(R.id.fresh_list_layout);
        dialogBody = (LinearLayout) root.findViewById(R.id.dialogbody);
        listView = (PullToRefreshListView) root.findViewById(R.id.listView);
        // The w_6 dimension serves as both the divider height and the list's left and right
        // padding.
        int divideWidth = (int) getContext().getResources().getDimension(R.dimen.w_6);
        listView.getRefreshableView().setDividerHeight(divideWidth);
        listView.getRefreshableView().setPadding(divideWidth, 0, divideWidth, 0);
        errorStub = (ViewStub) root.findViewById(R.id.vs_error);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_base_list, container, false);
        initViews(view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setup();
        ((MyTopicActivity) getActivity()).setRefreshListener(new MyTopicResumeCallback(this));
    }

    /**
     * The adapter and its list are built before listeners are bound and the first request is sent,
     * since the response handler writes into topics and notifies the adapter.
     */
    private void setup() {
        loadingDialog = new LoadingDialog(getActivity());
        initAdapter();
        bindListeners();
        resetAndLoad();
    }

    private void initAdapter() {
        topics = new ArrayList<PublishPostsBean>();
        adapter = new PublishPostsAdapter<>(getActivity(), topics);
        listView.setAdapter(adapter);
        listLayout.setBackgroundResource(R.color.transparent);
        loader = new ErrorViewHelper(getActivity());
        loader.setResultCallback(new MyTopicReloadCallback(this));
    }

    private void bindListeners() {
        // BOTH enables pull-down refresh and pull-up load-more; onPageLoaded narrows it to
        // PULL_FROM_START once a later page comes back empty.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new MyTopicRefreshListener(this));
        listView.setOnLastItemVisibleListener(new MyTopicLoadMoreListener(this));
        listView.setOnItemClickListener(new MyTopicItemClickListener(this));
        listView.getRefreshableView().setOnItemLongClickListener(new MyTopicItemLongClickListener(this));
    }

    /**
     * The loading body shown here is hidden again by MyTopicRequestCallback when the request
     * completes.
     */
    private void resetAndLoad() {
        page = 1;
        dialogBody.setVisibility(View.VISIBLE);
        requestPage();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Activity activity = getActivity();
        // Request code 100 with RESULT_OK removes the topic at selectedIndex; the bounds check
        // skips removal when the index no longer fits, for example selectedIndex 5 after a reload
        // left 3 topics.
        if (resultCode == activity.RESULT_OK && requestCode == 100
                && selectedIndex >= 0 && selectedIndex < topics.size()) {
            topics.remove(selectedIndex);
            adapter.notifyDataSetChanged();
        }
    }

    final void requestPage() {
        Map<String, String> params = new HashMap<String, String>();
        // The page number and a fixed 20 per page are signed into the URL by UrlSigner.signUrl;
        // the response is parsed as PublishPostsBean and delivered to MyTopicRequestCallback.
        params.put("page", "" + page);
        params.put("perpage", "20");
        String mPath = UrlSigner.signUrl(ApiUrls.MY_THREAD_LIST, params);
        addRequest(new ApiRequest(mPath, PublishPostsBean.class, new MyTopicRequestCallback(this, getActivity())));
    }

    /**
     * Example: page 1 returns 20 topics, so the list is cleared and filled and page becomes 2;
     * pull-up then requests page 2 and appends. If page 3 comes back empty, page stays 3, a
     * no-more toast shows and pull-up is turned off.
     */
    public void onPageLoaded(List<PublishPostsBean> pages) {
        if (StringUtil.isNotEmpty(pages)) {
            if (page == 1) {
                topics.clear();
            }
            topics.addAll(pages);
            page++;
            listView.setMode(PullToRefreshBase.Mode.BOTH);
            adapter.notifyDataSetChanged();
        } else {
            if (page != 1) {
                ToastUtil.show(R.string.no_more_page);
                listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            } else {
                // An empty first page clears the list so earlier topics do not stay on screen
                // after a refresh.
                topics.clear();
                adapter.notifyDataSetChanged();
            }
        }
        // Runs after every response so the error view follows whether topics ended up empty.
        showEmptyState(8);
    }

    /**
     * mode goes unchanged to ErrorViewHelper.showErrorView; the view is shown only while topics is
     * empty and hidden again once it has entries.
     */
    void showEmptyState(int mode) {
        if (!StringUtil.isNotEmpty(topics)) {
            // A ViewStub inflates only once, so the inflated view is kept in errorView and reused.
            if (errorStub != null && errorView == null)
                errorView = errorStub.inflate();
            if (errorView != null)
                loader.showErrorView(listView, dialogBody, errorView, mode);
        } else {
            if (errorView != null)
                errorView.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the loading dialog, then posts tid, siteid and fid to DELETE_THREAD;
     * MyTopicDeleteRequestCallback dismisses the dialog and removes the topic on success.
     */
    void deleteTopic(final PublishPostsBean bean) {
        loadingDialog.show();
        loadingDialog.hideSoftInput(getString(R.string.delete));
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("tid", bean.getTid());
        params.put("siteid", bean.getSiteid());
        params.put("fid", bean.getFid());
        addRequest(new ApiRequest(true, ApiUrls.DELETE_THREAD, String.class, new MyTopicDeleteRequestCallback(this, getActivity(), bean)).addParams(params));
    }

    /**
     * Shows the delete prompt with the delete_tip_content text; MyTopicDeleteConfirmCallback sends
     * the deletion for this bean.
     */
    final void confirmDelete(final PublishPostsBean bean) {
        new OperationDialogHelper(getActivity(), new MyTopicDeleteConfirmCallback(this, bean)).showOperationDialog("",
                getString(R.string.delete_tip_content),
                null, null, false, true);
    }
}
