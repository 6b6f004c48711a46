/*
 * Loads the review before its comments. The received ReviewBean is stored on the activity, its
 * content goes to the header when non-null, and loadComments then starts the comment request.
 */
package cn.albevex.activityparts.activity;

import android.content.Context;
import android.view.View;

import cn.albevex.activityparts.bean.ReviewBean;
import cn.albevex.http.HttpCallback;
import cn.albevex.http.Result;

class PostReviewDetailCallback extends HttpCallback {
	final PostReviewActivity activity;

	PostReviewDetailCallback(PostReviewActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	protected void onPtSucc(String url, Object message) {
		handleReview(url, (ReviewBean) message);
	}

	protected void handleReview(String url, ReviewBean review) {
		super.onPtSucc(url, review);
		activity.reviewBean = review;
		if (activity.reviewBean != null) {
			activity.headerView.setContent(activity.reviewBean.getContent());
		}
		// Comments are requested even when the review is null.
		activity.loadComments();
	}

	@Override
	protected void onPtError(String url, Result.ErrorMsg errmsg) {
		super.onPtError(url, errmsg);
	}

	@Override
	protected void onFail(int code, String url) {
		super.onFail(code, url);
	}

	@Override
	public void onNetworkComplete() {
		// On completion, whether it succeeded or not, the list is shown, its refresh state is
		// ended and the body layout is hidden.
		super.onNetworkComplete();
		activity.refreshListView.setVisibility(View.VISIBLE);
		activity.refreshListView.onRefreshComplete();
		activity.bodyLayout.setVisibility(View.GONE);
	}
}
