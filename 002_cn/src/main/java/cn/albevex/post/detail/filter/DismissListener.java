/*
 * Rotates the filter arrow back from -180 to 0 degrees whenever the filter popup closes, undoing
 * the turn applied when it was shown.
 */
package cn.albevex.post.detail.filter;

import android.widget.PopupWindow;

import cn.albevex.util.AnimationUtil;

/**
 * 顶楼过滤器弹出框关闭监听
 */
class DismissListener implements PopupWindow.OnDismissListener {
    final FilterPopup owner;

    DismissListener(FilterPopup filterPopup) {
        this.owner = filterPopup;
    }

    @Override
    public void onDismiss() {
        if (owner.arrowView != null) {
            AnimationUtil.rotateView(owner.arrowView, -180, 0);
        }
    }
}
