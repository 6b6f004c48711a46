/*
 * Lets the running Qiniu upload poll the uploader's cancelled flag, which the cancel listeners
 * set.
 */
package cn.albevex.friends.photoupload;

import com.qiniu.android.storage.UpCancellationSignal;

class UploadCancellationSignal implements UpCancellationSignal {
	final PhotoUploader uploader;

	@Override
	public boolean isCancelled() {
		return uploader.cancelled;
	}

	UploadCancellationSignal(PhotoUploader photoUploader) {
		uploader = photoUploader;
	}
}
