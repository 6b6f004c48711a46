/*
 * Acts as both the request and its callback for one page of a thread's detail, built by
 * VotePostDetailRequest.refresh and parsed into PostDetailResponse. Data from onDataReceived or
 * onSuccess goes to handleResponse, which binds the page and, for the first page of a type "2"
 * thread, asks the owner to load vote info. Failures and some errors reset the pull mode so the
 * user can pull down again.
 */
package cn.albevex.post.detail.request;

import cn.albevex.http.request.MMResponseRequest;
import cn.albevex.http.response.ErrorMsg;
import cn.albevex.http.response.MMResponse;
import cn.albevex.post.bean.PostDetailResponse;

import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class VotePageLoadCallback extends MMResponseRequest {
	final VotePostDetailRequest owner;
	/**
	 * The page number captured when the request was built. Reading activity.page at reply time
	 * could give a different value if paging moved on.
	 */
	final int page;

	VotePageLoadCallback(VotePostDetailRequest owner, String url, Class clazz, int page) {
		super(url, clazz);
		this.owner = owner;
		this.page = page;
	}

	@Override
	protected void onErrorReceived(ErrorMsg emsg, MMResponse response) {
		handleError(emsg, (PostDetailResponse) response);
	}

	@Override
	protected void onDataReceived(MMResponse response) {
		handleResponse((PostDetailResponse) response);
	}

	@Override
	protected void onSuccess(Object arg0) {
		handleResponse((PostDetailResponse) arg0);
	}

	/**
	 * After the base finish work, clears the loading cover and stops the pull-to-refresh
	 * animation.
	 */
	@Override
	protected void onFinish() {
		super.onFinish();
		owner.activity.setLoading(false);
		owner.activity.refreshView.onRefreshComplete();
	}

	protected void handleResponse(PostDetailResponse response) {
		super.onDataReceived(response);
		owner.activity.bindResponse(response);
		// thread type "2" carries vote info, loaded once with the first page
		if ("2".equals(owner.entry.getThread_type()) && page == 1)
			owner.loadVoteInfo();
	}

	/**
	 * On a transport failure, the pull view is set to PULL_FROM_START only, after the base failure
	 * handling.
	 */
	@Override
	protected void onFailure(VolleyError arg0) {
		super.onFailure(arg0);
		owner.activity.refreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
	}

	protected void handleError(ErrorMsg emsg, PostDetailResponse response) {
		super.onErrorReceived(emsg, response);
		// Only errno -1 changes the pull mode. Any other error code leaves the current mode
		// unchanged.
		if (-1 == emsg.errno) {
			owner.activity.refreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		}
	}
}
