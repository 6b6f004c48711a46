/*
 * Dialog callback that resends a failed text message from onCancel: it finds the entry in
 * info.messages with the same temp id, marks it sending, refreshes the adapter and posts the text
 * again.
 */
package cn.albevex.activity;

import cn.albevex.bean.MessageInfoBean;
import cn.albevex.view.OperationDialogHelper;

class MessageResendCallback implements OperationDialogHelper.OnOperationDialogListener {
	final MessageInfo info;
	final MessageInfoBean bean;
	MessageResendCallback(MessageInfo info,MessageInfoBean bean){
		this.info = info;
		this.bean = bean;
	}
	@Override
	public void onConfirm() {}
	@Override
	public void onCancel() {
		for (int i = 0; i < info.messages.size(); i++) {
			MessageInfoBean infoItem = info.messages.get(i);
			if (bean.getTempId() == infoItem.getTempId()) {
				infoItem.setUploadStatus(MessageInfoBean.UPLOAD_SENDING);
				info.adapter.notifyDataSetChanged();
				// The bean is passed along so the send is tied to this temp message instead of an
				// image path.
				info.postMessage(bean.getMessage(), null, bean);
				break;
			}
		}
	}
}
