/*
 * Default upload callback for PhotoPicker: each uploaded photo goes to the picker's PickerListener
 * if one is set, the onCancelled call from reset ends in onCancel, and onFinished does nothing.
 */
package cn.albevex.friends.photoupload;

import cn.albevex.module.activityparts.bean.PhotoBean;

class PickerUploadListener implements PhotoUploader.UploadCallback {
	final PhotoPicker picker;

	@Override
	public void onFinished() {}

	@Override
	public void onPhotoUploaded(PhotoBean bean) {
		if (picker.listener != null) {
			picker.listener.onPhotoReady(bean);
		}
	}

	@Override
	public void onCancelled() {
		picker.listener.onCancel();
	}

	PickerUploadListener(PhotoPicker photoPicker) {
		picker = photoPicker;
	}
}
