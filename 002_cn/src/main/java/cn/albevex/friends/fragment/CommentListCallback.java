/*
 * Routes the comment-list response to CommentListFragment. A parsed list goes to showComments. A
 * failure shows status 1 and an error result shows status 27. On completion it hides the body
 * layout and ends the pull-to-refresh indicator.
 */
package cn.albevex.friends.fragment;

import android.content.Context;
import android.view.View;

import cn.albevex.friends.bean.FrientsCommentItem;
import cn.albevex.http.HttpCallback;
import cn.albevex.http.Result;

import java.util.List;

class CommentListCallback extends HttpCallback {

	final CommentListFragment fragment;

	CommentListCallback(CommentListFragment fragment, Context context) {
		super(context);
		this.fragment = fragment;
	}

	@Override
	protected void onPtSucc(String tag, Object object) {
		// The cast assumes the request was built with FrientsCommentItem as its result class, as
		// requestComments does.
		handleComments(tag, (List<FrientsCommentItem>) object);
	}

	protected void handleComments(String tag, List<FrientsCommentItem> comments) {
		fragment.showComments(comments);
		super.onPtSucc(tag, comments);
	}

	@Override
	public void onNetworkComplete() {
		fragment.bodyLayout.setVisibility(View.GONE);
		fragment.listView.onRefreshComplete();
		super.onNetworkComplete();
	}

	@Override
	protected void onFail(int code, String msg) {
		// super is not called here, so only the fragment's status view reacts to the failure.
		fragment.showStatus(1);
	}

	@Override
	protected void onPtError(String tag, Result.ErrorMsg object) {
		fragment.showStatus(27);
	}
}
