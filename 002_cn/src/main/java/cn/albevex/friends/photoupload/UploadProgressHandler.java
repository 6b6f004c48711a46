/*
 * Accepts per-file progress from the upload and ignores it; the dialog advances only once per
 * file, in uploadNext.
 */
package cn.albevex.friends.photoupload;

import com.qiniu.android.storage.UpProgressHandler;

class UploadProgressHandler implements UpProgressHandler {
	final PhotoUploader uploader;

	@Override
	public void progress(String key, double percent) {
	}

	UploadProgressHandler(PhotoUploader photoUploader) {
		uploader = photoUploader;
	}
}
