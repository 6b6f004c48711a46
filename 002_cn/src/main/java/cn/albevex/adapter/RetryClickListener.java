/*
 * Asks the adapter's MessageActionListener to resend a failed message when its failure icon is
 * tapped. It does so only for messages with a nonzero temp id, which marks a locally pending send.
 */
package cn.albevex.adapter;

import android.view.View;

import cn.albevex.bean.MessageInfoBean;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class RetryClickListener implements View.OnClickListener {

    final MessageAdapter adapter;
    final MessageInfoBean bean;

    RetryClickListener(MessageAdapter adapter, MessageInfoBean bean){
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if (bean.getTempId() != 0) {
            adapter.listener.onRetry(bean);
        }
        NBSEventTraceEngine.onClickEventExit();
    }

}
