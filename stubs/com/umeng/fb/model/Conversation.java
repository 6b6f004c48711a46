// Stand-in for the old Umeng feedback SDK (com.umeng.fb), which no registry serves: a
// feedback thread kept on the device; a sync hands the user's replies back as sent (there is no developer side).
package com.umeng.fb.model;

import java.util.ArrayList;
import java.util.List;

public class Conversation {

    public interface SyncListener {
        void onReceiveDevReply(List<DevReply> replyList);

        void onSendUserReply(List<Reply> replyList);
    }

    private final List<Reply> replies = new ArrayList<Reply>();

    public void addUserReply(String content) {
        replies.add(new Reply(content));
    }

    public List<Reply> getReplyList() {
        return replies;
    }

    public void sync(SyncListener listener) {
        if (listener != null) listener.onSendUserReply(replies);
    }
}
