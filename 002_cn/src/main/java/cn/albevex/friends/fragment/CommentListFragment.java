/*
 * Shows the user's comments in a pull-to-refresh list, 20 per page. A load starts from onLazyLoad,
 * the refresh listener or the error-view retry. requestComments builds a signed URL from uid,
 * page, perpage and hash, and CommentListCallback hands the result to showComments. showComments
 * merges the page into the shared list, advances page and updates the error view. Pull-down and
 * retry reset page to 1, pull-up keeps it, and each non-empty result increments it.
 */
package cn.albevex.friends.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import cn.albevex.activity.R;
import cn.albevex.friends.adapter.FriendCommentAdapter;
import cn.albevex.friends.activity.TalkDetailActivity;
import cn.albevex.friends.bean.FrientsCommentItem;
import cn.albevex.fragment.BaseFragment;
import cn.albevex.http.ApiRequest;
import cn.albevex.http.UrlSigner;
import cn.albevex.receiver.push.PushBadgeHelper;
import cn.albevex.util.ActivityNavigator;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.ErrorViewHelper;
import cn.albevex.util.StringUtil;
import cn.albevex.util.ToastUtil;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 评论页
 * 
 */
public class CommentListFragment extends BaseFragment implements android.widget.AdapterView.OnItemClickListener {

	// 首次显示
	public boolean isLoaded;

	/**
	 * Package-visible so that CommentListCallback can end the refresh on it.
	 */
	PullToRefreshListView listView;
	/**
	 * Hidden at setup and after every completed request, and shown only while a retry request is
	 * loading.
	 */
	LinearLayout bodyLayout;
	ViewStub errorStub;

	private ErrorViewHelper statusHelper;
	/**
	 * Null until showStatus first inflates errorStub; it is kept because a ViewStub can be
	 * inflated only once.
	 */
	private View errorView;

	private List<FrientsCommentItem> comments;
	private FriendCommentAdapter adapter;

	/**
	 * Next page to request. Pull-down and retry set it to 1, and showComments increments it after
	 * each non-empty page.
	 */
	int page = 1;
	private int pageSize = 20;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_base_list, container, false);
		bindViews(view);
		setupList();
		return view;
	}

	private void bindViews(View view) {
		listView = (PullToRefreshListView) view.findViewById(R.id.listView);
		bodyLayout = (LinearLayout) view.findViewById(R.id.dialogbody);
		errorStub = (ViewStub) view.findViewById(R.id.vs_error);
	}

	// 首次显示
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		uid = userManager.getUid();
		// The user's hash is stored in nickname, and requestComments sends it as the hash
		// parameter.
		nickname = userManager.getHash();
		username = userManager.getUsername();
		setUserVisibleHint(true);
		// When isLoaded is already set, comments load at once; otherwise this only flags the first
		// load with setFirstLoad(true).
		if (isLoaded) {
			onLazyLoad();
		} else {
			setFirstLoad(true);
		}

	}

	private void setupList() {
		bodyLayout.setVisibility(View.GONE);
		// BOTH enables both pull-down refresh and pull-up paging; showComments narrows this to
		// PULL_FROM_START once an empty later page arrives.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setOnRefreshListener(new CommentRefreshListener(this));
		listView.setOnItemClickListener(this);

		// The adapter shares this list, so showComments changes it in place and calls
		// notifyDataSetChanged instead of replacing it.
		comments = new ArrayList<FrientsCommentItem>();
		adapter = new FriendCommentAdapter(getActivity(), getActivity(), comments);
		listView.setAdapter(adapter);
		statusHelper = new ErrorViewHelper(getActivity());
		statusHelper.setResultCallback(new CommentActionCallback(this));
	}

	/**
	 * 切换tab刷新
	 */
	@Override
	public void onLazyLoad() {
		super.onLazyLoad();
		// Shows the refreshing indicator, then requests with isRetrying false so the body layout
		// stays hidden.
		listView.setRefreshing();
		requestComments(false);
		setFirstLoad(false);
	}

	/**
	 * 进入动态详情
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		NBSEventTraceEngine.onItemClickEnter(view, position, this);
		// Item positions include the list's header views. For example, with one header, position 1
		// maps to comments index 0.
		final FrientsCommentItem item = comments.get(position - listView.getRefreshableView().getHeaderViewsCount());
		Intent intent = new Intent(getActivity(), TalkDetailActivity.class);
		intent.putExtra("feed_id", item.getFeed_id());
		ActivityNavigator.getInstance().startActivityWithIntent(getActivity(), intent);
		NBSEventTraceEngine.onItemClickExit();
	}

	/**
	 * 请求我的评论列表
	 */
	void requestComments(boolean isRetrying) {
		setListVisible(isRetrying);
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("uid", uid);
		params.put("page", page + "");
		params.put("perpage", pageSize + "");
		params.put("hash", nickname);
		String url = UrlSigner.signUrlMode10(ApiUrls.COMMENT_LIST, params);
		addRequest(new ApiRequest(url, FrientsCommentItem.class, new CommentListCallback(this, getActivity())));
	}

	/**
	 * 显示评论列表
	 */
	void showComments(List<FrientsCommentItem> comments) {
		resetPushState();
		if (StringUtil.isNotEmpty(comments)) {
			// On page 1 the old items are dropped before appending; later pages append. For
			// example, after two full pages of 20 items the list holds 40 and page is 3.
			if (page == 1) {
				this.comments.clear();
			}
			this.comments.addAll(comments);
			page++;
			// Pull-up is enabled again, because an earlier empty page may have switched the mode
			// to PULL_FROM_START.
			listView.setMode(PullToRefreshBase.Mode.BOTH);
			adapter.notifyDataSetChanged();
		} else {
			// An empty page after the first means there are no more comments, so pull-up is turned
			// off and a toast is shown. An empty first page clears the list instead.
			if (page != 1) {
				listView.setMode(PullToRefreshListView.Mode.PULL_FROM_START);// 无更多
				ToastUtil.showToastRes(R.string.no_message_more);
			} else {
				this.comments.clear();
				adapter.notifyDataSetChanged();
			}
		}
		// Runs after every result. It hides the error view when comments exist and shows error
		// type 27 when the list is empty.
		showStatus(27);
	}

	/**
	 * 修改小红点
	 */
	private void resetPushState() {
		PushBadgeHelper.clearUnread(getActivity(), "6");
		PushBadgeHelper.notifyBadgeChanged(getActivity());
	}

	/**
	 * 设置列表可视性
	 */
	private void setListVisible(boolean isRetrying) {
		listView.setVisibility(View.VISIBLE);
		if (isRetrying) {
			bodyLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 设置错误页
	 */
	void showStatus(int errorType) {
		// The error view appears only while the list is empty, so items already loaded stay on
		// screen after a failed load.
		if (!StringUtil.isNotEmpty(comments)) {
			if (null != errorStub && null == errorView) {
				errorView = errorStub.inflate();
			}
			if (null != errorView) {
				statusHelper.showErrorView(listView, bodyLayout, errorView, errorType);
			}
		} else {
			if (null != errorView) {
				errorView.setVisibility(View.GONE);
			}
		}
	}

}
