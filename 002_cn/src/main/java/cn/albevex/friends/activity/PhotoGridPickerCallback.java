/*
 * When the grid's picker is dismissed, sets the PhotoConfigSetter mode to the slots left out of 9.
 * For example, 4 photos give 5, and a full grid gives 0.
 */
package cn.albevex.friends.activity;

import cn.albevex.friends.photoupload.PhotoPicker;
import cn.albevex.util.photo.two.PhotoConfigSetter;

class PhotoGridPickerCallback implements PhotoPicker.DismissListener {
    private final BasePhotoGridActivity activity;

    PhotoGridPickerCallback(BasePhotoGridActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        PhotoConfigSetter.setMode(9 - activity.photoCount);
    }
}
