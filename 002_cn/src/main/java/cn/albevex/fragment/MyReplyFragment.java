package cn.albevex.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.albevex.activity.R;
import cn.albevex.adapter.MyReplyAdapter;
import cn.albevex.bean.MyReplyListBean;
import cn.albevex.http.ApiRequest;
import cn.albevex.http.UrlSigner;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.ErrorViewHelper;
import cn.albevex.util.StringUtil;
import cn.albevex.util.ToastUtil;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists the user's replies, 20 per page, with pull-to-refresh and load-on-scroll.
 */
public class MyReplyFragment extends BaseFragment {

	public int page = 1;
	PullToRefreshListView listView;
	List<MyReplyListBean> replyList = new ArrayList<MyReplyListBean>();
	MyReplyAdapter adapter;
	LinearLayout dialogBody;
	View freshListLayout;
	private View emptyView;
	private ErrorViewHelper refreshHelper;


	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initLayout();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_base_list, container, false);
		initViews(view);
		return view;
	}

	void initViews(View view){
		freshListLayout=view.findViewById(R.id.fresh_list_layout);
		dialogBody = (LinearLayout) view.findViewById(R.id.dialogbody);
		listView = (PullToRefreshListView) view.findViewById(R.id.listView);
		int margin=(int)getContext().getResources().getDimension(R.dimen.w_6);
		listView.getRefreshableView().setDividerHeight(margin);
		listView.getRefreshableView().setPadding(margin,0,margin,0);
		viewStub=view.findViewById(R.id.vs_error);
	}

	private void initLayout() {
		initAdapter();
		initListeners();
		loadFirstPage();
	}

	private void initAdapter() {
		// replyList is replaced here, so the adapter must be built from this new list.
		replyList = new ArrayList<MyReplyListBean>();
        adapter = new MyReplyAdapter(getActivity(), replyList);
		listView.setAdapter(adapter);
		freshListLayout.setBackgroundResource(R.color.transparent);
		refreshHelper=new ErrorViewHelper(getActivity());
		refreshHelper.setResultCallback(new MyReplyReloadCallback(this));

	}


	private void initListeners() {
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setOnRefreshListener(new MyReplyRefreshListener(this));
		listView.setOnLastItemVisibleListener(new MyReplyLoadMoreListener(this));
		listView.setOnItemClickListener(new MyReplyItemClickListener(this));
	}

	private void loadFirstPage() {
		page = 1;
		// Only the first load shows the overlay.
		dialogBody.setVisibility(View.VISIBLE);
		loadReplyList();
	}

	public void loadReplyList() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("page", page + "");
		map.put("perpage", "20");
		String url = UrlSigner.signUrl(ApiUrls.MY_REPLY_LIST, map);
		addRequest(new ApiRequest(
				url, MyReplyListBean.class,
				new MyReplyRequestCallback(this, getActivity())));
	}

	/**
	 * 更新数据
	 */
	public void onReplyLoaded(List<MyReplyListBean> list) {
		if (StringUtil.isNotEmpty(list)) {
			// Page 1 replaces the list and later pages append to it. For example, two full pages
			// leave 40 items and page at 3.
			if (page == 1) {
				replyList.clear();
			}
			replyList.addAll(list);
			page += 1;
			listView.setMode(PullToRefreshBase.Mode.BOTH);
			adapter.notifyDataSetChanged();
		}else if(page!=1){
			ToastUtil.show(R.string.no_mytopic_reply_data);
			listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		}else {
			replyList.clear();
			adapter.notifyDataSetChanged();
		}
		showStatus(9);
	}

	void showStatus(int status){
		if(!StringUtil.isNotEmpty(replyList)){
			// The empty view is inflated from the stub at most once.
			if(viewStub!=null &&emptyView==null){
				emptyView=viewStub.inflate();
			}
			if(emptyView!=null){
				refreshHelper.showErrorView(listView, dialogBody, emptyView, status);
			}
		}else {
			if (emptyView!=null)emptyView.setVisibility(View.GONE);
		}
	}



}
