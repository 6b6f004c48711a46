/*
 * Click handler bound to one message bean; a click hands that bean to MessageInfo.deleteMessage
 * inside the click-trace enter and exit hooks.
 */
package cn.albevex.activity;

import android.view.View;

import cn.albevex.bean.MessageInfoBean;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class DeleteMessageClickListener implements View.OnClickListener {
	final MessageInfo info;
	final MessageInfoBean bean;
	DeleteMessageClickListener(MessageInfo info,MessageInfoBean bean){
		this.info = info;
		this.bean = bean;
	}
	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		// The bean is fixed at construction, so each message needs its own listener.
		info.deleteMessage(bean);
		NBSEventTraceEngine.onClickEventExit();
	}
}
