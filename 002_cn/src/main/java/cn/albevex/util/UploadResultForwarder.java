/*
 * Posts each upload result from FileCacheWriter to AvatarUploadHelper's handler, with the code in
 * what and the response text in obj, so it is handled on the handler's thread.
 */
package cn.albevex.util;

import android.os.Message;

class UploadResultForwarder implements FileCacheWriter.ProgressListener {
	final AvatarUploadHelper	helper;

	UploadResultForwarder(AvatarUploadHelper uploadhelper) {
		helper = uploadhelper;
	}

	@Override
	public void onResult(int uploadResult, String message) {
		Message msg = new Message();
		msg.what = uploadResult;
		msg.obj = message;
		helper.handler.sendMessage(msg);
	}
}
