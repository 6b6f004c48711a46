/*
 * Acts as both the request and its callback for one page of an ordinary post's detail, built by
 * PostDetailRequest.refresh from a signed URL and parsed into PostDetailResponse. Data arriving
 * through onDataReceived or onSuccess goes to handleResponse, which runs the base handling and
 * then binds the response to the activity.
 */
package cn.albevex.post.detail.request;

import cn.albevex.http.request.MMResponseRequest;
import cn.albevex.http.response.ErrorMsg;
import cn.albevex.http.response.MMResponse;
import cn.albevex.post.bean.PostDetailResponse;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class PageLoadCallback extends MMResponseRequest {
	final PostDetailRequest owner;

	PageLoadCallback(PostDetailRequest owner, String url, Class clazz) {
		super(url, clazz);
		this.owner = owner;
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
	}

	/**
	 * After the base error handling, the pull view is set to PULL_FROM_START only, so the user can
	 * pull down to retry.
	 */
	protected void handleError(ErrorMsg emsg, PostDetailResponse response) {
		super.onErrorReceived(emsg, response);
		owner.activity.refreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
	}
}
