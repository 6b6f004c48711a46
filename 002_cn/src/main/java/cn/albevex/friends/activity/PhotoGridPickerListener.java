/*
 * Passes each photo the picker reports as ready to BasePhotoGridActivity.addPhoto. That call puts
 * the photo ahead of the trailing placeholder and refreshes the grid. A cancelled pick does
 * nothing.
 */
package cn.albevex.friends.activity;

import cn.albevex.module.activityparts.bean.PhotoBean;
import cn.albevex.friends.photoupload.PhotoPicker;

class PhotoGridPickerListener implements PhotoPicker.PickerListener {
    private final BasePhotoGridActivity activity;

    PhotoGridPickerListener(BasePhotoGridActivity activity) {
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
