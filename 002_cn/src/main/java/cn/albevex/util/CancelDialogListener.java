/*
 * Handles the dialog-button cancel by flagging the uploader as cancelled and resetting progress to
 * 1, leaving the path lists and the dialog as they are.
 */
package cn.albevex.util;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {

	final ImageUploader owner;

	CancelDialogListener(ImageUploader imageuploader) {
		owner = imageuploader;
	}

	@Override
	public void onClick(DialogInterface dialoginterface, int i) {
		owner.cancelled = true;
		owner.progress = 1;
		owner.progressDialog.setProgress(owner.progress);
	}
}
