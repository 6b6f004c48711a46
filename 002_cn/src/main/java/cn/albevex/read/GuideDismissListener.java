/*
 * Close listener for the reading guide popup that records in the activity's preferences that the
 * guide should not be shown again.
 */
package cn.albevex.read;

import cn.albevex.read.view.GuidePopupWindow;

class GuideDismissListener implements GuidePopupWindow.CloseListener {
    final ReadDetailActivity activity;
    GuideDismissListener(ReadDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClose() {
        // apply writes the flag without blocking the UI thread.
        activity.prefs.edit().putBoolean("SHOW_GUIDE", false).apply();

    }

}
