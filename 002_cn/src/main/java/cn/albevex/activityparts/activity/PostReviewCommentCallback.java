/*
 * Merges one page of comments into a review screen and advances the page counter. A pull-down
 * refresh resets the page to 1 beforehand, so that result replaces the list instead of extending
 * it.
 */
package cn.albevex.activityparts.activity;

import android.content.Context;

import cn.albevex.module.activityparts.bean.CommentListBean;
import cn.albevex.http.HttpCallback;
import cn.albevex.http.Result;
import cn.albevex.util.StringUtil;

class PostReviewCommentCallback extends HttpCallback {
	final PostReviewActivity activity;

	PostReviewCommentCallback(PostReviewActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	protected void onPtSucc(String url, Object message) {
		handleComments(url, (CommentListBean) message);
	}

	protected void handleComments(String url, CommentListBean result) {
		// The base success handler runs before the list is touched.
		super.onPtSucc(url, result);
		if (result != null) {
			if (StringUtil.isNotEmpty(result.getList())) {
				// Only a non-empty page changes the data. Page 1 clears the list first, then items
				// are appended and page is increased, so an empty page leaves page unchanged and
				// the next load asks for it again.
				if (activity.page == 1) {
					activity.comments.clear();
				}
				activity.comments.addAll(result.getList());
				activity.commentAdapter.notifyDataSetChanged();
				activity.page++;
			}
		}
		// 设置评论行是否可见!!
		if (StringUtil.isNotEmpty(activity.comments)) {
			activity.headerView.setCommentVisible(false);
		} else {
			activity.headerView.setCommentVisible(true);
		}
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
		// Every finished request, whether it succeeded or not, ends the pull-to-refresh state of
		// the list.
		super.onNetworkComplete();
		activity.refreshListView.onRefreshComplete();
	}
}
