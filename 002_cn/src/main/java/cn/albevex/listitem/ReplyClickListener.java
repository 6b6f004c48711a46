/*
 * Click handler for the reply action on a reply row. It posts the row position as an Integer on
 * the event bus under the tag "reply", and a subscriber of that tag decides what to do with it.
 */
package cn.albevex.listitem;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import org.simple.eventbus.EventBus;

class ReplyClickListener implements View.OnClickListener {
    final MustBuyReplyView replyView;
    /**
     * Row position fixed when the listener is built.
     */
    final int position;

    ReplyClickListener(MustBuyReplyView mustBuyReplyView, int i) {
        this.replyView = mustBuyReplyView;
        this.position = i;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        EventBus.getDefault().post(Integer.valueOf(this.position), "reply");
        NBSEventTraceEngine.onClickEventExit();
    }
}
