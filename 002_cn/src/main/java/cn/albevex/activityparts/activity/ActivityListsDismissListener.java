/*
 * Rotates the list screen's arrow image from -180 to 0 degrees whenever the popup is dismissed.
 */
package cn.albevex.activityparts.activity;

import android.widget.PopupWindow;

import cn.albevex.util.AnimationUtil;

class ActivityListsDismissListener implements PopupWindow.OnDismissListener {
    final ActivityLists activity;

    ActivityListsDismissListener(ActivityLists activityLists) {
        this.activity = activityLists;
    }

    @Override
    public void onDismiss() {
        AnimationUtil.rotateView(this.activity.arrowImage, -180.0f, 0.0f);
    }
}
