/*
 * Click handler for the message list's clear header. It logs a "message_clear" analytics event,
 * then asks the owning fragment to clear every message through the server. The trace engine's
 * enter and exit calls wrap the whole click.
 */
package cn.albevex.fragment;

import android.view.View;

import cn.albevex.util.AnalyticsUtil;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class ClearClickListener implements View.OnClickListener {
    final MessageListFragment messageFragment;

    ClearClickListener(MessageListFragment fragment) {
        messageFragment = fragment;
    }

    /* (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v){
        NBSEventTraceEngine.onClickEventEnter(v, this);
        AnalyticsUtil.onEvent(messageFragment.getActivity(),"message_clear");
        //点击清除聊天记录
        messageFragment.clearAllMessages();
        NBSEventTraceEngine.onClickEventExit();
    }

}
