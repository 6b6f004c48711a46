/*
 * When the picker is dismissed, sets the photo config mode to 20 minus the activity's attachment
 * count, e.g. 15 attachments give 5.
 */
package cn.albevex.activityparts.activity;

import cn.albevex.friends.photoupload.PhotoPicker;
import cn.albevex.util.photo.two.PhotoConfigSetter;

class PostLookBackMaxPhotosListener implements PhotoPicker.DismissListener {
	final PostLookBackActivity activity;

	PostLookBackMaxPhotosListener(PostLookBackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss() {
		PhotoConfigSetter.setMode(20 - activity.attachmentCount);
	}
}
