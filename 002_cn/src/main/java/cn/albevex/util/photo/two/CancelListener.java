/*
 * When the loading dialog is cancelled, cancels loadTask with interruption allowed (if one
 * exists), then leaves the screen through onBackPressed.
 */
package cn.albevex.util.photo.two;

import android.content.DialogInterface;

import cn.albevex.util.LogUtil;

class CancelListener implements DialogInterface.OnCancelListener{
	
	final SelectImagesActivity activity;
	
	CancelListener(SelectImagesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		LogUtil.debug("AppLog", "dialog被取消了！");
		if (activity.loadTask != null) {
			activity.loadTask.cancel(true);
		}
		activity.onBackPressed();
	}

}
