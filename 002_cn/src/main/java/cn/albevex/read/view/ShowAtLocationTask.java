/*
 * Deferred show for GuidePopupWindow.showAtOffset. When run, it stretches the popup to full width,
 * centres the arrow and the message container, and shows the popup at the top of the anchor's
 * window, yOffset pixels down.
 */
package cn.albevex.read.view;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

class ShowAtLocationTask implements Runnable {
    final GuidePopupWindow popup;
    final View anchor;
    final int yOffset;

    ShowAtLocationTask(GuidePopupWindow popup, View anchor, int yOffset) {
        this.popup = popup;
        this.anchor = anchor;
        this.yOffset = yOffset;
    }

    @Override
    public void run() {
        popup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        ((LinearLayout.LayoutParams) popup.arrowImage.getLayoutParams()).gravity = Gravity.CENTER;
        ((LinearLayout.LayoutParams) popup.container.getLayoutParams()).gravity = Gravity.CENTER;
        popup.showAtLocation(anchor, Gravity.TOP, 0, yOffset);
    }
}
