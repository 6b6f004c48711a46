/*
 * Handles the item chosen in a comment's menu on TalkDetailActivity. Item 0 copies the comment
 * text to the clipboard and shows a toast. Item 1 deletes the comment at its list position. Any
 * other index opens a blacklist dialog, whose answer goes to CommentBlacklistCallback.
 */
package cn.albevex.friends.activity;

import android.content.DialogInterface;
import android.text.ClipboardManager;

import cn.albevex.activity.R;
import cn.albevex.friends.bean.TalkComment;
import cn.albevex.util.ToastUtil;
import cn.albevex.view.OperationDialogHelper;

class CommentMenuListener implements DialogInterface.OnClickListener {
    /**
     * The fields are package-visible so that CommentBlacklistCallback can read activity and
     * comment through this listener.
     */
    final TalkDetailActivity activity;
    final TalkComment comment;
    /**
     * Index into the activity's comment list; deleteComment needs it to remove the right row.
     */
    final int position;

    CommentMenuListener(TalkDetailActivity activity, TalkComment comment, int position) {
        this.activity = activity;
        this.comment = comment;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            // Uses the android.text ClipboardManager, so only plain text is copied.
            ClipboardManager cmb = (ClipboardManager) activity.context.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
            cmb.setText(comment.getContent());
            ToastUtil.show(activity.context, "已复制");
        } else if (1 == which) {
            activity.deleteComment(comment.getComment_id(), position);
        } else {
            new OperationDialogHelper(activity.context, new CommentBlacklistCallback(this)).showOperationDialog(activity.getString(R.string.add_blacklist), "你们将自动解除关注关系，她不能再关注你或给你发评论、短消息，且你们的短消息将被删除。", null, null, false, true);
        }
    }
}
