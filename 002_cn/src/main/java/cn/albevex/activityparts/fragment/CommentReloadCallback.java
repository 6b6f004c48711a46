/*
 * Retry hook for the comment list's error view: Result reloads the current page with the loading
 * panel shown.
 */
package cn.albevex.activityparts.fragment;

import cn.albevex.util.ErrorViewHelper;

class CommentReloadCallback implements ErrorViewHelper.ResultCallback{
	final CommentListFragment fragment;
	CommentReloadCallback(CommentListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void Result() {
		fragment.loadComments(true);
	}
}
