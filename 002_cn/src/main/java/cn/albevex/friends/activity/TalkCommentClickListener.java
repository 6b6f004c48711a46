/*
 * Tap handler for comment rows on TalkDetailActivity. The list position is shifted by the header
 * count to find the comment's index. Tapping your own comment, matched by currentUserId, opens
 * comment menu type 2. Tapping anyone else's puts the screen into reply mode: focus, keyboard, a
 * reply hint, and the reply target fields.
 */
package cn.albevex.friends.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.albevex.friends.bean.TalkComment;
import cn.albevex.util.KeyboardUtil;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class TalkCommentClickListener implements AdapterView.OnItemClickListener {
    private final TalkDetailActivity activity;

    TalkCommentClickListener(TalkDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        // Header rows come before the comments. With 1 header, position 3 maps to comments index
        // 2, and the header itself gives -1.
        int index = position - ((ListView) activity.pullListView.getRefreshableView()).getHeaderViewsCount();
        if (index < 0) {
            // A tap on a header does nothing, but the trace exit still runs so that it matches the
            // enter call.
            NBSEventTraceEngine.onItemClickExit();
        } else {
            TalkComment clickComment = activity.comments.get(index);
            String fromUid = clickComment.getUid();
            String commentId = clickComment.getComment_id();
            if (fromUid.equals(activity.currentUserId)) {
                activity.showCommentMenu(2, index, clickComment);
            } else {
                activity.commentEdit.requestFocus();
                KeyboardUtil.showKeyboard(activity, activity.commentEdit);
                // prepareReply runs before the hint and the reply fields are set, so after the tap
                // those fields hold this comment's values.
                activity.prepareReply();
                activity.commentEdit.setHint("回复:" + activity.comments.get(index).getUname());

                // The reply fields come from the tapped comment. Later sends use them to address
                // the reply.
                activity.replyUid = clickComment.getUid();
                activity.replyUname = clickComment.getUname();
                activity.replyCommentId = commentId;
            }
            NBSEventTraceEngine.onItemClickExit();
        }
    }
}
