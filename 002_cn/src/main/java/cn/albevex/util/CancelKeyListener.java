/*
 * Treats the back key on the upload dialog as a cancel, flagging the uploader and emptying its
 * pending and failed lists.
 */
package cn.albevex.util;

import android.content.DialogInterface;
import android.view.KeyEvent;

class CancelKeyListener implements android.content.DialogInterface.OnKeyListener {

	final ImageUploader owner;

	CancelKeyListener(ImageUploader imageuploader) {
		owner = imageuploader;
	}

	@Override
	public boolean onKey(DialogInterface dialoginterface, int keycode,
			KeyEvent keyevent) {
		if (keycode == KeyEvent.KEYCODE_BACK) {
			owner.cancelled = true;
			owner.progress = 1;
			owner.pendingPaths.clear();
			owner.failedPaths.clear();
			owner.progressDialog.setProgress(owner.progress);
		}
		// Returning false leaves the key unconsumed, so the dialog still gets its normal back-key
		// handling.
		return false;
	}
}
