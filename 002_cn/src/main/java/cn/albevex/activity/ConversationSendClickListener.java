package cn.albevex.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Adds the typed text to the conversation as the user's reply, clears the input and syncs. An
 * empty input sends nothing.
 */
class ConversationSendClickListener implements View.OnClickListener {
    final ConversationActivity activity;

    ConversationSendClickListener(ConversationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String content = activity.replyInput.getText().toString().trim();
        if (content.length() == 0) {
            return;
        }
        activity.replyInput.getEditableText().clear();
        activity.conversation.addUserReply(content);
        activity.adapter.notifyDataSetChanged();
        activity.syncConversation();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(activity.replyInput.getWindowToken(), 0);
        }
    }
}
