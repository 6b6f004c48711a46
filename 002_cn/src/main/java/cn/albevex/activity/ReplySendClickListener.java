/*
 * Sends a feedback reply typed in the conversation screen. Input that is empty after trimming is
 * ignored. Otherwise the input is cleared, the reply is added to the conversation tagged with the
 * user's uid, the conversation is synced and the soft keyboard is hidden.
 */
package cn.albevex.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import cn.albevex.util.preference.UserInfoUtil;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class ReplySendClickListener implements View.OnClickListener {
    final ConversationActivity activity;

    ReplySendClickListener(ConversationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        String inputText = activity.replyInput.getEditableText().toString().trim();
        if (inputText == null || inputText.length() == 0) {
            NBSEventTraceEngine.onClickEventExit();
            return;
        }

        // The text is already held in inputText, so the field can be cleared before the reply is
        // sent.
        activity.replyInput.getEditableText().clear();
        UserInfoUtil mUta = UserInfoUtil.getUserInfo(activity);
        String uid = mUta.getUid();
        // For example, uid 123 and the text "hi" give the reply "123:hi".
        activity.conversation.addUserReply(uid + ":" + inputText);
        activity.syncConversation();
        InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
    	if(imm != null){
    		imm.hideSoftInputFromWindow(activity.replyInput.getWindowToken(), 0);
    	}
        NBSEventTraceEngine.onClickEventExit();
    }
}
