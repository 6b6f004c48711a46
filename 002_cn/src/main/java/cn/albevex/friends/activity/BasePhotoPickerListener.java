/*
 * Passes each photo the picker reports as ready to BasePhotoActivity.addPhoto, which hands it to
 * the subclass's onPhotoSelected. A cancelled pick does nothing.
 */
package cn.albevex.friends.activity;

import cn.albevex.module.activityparts.bean.PhotoBean;
import cn.albevex.friends.photoupload.PhotoPicker;

class BasePhotoPickerListener implements PhotoPicker.PickerListener {
    private final BasePhotoActivity activity;

    BasePhotoPickerListener(BasePhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPhotoReady(PhotoBean bean) {
        activity.addPhoto(bean);
    }

    @Override
    public void onCancel() {

    }
}
