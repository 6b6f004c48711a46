/*
 * Turns each FileCacheWriter result code and text into a Message posted to the uploader's
 * UploadHandler, which then processes it.
 */
package cn.albevex.util;

import android.os.Message;

class UploadMessageForwarder implements FileCacheWriter.ProgressListener {

	final ImageUploader owner;

	UploadMessageForwarder(ImageUploader imageuploader) {
		owner = imageuploader;
	}

	@Override
	public void onResult(int what, String msg) {
		Message message = new Message();
		message.what = what;
		message.obj = msg;
		owner.handler.sendMessage(message);
	}
}
