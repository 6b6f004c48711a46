/*
 * Shows the user's collected articles in a pull-to-refresh list with paging. loadPage sends a
 * signed request for the current page, and CollectionListCallback returns the result to
 * handleCollectionResult or showErrorView. A long press stores the row index and opens an
 * operation dialog whose cancel action calls cancelCollect. cancelCollect sends a removal request,
 * and CancelCollectCallback answers with onCancelSuccess or onCancelFail. selectedPosition is
 * shared across that chain, so it must still point at the same row when the removal succeeds.
 */
package cn.albevex.read;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.albevex.activity.LoadingDialog;
import cn.albevex.activity.R;
import cn.albevex.fragment.BaseFragment;
import cn.albevex.http.ApiRequest;
import cn.albevex.http.UrlSigner;
import cn.albevex.http.request.MMResponseRequest;
import cn.albevex.http.response.MMResponse;
import cn.albevex.read.adapter.CollectionAdapter;
import cn.albevex.read.bean.ReadCollectionItem;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.ErrorViewHelper;
import cn.albevex.util.ToastUtil;
import cn.albevex.view.OperationDialogHelper;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** 健康阅读-我的收藏 */
public class CollectionFragment extends BaseFragment implements AdapterView.OnItemClickListener,
		AdapterView.OnItemLongClickListener , PullToRefreshBase.OnRefreshListener2<ListView> {

	/**
	 * Package-visible because CollectionListCallback stops its refresh indicator directly.
	 */
	PullToRefreshListView listView;
	LoadingDialog cancelDialog;

	private CollectionAdapter adapter;

	/**
	 * Next page to request. It is reset to 1 on create and on pull-down, and advanced only after a
	 * non-empty page, so an empty page is retried on the next pull-up.
	 */
	private int page;
	/**
	 * Adapter index of the long-pressed row, with header views already subtracted; read by
	 * cancelCollect and onCancelSuccess.
	 */
	private int selectedPosition;

	private ViewStub errorStub;
	/**
	 * Inflated lazily from errorStub the first time the list is empty.
	 */
	private View errorView;
	private ErrorViewHelper errorHelper;

	public static CollectionFragment newInstance() {
		return new CollectionFragment();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		page = 1;
		adapter = new CollectionAdapter();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_read_collection, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view,savedInstanceState);
		errorStub = (ViewStub) view.findViewById(R.id.vs_error);
		errorHelper = new ErrorViewHelper(getActivity());

		listView = (PullToRefreshListView) view.findViewById(R.id.listView);
		listView.setAdapter(adapter);
		listView.setOnRefreshListener(this);
		listView.setOnItemClickListener(this);
		listView.getRefreshableView().setOnItemLongClickListener(this);

		// Loads only when the adapter has no rows, so a recreated view keeps rows it already
		// holds; the first load is started explicitly after turning on the refresh indicator.
		if (adapter.isEmpty()) {
			listView.setRefreshing();
			onPullDownToRefresh(listView);
		}
	}

	private void loadPage() {
		listView.setVisibility(View.VISIBLE);
		Map<String, String> params = new HashMap<String, String>();
		// The request carries the user id and the page number and is signed by UrlSigner before
		// sending.
		params.put("uid", userManager.getUid());
		params.put("page", String.valueOf(page));
		String url = UrlSigner.signUrlMode16(ApiUrls.READ_COLLECTION_LIST, params);
		// The callback holds this fragment and routes success, errors and network completion back
		// to it.
		ApiRequest request = new ApiRequest(url,ReadCollectionItem.class,new CollectionListCallback(this,getActivity()));
		addRequest(request);

	}

	void handleCollectionResult(ReadCollectionItem result){
		// Page 1 replaces the old rows, so a pull-down refresh does not duplicate items.
		if(page == 1) {
			adapter.clear();
		}
		List<ReadCollectionItem.List> articles = result.getList();
		adapter.addItems(articles);
		adapter.notifyDataSetChanged();

		// 根据数据返回的情况,控制是否可继续加载
		if (articles == null || articles.isEmpty()) {
			listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			if (page > 1) {
				ToastUtil.show("没有更多页数");
			}
		} else {
			// Example: the first load requests page 1, gets rows and sets page to 2; a later
			// pull-up requests page 2. An empty page 2 turns off pull-up and leaves page at 2.
			page++;
			listView.setMode(PullToRefreshBase.Mode.BOTH);
		}
		// Called after every result, so the empty view always follows whether the adapter has
		// rows.
		showErrorView(29);
	}

	void showErrorView(int errorType) {
		if (adapter.isEmpty()) {
			// The stub is inflated only once; later calls reuse errorView.
			if (errorStub != null && errorView == null) {
				errorView = errorStub.inflate();
			}
			if (errorView != null) {
				errorHelper.showErrorView(listView, null, errorView, errorType);
			}
		} else {
			if (errorView != null) {
				errorView.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		page = 1;
		loadPage();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		loadPage();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		NBSEventTraceEngine.onItemClickEnter(view, position, this);

		// The list's position counts header views; with one header, position 3 is adapter item 2.
		int pos = position - listView.getRefreshableView().getHeaderViewsCount();
		ReadDetailActivity.start(getActivity(), ((ReadCollectionItem.List) adapter.getItemAt(pos)).getArticleid());
		NBSEventTraceEngine.onItemClickExit();
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		// Stored for cancelCollect, which runs later from the dialog listener.
		selectedPosition = position - listView.getRefreshableView().getHeaderViewsCount();
		OperationDialogHelper.OnOperationDialogListener listener = new CollectionActionListener(this);
		new OperationDialogHelper(getActivity(), listener).showOperationDialog(
				getString(R.string.action_title), getString(R.string.cancel_action), null, null,false,true);

		return true;
	}

	final void cancelCollect() {
		// One dialog is created lazily and reused for every removal.
		if(cancelDialog == null)  cancelDialog = new LoadingDialog(getActivity());
		cancelDialog.show();
		cancelDialog.hideSoftInput(getString(R.string.cancel_collect));
		Map<String, String> params = new HashMap<String, String>();
		params.put("uid", userManager.getUid());
		// The article id is read from the row at selectedPosition, so the adapter must not change
		// between the long press and this call.
		params.put("id", ((ReadCollectionItem.List) adapter.getItemAt(selectedPosition)).getArticleid());
		String url = UrlSigner.signUrlMode16(ApiUrls.READ_COLLECTION_CANCEL, params);

		MMResponseRequest request = new CancelCollectCallback(this,url,MMResponse.class);
		addRequest(request);

		// Set after the request is queued, so cancelling the dialog cancels this particular
		// request.
		cancelDialog.setOnCancelListener(new CancelDialogListener(this,request));
	}

	protected void onCancelSuccess() {
		// Removes by the stored index; the list view is refreshed before the toast.
		adapter.removeAt(selectedPosition);
		adapter.notifyDataSetChanged();
		ToastUtil.show(getString(R.string.read_collection_cancel_success));

		// Removing the last row brings up the empty view.
		showErrorView(29);
	}

	protected void onCancelFail() {
		ToastUtil.show(getString(R.string.read_collection_cancel_fail));
	}

}
