/*
 * Shows a paged, pull-to-refresh list of comments for the session's city. setupList builds the
 * adapter over the comments list, wires the refresh, last-item and click listeners, and starts
 * page 1. Each load sends a signed request for 20 items of the current page.
 * CommentListHttpHandler then fills the list, advances page and clears loading. Pull-down resets
 * page to 1, while pull-up or reaching the last item asks for page as it stands.
 */
package cn.albevex.activityparts.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;

import cn.albevex.activity.R;
import cn.albevex.activityparts.adapter.CommentAdapter2;
import cn.albevex.module.activityparts.bean.CommentBean;
import cn.albevex.module.activityparts.bean.CommentListBean;
import cn.albevex.fragment.BaseFragment;
import cn.albevex.http.ApiRequest;
import cn.albevex.http.UrlSigner;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.ErrorViewHelper;
import cn.albevex.util.StringUtil;
import cn.albevex.util.UserSession;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 点评列表
 * 
 */
public class CommentListFragment extends BaseFragment implements PullToRefreshBase.OnLastItemVisibleListener{
	PullToRefreshListView listView;
	ViewStub errorStub;
	LinearLayout bodyLayout;
	CommentAdapter2 adapter;
	/**
	 * Shared by reference with the adapter, the handler and the click listener, so it is cleared
	 * and refilled in place, never replaced.
	 */
	List<CommentBean> comments;
	/**
	 * Next page to request, starting at 1; it advances only after a non-empty page arrives.
	 */
	int page = 1;
	/** Set while a page request is on its way; CommentListHttpHandler clears it when the request ends. */
	boolean loading;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view  = inflater.inflate(R.layout.my_activity_list, container, false);
		bindViews(view);
		return view;
	}
	private void bindViews(View view) {
		listView = (PullToRefreshListView) view.findViewById(R.id.listView);
		bodyLayout = (LinearLayout) view.findViewById(R.id.dialogbody);
		errorStub = (ViewStub) view.findViewById(R.id.vs_error);
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setupList();
	}
	public void setupList() {
		comments = new ArrayList<CommentBean>();
		adapter = new CommentAdapter2(getActivity(), comments);
		listView.setAdapter(adapter);
		
		bodyLayout.setVisibility(View.VISIBLE);
		listView.setVisibility(View.GONE);
		listView.setMode(Mode.BOTH);
		listView.setOnRefreshListener(new CommentRefreshListener(this));
		listView.setOnLastItemVisibleListener(this);
		listView.setOnItemClickListener(new CommentItemClickListener(this));
		
		
		dataLoader = new ErrorViewHelper(getActivity());
		dataLoader.setResultCallback(new CommentReloadCallback(this));
		
		// Runs last because the handler writes through adapter and the error path uses dataLoader,
		// so both must exist first.
		loadComments(true);
	}
	
	/**
	 * Always makes the list visible; rewind also shows the loading panel, which the handler hides
	 * when the call completes.
	 */
	private void setListVisible(boolean rewind) {
		listView.setVisibility(View.VISIBLE);
		if (rewind) {
			bodyLayout.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * inProgress is true for the first load and for error-view retries, which show the loading
	 * panel; pull and last-item loads pass false.
	 */
	final void loadComments(boolean inProgress) {
		loading = true;
		setListVisible(inProgress);
		Map<String, String> params = new HashMap<String, String>();
		params.put("cityID", UserSession.getInstance(getActivity()).getCityId());
		params.put("page", "" + page);
		// The handler's "fewer than 20" last-page check relies on this page size.
		params.put("perpage", "20");
		String url = UrlSigner.signUrlWithAppParams(ApiUrls.COMMENT_LIST, params);
		addRequest(new ApiRequest(url, CommentListBean.class,
				new CommentListHttpHandler(this, getActivity())));
	}
	void showErrorState(int errorState) {
		// With comments on screen, an error only hides the error view and keeps the list. With
		// none, the stub is inflated once and dataLoader draws the given state.
		if (StringUtil.isNotEmpty(comments)) {
			if (emptyView != null) {
				emptyView.setVisibility(View.GONE);
			}
		} else {
			if (errorStub != null && emptyView == null) {
				emptyView = errorStub.inflate();
			}
			if (emptyView != null) {
				dataLoader.showErrorView(listView, bodyLayout, emptyView, errorState);
			}
		}
	}
	/**
	 * Reaching the last item loads the next page: not while a page is still loading, nor after an
	 * empty page has turned pull-up off.
	 */
	@Override
	public void onLastItemVisible() {
		if (loading || listView.getMode() != Mode.BOTH) return;
		loadComments(false);
	}
	
}
