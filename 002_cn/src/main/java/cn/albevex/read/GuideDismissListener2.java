/*
 * Runs when the guide popup is closed and stores SHOW_GUIDE as false in the fragment's
 * preferences, so the guide is not shown again.
 */
package cn.albevex.read;

import cn.albevex.read.view.GuidePopupWindow;

class GuideDismissListener2 implements GuidePopupWindow.CloseListener {

    private final ReadFragment fragment;

    public GuideDismissListener2(ReadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClose() {
        fragment.prefs.edit().putBoolean("SHOW_GUIDE", false).apply();
    }

}
