/*
 * Dialog callback that retries a failed image upload from onCancel: it finds the message with the
 * same image path, marks it sending, refreshes the adapter and uploads again.
 */
package cn.albevex.activity;

import cn.albevex.bean.MessageInfoBean;
import cn.albevex.view.OperationDialogHelper;

class ImageUploadRetryCallback implements OperationDialogHelper.OnOperationDialogListener {
	final MessageInfo info;
	final String path;
	ImageUploadRetryCallback(MessageInfo info,String path){
		this.info = info;
		this.path = path;
	}
	@Override
	public void onConfirm() {}
	@Override
	public void onCancel() {
		for (int i = 0; i < info.messageList.size(); i++) {
			MessageInfoBean infoItem = info.messageList.get(i);
			if (path.equals(infoItem.getImagePath())) {
				infoItem.setUploadStatus(MessageInfoBean.UPLOAD_SENDING);
				info.adapter.notifyDataSetChanged();
				info.uploadImage(path);
				// Stops at the first match, so only one entry is retried even if several share the
				// path.
				break;
			}
		}
	}
}
