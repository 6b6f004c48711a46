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
		for (int i = 0; i < info.messageList.size(); i++) {
			MessageInfoBean infoItem = info.messageList.get(i);
			// Messages are matched by tempId, and only the first match is resent. The original
			// bean is passed so a failure marks it.
			if (bean.getTempId() == infoItem.getTempId()) {
				infoItem.setUploadStatus(MessageInfoBean.UPLOAD_SENDING);
				info.adapter.notifyDataSetChanged();
				info.sendMessage(bean.getMessage(), null, bean);
				break;
			}
		}
	}
}
