package cn.albevex.oneShotPerDay.activity;

import android.widget.PopupWindow;

import cn.albevex.util.AnimationUtil;

/** When the year list closes, the arrow of the year bar turns back from -180 degrees. */
class OnYearPopupDismissListener implements PopupWindow.OnDismissListener {
    private final OneShotPerCalendarActivity activity;

    OnYearPopupDismissListener(OneShotPerCalendarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        AnimationUtil.rotateView(activity.arrowImage, -180f, 0f);
    }
}
