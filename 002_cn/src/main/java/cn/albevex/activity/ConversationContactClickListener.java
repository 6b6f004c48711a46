package cn.albevex.activity;

import android.content.Intent;
import android.view.View;

/** Opens the contact screen, where the user leaves a way to be reached about the feedback. */
class ConversationContactClickListener implements View.OnClickListener {
    final ConversationActivity activity;

    ConversationContactClickListener(ConversationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, ContactActivity.class));
    }
}
