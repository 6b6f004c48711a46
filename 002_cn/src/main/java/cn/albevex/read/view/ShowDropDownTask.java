/*
 * Deferred show posted by GuidePopupWindow.showAsDropDown; it calls showAsDropDownInternal, which
 * skips the overridden method's check and repost.
 */
package cn.albevex.read.view;

import android.view.View;

class ShowDropDownTask implements Runnable {
    final GuidePopupWindow popup;
    final View anchor;
    final int xOffset;
    final int yOffset;

    ShowDropDownTask(GuidePopupWindow popup, View anchor, int xOffset, int yOffset) {
        this.popup = popup;
        this.anchor = anchor;
        this.xOffset = xOffset;
        this.yOffset = yOffset;
    }

    @Override
    public void run() {
        popup.showAsDropDownInternal(anchor, xOffset, yOffset);
    }
}
