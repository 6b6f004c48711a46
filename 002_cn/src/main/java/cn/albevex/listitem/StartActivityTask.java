/*
 * Callback for ActivityNavigator's expert check. When onChecked is called, it starts the stored
 * intent from the reply view's context.
 */
package cn.albevex.listitem;

import android.content.Intent;

import cn.albevex.util.ActivityNavigator;

class StartActivityTask implements ActivityNavigator.ExpertCheckCallback {

    final MustBuyReplyView replyView;
    
    /**
     * The intent is held until the check completes.
     */
    final Intent intent;

    StartActivityTask(MustBuyReplyView mustBuyReplyView, Intent intent) {
        this.replyView = mustBuyReplyView;
        this.intent = intent;
    }

    @Override
    public void onChecked() {
        this.replyView.getContext().startActivity(intent);
    }
}
