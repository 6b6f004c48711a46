/*
 * Dialog button that retries a failed message: it dismisses the dialog, shows the progress view,
 * calls retryFailedMessage with the bean and then closes the message popup.
 */
package cn.albevex.activity;

import android.content.DialogInterface;
import android.view.View;

import cn.albevex.bean.MessageInfoBean;

class RetryMessageDialogListener implements DialogInterface.OnClickListener {
	final MessageInfo info;
	final MessageInfoBean bean;
	RetryMessageDialogListener(MessageInfo info,MessageInfoBean bean){
		this.info = info;
		this.bean = bean;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		info.progressView.setVisibility(View.VISIBLE);
		info.retryFailedMessage(bean);
		info.dismissPopup();
	}
}
