/*
 * Picker listener that hands each ready photo to the activity's insertPhoto; a cancelled pick does
 * nothing, so the activity's photos stay unchanged.
 */
package cn.albevex.activityparts.activity;

import cn.albevex.module.activityparts.bean.PhotoBean;
import cn.albevex.friends.photoupload.PhotoPicker;

class PostLookBackPhotoListener implements PhotoPicker.PickerListener {
	final PostLookBackActivity activity;

	PostLookBackPhotoListener(PostLookBackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPhotoReady(PhotoBean photo) {
		activity.insertPhoto(photo);
	}

	@Override
	public void onCancel() {}
}
