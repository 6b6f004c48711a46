/*
 * Conversation sync callback. After user replies are sent it refreshes the conversation adapter;
 * received developer replies trigger nothing here.
 */
package cn.albevex.activity;

import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.DevReply;
import com.umeng.fb.model.Reply;

import java.util.List;

class ConversationSyncListener implements Conversation.SyncListener {
    final ConversationActivity activity;

    ConversationSyncListener(ConversationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceiveDevReply(List<DevReply> replyList) {

    }

    @Override
    public void onSendUserReply(List<Reply> replyList) {
        activity.adapter.notifyDataSetChanged();
    }
}
