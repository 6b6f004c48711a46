package cn.albevex.util;

/**
 * An UploadManager callback split into success (the server's answer) and failure; both run on
 * the main thread. Subclasses override the ones they need.
 */
public abstract class UploadResponseHandler implements UploadCallback {

	@Override
	public void onUploadDone(int responseCode, String message) {
		if (responseCode == UploadManager.UPLOAD_SUCCESS) {
			onSuccess(message);
		} else {
			onFailure(null, message);
		}
	}

	public void onSuccess(String response) {
	}

	public void onFailure(Throwable error, String content) {
	}
}
