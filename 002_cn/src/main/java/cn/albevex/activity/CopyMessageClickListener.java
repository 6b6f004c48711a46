/*
 * Copies one message's text to the system clipboard after MessageInfo.formatImageTags rewrites its
 * image tags, then shows a confirmation toast and closes the popup menu.
 */
package cn.albevex.activity;

import android.content.Context;
import android.text.ClipboardManager;
import android.view.View;

import cn.albevex.bean.MessageInfoBean;
import cn.albevex.util.ToastUtil;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class CopyMessageClickListener implements View.OnClickListener {
	final MessageInfo info;
	final MessageInfoBean bean;
	CopyMessageClickListener(MessageInfo info,MessageInfoBean bean){
		this.info = info;
		this.bean = bean;
	}
	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		String message = bean.getMessage();
		// The clipboard receives the formatted text, not the raw message stored in the bean.
		message = info.formatImageTags(message);
		ClipboardManager cmb = (ClipboardManager) info.getSystemService(Context.CLIPBOARD_SERVICE);
		cmb.setText(message);
        ToastUtil.show(info, "已复制到剪贴板");
		info.dismissPopup();
		NBSEventTraceEngine.onClickEventExit();
	}
}
