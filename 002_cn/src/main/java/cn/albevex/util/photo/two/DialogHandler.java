/*
 * Main-thread message hub for the image picker, keyed on msg.what. Code 1 builds and shows the
 * progress dialog, and code 2 dismisses it. Code 3 applies a folder whose position is in arg1 and
 * entry in obj. Code 5 starts loading. Code 6 reports that the phone has no pictures and leaves.
 * Other codes have no effect.
 */
package cn.albevex.util.photo.two;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class DialogHandler extends Handler{
	
	final SelectImagesActivity activity;
	
	DialogHandler(SelectImagesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1:
			// A new dialog is built each time, replacing the previous reference.
			activity.progressDialog = activity.buildDialog(activity).create();
			activity.progressDialog.show();
			break;
		case 2:
			if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
				activity.progressDialog.dismiss();
			}
			break;
		case 3:
			if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
				activity.progressDialog.dismiss();
			}
			// The dialog is dismissed first, then the folder carried by the message is applied.
			int position = msg.arg1;
			ImageEntry entry = (ImageEntry) msg.obj;
			activity.selectFolder(entry, position);
			break;
		case 5:
			activity.startLoading();
			break;
		case 6:
			if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
				activity.progressDialog.dismiss();
			}
			Toast toast = Toast.makeText(activity, "您的手机暂时没有图片！", Toast.LENGTH_SHORT);
			toast.show();
			activity.onBackPressed();
			break;
		}
	}

}
