package cn.albevex.oneShotPerDay.activity;

import android.view.View;

import cn.albevex.util.EventTracker;
import cn.albevex.util.ToastUtil;

/**
 * "Use the photo's date": ticked with photos picked, the date follows the photos unless they
 * were taken before the earliest allowed day (then the box is cleared again); ticked with no
 * photo, it just stays ticked; cleared, the date goes back to today.
 */
class CheckBoxClickListener implements View.OnClickListener {
    private final OneShotPerEditActivity activity;

    CheckBoxClickListener(OneShotPerEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        EventTracker.onEvent(activity, "record_writeusepicturetime");
        if (!activity.checkBox.isChecked()) {
            activity.updateDate(0);
        } else if (activity.pickedCount > 0) {
            if (activity.latestPhotoTime < activity.minAllowedTime) {
                ToastUtil.showMessage("所选图片的日期不在范围内哦");
                activity.checkBox.setChecked(false);
            } else {
                activity.onPhotosSelected(activity.picList, true);
            }
        }
    }
}
