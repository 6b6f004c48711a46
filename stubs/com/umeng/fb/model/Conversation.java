// Stand-in for the old Umeng feedback SDK (com.umeng.fb), which no registry serves: a
// feedback thread; replies are not sent and a sync reports nothing.
package com.umeng.fb.model;

import java.util.List;

public class Conversation {

    public interface SyncListener {
        void onReceiveDevReply(List<DevReply> replyList);

        void onSendUserReply(List<Reply> replyList);
    }

    public void addUserReply(String content) {
    }

    public void sync(SyncListener listener) {
    }
}
