package cn.albevex.friends.fragment;

import cn.albevex.friends.photoupload.PhotoPicker;
import cn.albevex.util.photo.two.PhotoConfigSetter;

class CameraCallback implements PhotoPicker.DismissListener {

	final BasePhotoFragment fragment;

	CameraCallback(BasePhotoFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * On dismiss the mode becomes 1 - cameraIndex; for example, index 0 gives mode 1.
	 */
	@Override
	public void onDismiss() {
		PhotoConfigSetter.setMode(1 - fragment.cameraIndex);
	}

}
