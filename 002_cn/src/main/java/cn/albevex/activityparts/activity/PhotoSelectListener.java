/*
 * Takes each photo the uploader reports as uploaded and hands it to the activity's addPhoto, which
 * places it before the add placeholder.
 */
package cn.albevex.activityparts.activity;

import cn.albevex.module.activityparts.bean.PhotoBean;
import cn.albevex.activityparts.utils.PhotoUploader;

class PhotoSelectListener implements PhotoUploader.PhotoUploadListener {
	final PhotoPostBaseActivity activity;

	PhotoSelectListener(PhotoPostBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPhotoUploaded(PhotoBean photo) {
		activity.addPhoto(photo);
	}
}
