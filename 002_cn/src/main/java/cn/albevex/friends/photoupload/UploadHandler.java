/*
 * Runs upload results on the uploader's thread: message 8888 reports the bean to the callback when
 * it has a key and then advances the queue, while exceptions and other codes go to showRetry.
 */
package cn.albevex.friends.photoupload;

import android.os.Handler;
import android.os.Message;

import cn.albevex.module.activityparts.bean.PhotoBean;
import cn.albevex.util.StringUtil;

class UploadHandler extends Handler {
	final PhotoUploader uploader;

	UploadHandler(PhotoUploader photoUploader) {
		uploader = photoUploader;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 8888:
			PhotoBean photoBean = (PhotoBean) msg.obj;
			try {
				if (!StringUtil.isEmpty(photoBean.getKey()) && uploader.callback != null) {
					uploader.pendingFiles.firstElement();
					uploader.callback.onPhotoUploaded(photoBean);
				}
				// 上传下一张
				uploader.uploadNext();
			} catch (Exception e) {
				uploader.showRetry();
				e.printStackTrace();
			}
			break;
		default:
			uploader.showRetry();
			break;
		}
		super.handleMessage(msg);
	}
}
