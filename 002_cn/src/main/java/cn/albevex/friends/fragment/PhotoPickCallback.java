/*
 * Connects the picker's selection listener to the fragment. A ready photo goes to handlePhoto and
 * from there to the subclass's onPhotoSelected; a cancel does nothing.
 */
package cn.albevex.friends.fragment;

import cn.albevex.module.activityparts.bean.PhotoBean;
import cn.albevex.friends.photoupload.PhotoPicker;

class PhotoPickCallback implements PhotoPicker.PickerListener {

	final BasePhotoFragment fragment;
	PhotoPickCallback(BasePhotoFragment fragment){
		this.fragment = fragment;
	}
	@Override
	public void onPhotoReady(PhotoBean bean) {
		fragment.handlePhoto(bean);
	}

	@Override
	public void onCancel() {
		
	}

}
