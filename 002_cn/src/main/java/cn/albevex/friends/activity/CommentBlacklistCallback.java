/*
 * Answer handler for the add-to-blacklist dialog opened from a comment menu. Only onCancel acts:
 * it blacklists the comment's author by uid and name through TalkDetailActivity. onConfirm does
 * nothing.
 */
package cn.albevex.friends.activity;

import cn.albevex.view.OperationDialogHelper;

class CommentBlacklistCallback implements OperationDialogHelper.OnOperationDialogListener {
    private final CommentMenuListener parent;

    CommentBlacklistCallback(CommentMenuListener parent) {
        this.parent = parent;
    }

    @Override
    public void onConfirm() {
    }

    @Override
    public void onCancel() {
        parent.activity.addBlacklist(parent.comment.getUid(), parent.comment.getUname());
    }

}
