/*
 * Retry action for the comment list's error view. It resets paging to the first page and requests
 * comments again with isRetrying true, which also makes the body layout visible during the load.
 */
package cn.albevex.friends.fragment;

import cn.albevex.util.ErrorViewHelper;

class CommentActionCallback implements ErrorViewHelper.ResultCallback {

	final CommentListFragment fragment;
	CommentActionCallback(CommentListFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void Result() {
		fragment.page = 1;
		fragment.requestComments(true);
	}

}
