package cn.albevex.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import cn.albevex.activity.LoadingDialog;
import cn.albevex.activity.R;
import cn.albevex.adapter.MyCollectAdapter;
import cn.albevex.bean.MyCollectListBean;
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

/**
 * Lists the user's saved posts, 20 per page. A long press offers to cancel a saved post.
 */
public class MyCollectFragment extends BaseFragment {

	public int page = 1;
	PullToRefreshListView listView;
	List<MyCollectListBean> collectList = new ArrayList<MyCollectListBean>();
	int selectedPosition = 0;
	/** Set while a page request is on its way; MyCollectRequest clears it when the request ends. */
	boolean loading;
	MyCollectAdapter adapter;
	LoadingDialog loadingDialog;
	View freshListLayout;
	View dialogBody;
	ViewStub errorViewStub;
	private View emptyView;
	private ErrorViewHelper refreshHelper;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_base_list, container, false);
		freshListLayout = view.findViewById(R.id.fresh_list_layout);
		dialogBody = view.findViewById(R.id.dialogbody);
		listView = view.findViewById(R.id.listView);
		// The same w_6 dimension sets both the gap between items and the side padding.
		int margin=(int)getContext().getResources().getDimension(R.dimen.w_6);
		listView.getRefreshableView().setDividerHeight(margin);
		listView.getRefreshableView().setPadding(margin,0,margin,0);
		errorViewStub=view.findViewById(R.id.vs_error);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		loadingDialog = new LoadingDialog(getActivity());
		initAdapter();
		initListeners();
		loadFirstPage();
	}

	private void initAdapter() {
		freshListLayout.setBackgroundResource(R.color.transparent);
		adapter = new MyCollectAdapter(getActivity(), collectList);
		listView.setAdapter(adapter);
		refreshHelper = new ErrorViewHelper(getActivity());
		refreshHelper.setResultCallback(new MyCollectLoginCallback(this));
	}

	private void initListeners() {
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setOnRefreshListener(new MyCollectRefreshListener(this));
		listView.setOnLastItemVisibleListener(new MyCollectLastItemListener(this));
		listView.setOnItemClickListener(new MyCollectItemClickListener(this));
		listView.getRefreshableView().setOnItemLongClickListener(new MyCollectItemLongClickListener(this));

	}

	private void loadFirstPage() {
		page = 1;
		// Only the first load shows the overlay. Later pages rely on the pull indicator.
		dialogBody.setVisibility(View.VISIBLE);
		loadCollectList();
	}

	public void loadCollectList() {
		loading = true;
		Map<String, String> map = new HashMap<String, String>();
		map.put("page", page + "");
		map.put("perpage", "20");
		String url = UrlSigner.signUrl(ApiUrls.MY_COLLECT_LIST, map);
		ApiRequest request=new ApiRequest(
				url, MyCollectListBean.class,
				new MyCollectRequest(this,getActivity()));
		addRequest(
				request
				);
	}

	public void onCollectLoaded(List<MyCollectListBean> list) {
		if (StringUtil.isNotEmpty(list)) {
			// Page 1 replaces the list and later pages append to it. For example, two full pages
			// leave 40 items and page at 3.
			if (page == 1) {
				collectList.clear();
			}
			collectList.addAll(list);
			page += 1;
			listView.setMode(PullToRefreshBase.Mode.BOTH);
			adapter.notifyDataSetChanged();
		}else {
			if(page!=1){
				ToastUtil.show(R.string.no_more_page);
			}else {
				collectList.clear();
				adapter.notifyDataSetChanged();
			}
			listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		}
		showStatus(7);
	}

	void showStatus(int status){
		if(!StringUtil.isNotEmpty(collectList)){
			// The empty view is inflated from the stub at most once.
			if(errorViewStub!=null &&emptyView==null){
				emptyView=errorViewStub.inflate();
			}
			if(emptyView!=null){
				refreshHelper.showErrorView(listView, dialogBody, emptyView, status);
			}
		}else {
			if (emptyView!=null)emptyView.setVisibility(View.GONE);
		}
	}

	final void showCancelDialog() {
		OperationDialogHelper helper = new OperationDialogHelper(getActivity(), new MyCollectDialogCallback(this));
		helper.showOperationDialog(getString(R.string.action_title), getString(R.string.cancel_action), null, null, false, true);
	}

	/**
	 * Acts on selectedPosition, which the long-click listener sets. That index must still be valid
	 * in collectList.
	 */
	void cancelCollect() {
		loadingDialog.show();
		loadingDialog.hideSoftInput(getString(R.string.cancel_collect));

		HashMap<String, Object> params = new HashMap<>();
		MyCollectListBean data = collectList.get(selectedPosition);
		String url= ApiUrls.CANCEL_COLLECT;
		// "mmq" sends only fid. "tlq" sends siteid as fid to its own URL. Other sites send the
		// post details to the site URL. Every request carries tid.
		if("mmq".equals(data.getSiteflag())){
			params.put("fid", data.getFid());
		}else if("tlq".equals(data.getSiteflag())){
			params.put("fid", data.getSiteid());
			params.put("site", "tlq");
			url= ApiUrls.CANCEL_COLLECT_TLQ;
		}else {
			url= ApiUrls.CANCEL_COLLECT_SITE;
			params.put("site", data.getSiteflag());
			params.put("fid", data.getFid());
			params.put("author", data.getAuthor());
			params.put("authorid", data.getAuthorid());
			params.put("subject", data.getSubject());
			params.put("dateline", data.getDateline());
		}
		params.put("tid", data.getTid());
		ApiRequest request=new ApiRequest(true,
				url, String.class,
				new CancelCollectRequest(this,getActivity()));
		addRequest(
                request.addParams(params)
		);
	}

	public void onCancelSuccess(String data) {
		// The item is removed from the list only after the server reports success.
		collectList.remove(selectedPosition);
		adapter.notifyDataSetChanged();
		ToastUtil.show(getActivity(), getString(R.string.cancel_success));
		showStatus(7);
	}
}
