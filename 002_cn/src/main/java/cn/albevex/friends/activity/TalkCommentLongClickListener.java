/*
 * Long-press handler for comment rows on TalkDetailActivity. It chooses which comment menu to show
 * from who wrote the comment and who wrote the talk, both compared with activity.uid. Header rows
 * give a negative index and are left alone.
 */
package cn.albevex.friends.activity;

import android.view.View;
import android.widget.AdapterView;

import cn.albevex.friends.bean.TalkComment;

class TalkCommentLongClickListener implements AdapterView.OnItemLongClickListener {
    private final TalkDetailActivity activity;

    TalkCommentLongClickListener(TalkDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Removes the header rows from the position; with 2 headers, position 2 is the first
        // comment.
        int index = position - activity.listView.getRefreshableView().getHeaderViewsCount();
        if (index >= 0) {
            TalkComment clickComment = activity.comments.get(index);
            String fromUid = clickComment.getUid();
            // Your own comment always gets menu type 2.
            if (fromUid.equals(activity.uid)) {
                activity.showCommentMenu(2, index, clickComment);
            } else {
                // In this branch fromUid differs from uid, so exactly one of the two checks below
                // is true. Menu 3 shows when the viewer wrote the talk, and menu 1 shows
                // otherwise.
                if (activity.talkDetail.getAuthor_id().equals(activity.uid) && !fromUid.equals(activity.talkDetail.getAuthor_id())) {
                    activity.showCommentMenu(3, index, clickComment);
                }
                if (!activity.talkDetail.getAuthor_id().equals(activity.uid) && !fromUid.equals(activity.uid)) {
                    activity.showCommentMenu(1, index, clickComment);
                }
            }
        }
        // Consuming the long press on comment rows keeps the item click handler from also
        // running.
        return index >= 0;
    }
}
