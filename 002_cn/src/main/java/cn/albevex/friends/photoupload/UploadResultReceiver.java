/*
 * Receives the "qiniuUpload" broadcast, reads its "list" string array extra, which may be null,
 * and forwards it to the picker's handler as message 1003 for PickerHandler.
 */
package cn.albevex.friends.photoupload;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

class UploadResultReceiver extends BroadcastReceiver {
	final PhotoPicker picker;

	@Override
	public void onReceive(Context context, Intent intent) {
		ArrayList<String> result = intent.getStringArrayListExtra("list");
		if (picker.handler != null) {
			picker.handler.obtainMessage(1003, result).sendToTarget();
		}
	}

	UploadResultReceiver(PhotoPicker photoPicker) {
		picker = photoPicker;
	}
}
