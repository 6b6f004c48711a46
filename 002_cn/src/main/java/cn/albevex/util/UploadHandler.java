package cn.albevex.util;

import android.os.Handler;
import android.os.Message;

/**
 * what == 1 carries the response body; any other code counts as failure.
 */
class UploadHandler extends Handler {

	final ImageUploader owner;

	UploadHandler(ImageUploader imageuploader) {
		owner = imageuploader;
	}

	/**
	 * 异步上传结束后的回调函数。
	 */
	@Override
	public void handleMessage(Message message) {
		if (owner.cancelled) {
			return;
		}
		switch (message.what) {
		default:
			owner.handleFailure();
			break;

		case 1:
			String result = (String) message.obj;
			boolean success = ResponseUtils.checkResponse(owner.context,
					result, true);
			if (success) {
				try {
					// The listener is told only when tag is empty. The head of pendingPaths is
					// still the uploaded file, because onFileDone removes it afterwards.
					if ("".equals(owner.tag)) {
						String imageId = JsonParser.getString(result, owner.userKey);
						if (owner.listener != null) {
							owner.pendingPaths.firstElement();
							owner.listener.onImageUploaded(owner.thumbnail, imageId,
									owner.pendingPaths.firstElement());
						}
					}
					owner.onFileDone();
				} catch (Exception ex) {
					owner.handleFailure();
					ex.printStackTrace();
				}
			} else {
				owner.handleFailure();
			}
			break;
		}
		super.handleMessage(message);
	}
}
