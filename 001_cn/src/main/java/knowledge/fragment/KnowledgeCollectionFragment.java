/*
 * Shows the user's collected knowledge articles in a pull-to-refresh list, 20 per request, and
 * lets a long press remove one of them. The field page is shared by every request path. It starts
 * at 1, is reset to 1 on pull-down and after a removal, and moves forward only when a page comes
 * back non-empty. A pull-up requests the current value of page. A long press records
 * selectedIndex, and cancelCollect and removeCollectionItem both read it, so the long press must
 * come first. onViewCreated wires the listeners and starts the first load only if the adapter
 * holds nothing yet.
 */
package knowledge.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import app.knowledge.adapter.KnowledgeCollectionAdapter;
import app.active.ui.LazyVolleyFragment;

import cn.albevex.R;
import cn.albevex.activity.LoadingDialog;
import cn.albevex.bean.KnowledgeCollcetionResponse;
import cn.albevex.bean.KnowledgeCollectionBean;
import cn.albevex.http.UrlBuilder;
import cn.albevex.http.request.BaseGsonRequest;
import cn.albevex.http.request.MMResponseRequest;
import cn.albevex.http.response.ErrorMsg;
import cn.albevex.http.response.MMResponse;
import cn.albevex.module.knowledge.activity.KnowledgeDetailActivity;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.StatusViewHelper;
import cn.albevex.util.ToastUtil;
import cn.albevex.view.DialogHelper;

