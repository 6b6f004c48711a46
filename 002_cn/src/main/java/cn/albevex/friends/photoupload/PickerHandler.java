/*
 * Handles picker messages on the handler's thread: message 1003 carries the selected paths from
 * UploadResultReceiver, and any other code shows an error toast.
 */
package cn.albevex.friends.photoupload;

import android.app.Activity;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import cn.albevex.util.BitmapSampleUtil;
import cn.albevex.util.StringUtil;
import cn.albevex.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;

class PickerHandler extends Handler {
	final PhotoPicker picker;

	@Override
	public void handleMessage(Message msg) {
		// The loading dialog is closed for every message before it is dispatched.
		if (picker.loadingDialog != null && picker.loadingDialog.isShowing()) {
			picker.loadingDialog.dismiss();
		}
		switch (msg.what) {
		case 1003:
			@SuppressWarnings("unchecked")
			ArrayList<String> list = (ArrayList<String>) msg.obj;
			if (list != null && list.size() > 0) {
				// Unregistered once a non-empty list arrives; a null or empty list leaves it
				// registered and does nothing else.
				if (picker.uploadReceiver != null) {
					picker.context.unregisterReceiver(picker.uploadReceiver);
				}
				if (!StringUtil.isEmpty(picker.keyPrefix)) {
					PhotoPicker.setGlobalCallback(new PickedPathsCallback(this, list));
					Uri uri = Uri.fromFile(new File(list.get(0)));
					// With a key prefix only the first path is cropped, at aspect 1.0; the upload
					// starts later from PickedPathsCallback.
					BitmapSampleUtil.startCrop((Activity) picker.context, uri, 1.0F); // 执行图片裁剪
				} else {
					picker.upload(list);
				}
			}
			break;
		default:
			ToastUtil.showError(picker.context);
			break;
		}
		super.handleMessage(msg);
	}
	 PickerHandler(PhotoPicker photoPicker){
		picker = photoPicker;
	}
}
