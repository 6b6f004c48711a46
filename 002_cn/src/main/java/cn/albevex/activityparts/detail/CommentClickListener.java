/*
 * Forwards comment-button clicks to ActivityCommentView, which opens the post-comment screen.
 */
package cn.albevex.activityparts.detail;

import android.view.View;

class CommentClickListener implements View.OnClickListener {
	final ActivityCommentView owner;
	CommentClickListener(ActivityCommentView owner) {
		this.owner = owner;
	}
	@Override
	public void onClick(View v) {
		owner.openPostComment();		
	}
}
