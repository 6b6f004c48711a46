/*
 * Back-key listener on the upload dialog that cancels the same way as the cancel button, but
 * leaves closing the dialog to its own key handling.
 */
package cn.albevex.friends.photoupload;

import android.content.DialogInterface;
import android.view.KeyEvent;

class UploadCancelKeyListener implements DialogInterface.OnKeyListener {
	final PhotoUploader uploader;

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			uploader.cancelled = true;
			uploader.currentIndex = 1;
			uploader.pendingFiles.clear();
			uploader.completedFiles.clear();
			uploader.dialog.setProgress(uploader.currentIndex);
		}
		// Returning false leaves the key event unconsumed, so the dialog's default back handling
		// still runs.
		return false;
	}

	UploadCancelKeyListener(PhotoUploader photoUploader) {
		uploader = photoUploader;
	}
}