import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KnowledgeCollectionFragment extends LazyVolleyFragment implements PullToRefreshBase.OnRefreshListener2<ListView>,
        AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    private KnowledgeCollectionAdapter adapter;

    private int page;
    private int selectedIndex;
    private PullToRefreshListView refreshListView;
    private StatusViewHelper statusHelper;
    private View emptyView;
    private View loadingView;
    private LoadingDialog progressDialog;

    /**
     * 取消收藏
     */
    private void cancelCollect() {

        // The loading dialog is created once and reused for every later cancel.
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(getActivity());
        }
        progressDialog.show();
        progressDialog.setLoadingText(getString(R.string.loading_cancelcollect));

        Map<String, Object> params = new HashMap<>();
        params.put("uid", mUserInfoUtil.getUid());
        // selectedIndex is the adapter index saved by the last long press, already corrected for
        // list header views.
        params.put("article_type", adapter.getItemAt(selectedIndex).article_type);
        params.put("article_id", adapter.getItemAt(selectedIndex).article_id);
        params.put("handle_type", "2");

        final MMResponseRequest<MMResponse> request = new MMResponseRequest<MMResponse>(true, ApiUrls.knowledgeFavoriteHandleUrl, MMResponse.class) {
            @Override
            protected void onSuccess(@NonNull MMResponse response) {
                super.onSuccess(response);

                removeCollectionItem();
            }

            @Override
            protected void onError(@Nullable ErrorMsg error, @NonNull MMResponse response) {
                super.onError(error, response);
                // An error with errno -3 is handled like a success, and the row is removed locally
                // and the list reloaded. Any other error keeps the row and shows a failure toast.
                if (error != null && error.errno == -3) {
                    removeCollectionItem();
                } else {
                    showCancelFailed();
                }
            }

            @Override
            protected void onFinish() {
                super.onFinish();

                // This runs after success and after error alike, so the dialog never stays open
                // once the request ends.
                progressDialog.dismiss();
            }
        };

        request.setNewAPIRule(true);
        request.setPostParams(params);

        addQueue(request);

        // Cancelling the dialog, for example with the back key, also cancels the request in the
        // queue, so neither removal callback runs afterwards.
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                request.cancel();
            }
        });
    }

    private void requestList() {

        refreshListView.setVisibility(View.VISIBLE);
        Map params = new HashMap<>();
        params.put("uid", mUserInfoUtil.getUid());
        // The value sent is whatever page holds at call time: 1 for a refresh, or the next page
        // that handleListResult advanced to.
        params.put("page", "" + page);
        params.put("perpage", "20");
        String url = UrlBuilder.buildUrl(ApiUrls.knowledgeFavoriteListUrl, params, true);
        BaseGsonRequest<KnowledgeCollcetionResponse> request = new MMResponseRequest<KnowledgeCollcetionResponse>(url, KnowledgeCollcetionResponse.class) {
            @Override
            protected void onSuccess(@NonNull KnowledgeCollcetionResponse response) {
                super.onSuccess(response);

                KnowledgeCollectionBean data = response.data;
                if (data != null) {
                    handleListResult(data);
                } else {
                    // A response without data leaves the adapter untouched. Only the empty state
                    // is refreshed, and it appears only if the list was already empty.
                    updateEmptyView(1);
                }
            }

            @Override
            protected void onError(@Nullable ErrorMsg error, @NonNull KnowledgeCollcetionResponse response) {
                super.onError(error, response);

                updateEmptyView(1);
            }

            @Override
            protected void onFailure(VolleyError error) {
                super.onFailure(error);

                updateEmptyView(1);
            }

            @Override
            protected void onFinish() {
                super.onFinish();

                // This runs on every outcome, so the first-load spinner and the pull-to-refresh
                // indicator always stop.
                loadingView.setVisibility(View.GONE);
                refreshListView.onRefreshComplete();
            }
        };

        request.setShowToastOnUnexpected(false);
        addQueue(request);
    }

    private void handleListResult(@NonNull KnowledgeCollectionBean data) {
        // Page 1 replaces the list, while later pages are appended below the rows already shown.
        if (page == 1) {
            adapter.clear();
        }

        List<KnowledgeCollectionBean.KnowledgeInfo> list = data.list;
        adapter.addAll(list);
        adapter.notifyDataSetChanged();

        // An empty page limits pulling to the top, so pull-up stops firing. Example: page 1
        // returns 20 items, so page becomes 2 and the mode is BOTH; page 2 then returns none, so
        // page stays 2, pull-up is switched off and the toast shows.
        if (list == null || list.isEmpty()) {
            refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            if (page > 1) {
                ToastUtil.show("没有更多页数");
            }
        } else {
            page += 1;
            refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        }

        updateEmptyView(29);
    }

    /**
     * The status view shows only while the adapter is empty. Otherwise the empty view is hidden,
     * whatever emptyType was passed.
     */
    private void updateEmptyView(int emptyType) {
        if (adapter.isEmpty()) {
            if (emptyView != null) {
                statusHelper.showStatus(refreshListView, null, emptyView, emptyType);
            }
        } else {
            if (emptyView != null) {
                emptyView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * pulltorefresh加载更多
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // page is not changed here, because handleListResult has already moved it past the last
        // page that loaded.
        requestList();
    }

    /**
     * pulltorefresh下拉刷新
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        page = 1;
        requestList();
    }

    protected void showCancelFailed() {
        ToastUtil.show(getString(R.string.imm_toast_cancle_star_failure));
    }

    protected void removeCollectionItem() {

        // The row is removed at once, so the list changes before the reload below comes back.
        adapter.removeAt(selectedIndex);
        adapter.notifyDataSetChanged();
        ToastUtil.show(getString(R.string.imm_toast_cancle_star_success));

        updateEmptyView(29);

        // Server pages shift by one after a removal, so the list reloads from page 1.
        page = 1;
        requestList();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter is created here rather than in onCreateView, so its rows outlive a recreated
        // view. onViewCreated then skips the reload when they are present.
        page = 1;

        adapter = new KnowledgeCollectionAdapter();

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_knowledge_collect, container, false);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions from the ListView count its header views, so these are subtracted to get the
        // adapter index. Example: with one header, position 1 maps to item 0.
        int index = position - refreshListView.getRefreshableView().getHeaderViewsCount();

        KnowledgeDetailActivity.start(mActivity, adapter.getItemAt(index));
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        selectedIndex = position - refreshListView.getRefreshableView().getHeaderViewsCount();

        DialogHelper dialogHelper = new DialogHelper(getActivity(), new DialogHelper.DialogCallback() {
            @Override
            public void onConfirm() {
                cancelCollect();
            }

            @Override
            public void onCancel() {

            }
        });

        // Only confirming the dialog calls cancelCollect. Cancelling leaves the list as it is.
        dialogHelper.createMessageDialog(getString(R.string.imm_dialog_title_delete), getString(R.string.msd_dialog_content_cancel_knowledge_collect), null, null, false, true);
        // Returning true consumes the long press, so no item click follows it.
        return true;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        emptyView = view.findViewById(R.id.empty_view);
        statusHelper = new StatusViewHelper(getActivity());
        loadingView = view.findViewById(R.id.loading_view);
        refreshListView = (PullToRefreshListView) view.findViewById(R.id.refresh_listview);
        refreshListView.setAdapter(adapter);
        refreshListView.setOnRefreshListener(this);
        refreshListView.setOnItemClickListener(this);
        // The long-click listener goes on the inner ListView from getRefreshableView, while the
        // click listener is set on the pull-to-refresh wrapper.
        refreshListView.getRefreshableView().setOnItemLongClickListener(this);
        // An adapter that still holds rows from an earlier view is shown as is, without the
        // loading view or a request.
        if (adapter.isEmpty()) {
            loadingView.setVisibility(View.VISIBLE);
            onPullDownToRefresh(refreshListView);
        }
    }
}
