/*
 * When the single-photo picker is dismissed, sets the PhotoConfigSetter mode to 1 minus the
 * activity's photoCount; for example, photoCount 0 gives 1 and photoCount 1 gives 0.
 */
package cn.albevex.friends.activity;

import cn.albevex.friends.photoupload.PhotoPicker;
import cn.albevex.util.photo.two.PhotoConfigSetter;

class BasePhotoPickerCallback implements PhotoPicker.DismissListener {
    private final BasePhotoActivity activity;

    BasePhotoPickerCallback(BasePhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        PhotoConfigSetter.setMode(1 - activity.photoCount);
    }
}
