/*
 * When the uploader reports an upload start, passes six minus the activity's photo count to
 * PhotoConfigSetter.setMode, e.g. 4 photos gives 2.
 */
package cn.albevex.activityparts.activity;

import cn.albevex.activityparts.utils.PhotoUploader;
import cn.albevex.util.photo.two.PhotoConfigSetter;

class PhotoDeleteListener implements PhotoUploader.UploadStartListener {
	final PhotoPostBaseActivity activity;

	PhotoDeleteListener(PhotoPostBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onUploadStart() {
		PhotoConfigSetter.setMode(6 - activity.photoCount);
	}
}
