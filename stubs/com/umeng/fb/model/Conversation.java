// Stand-in for the old Umeng feedback SDK (com.umeng.fb), which no registry serves: a
// feedback thread kept on the device; replies are not sent and a sync reports nothing.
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
    }
}
