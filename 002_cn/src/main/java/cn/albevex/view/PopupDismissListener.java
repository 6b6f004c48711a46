/*
 * When RecommendListView's popup menu is dismissed, this rotates its close icon from -180 back to
 * 0 degrees, undoing the rotation applied when the menu opened.
 */
package cn.albevex.view;

import android.widget.PopupWindow;

import cn.albevex.util.AnimationUtil;

class PopupDismissListener implements PopupWindow.OnDismissListener{

    private final RecommendListView outerView;

    PopupDismissListener(RecommendListView outerView) {
        this.outerView = outerView;
    }

    @Override
    public void onDismiss() {
        AnimationUtil.rotateView(outerView.closeView, -180.0F, 0.0F);
    }
}
