/*
 * Dialog button handler that dismisses the dialog it was clicked in, whichever button was pressed.
 */
package cn.albevex.activity;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {
	final MessageInfo info;
	DialogDismissListener(MessageInfo info){
		this.info = info;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
