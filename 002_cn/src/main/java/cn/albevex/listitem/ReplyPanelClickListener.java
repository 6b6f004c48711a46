/*
 * Click handler that hands the delete action to the reply view by calling its requestDeleteReply.
 */
package cn.albevex.listitem;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class ReplyPanelClickListener implements View.OnClickListener {
    final MustBuyReplyView replyView;

    ReplyPanelClickListener(MustBuyReplyView mustBuyReplyView) {
        this.replyView = mustBuyReplyView;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The view itself decides what a delete request does, so this handler carries no reply
        // data.
        this.replyView.requestDeleteReply();
        NBSEventTraceEngine.onClickEventExit();
    }
}
