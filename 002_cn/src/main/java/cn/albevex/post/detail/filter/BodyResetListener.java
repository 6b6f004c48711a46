/*
 * Turns the body view inside the long-pressed row white again when the copy popup closes, which
 * undoes the highlight CopyPopup sets before showing it.
 */
package cn.albevex.post.detail.filter;

import android.view.View;

import cn.albevex.activity.R;

/**
 * 帖子详情文字长按弹出选择框关闭后恢复背景处理
 */
class BodyResetListener implements android.widget.PopupWindow.OnDismissListener {
    final CopyPopup owner;
    final View anchor;

    BodyResetListener(CopyPopup copyPopup, View anchor) {
        this.owner = copyPopup;
        this.anchor = anchor;
    }

    @Override
    public void onDismiss() {
        View aonchorView = anchor.findViewById(R.id.body);
        if (aonchorView != null) {
            aonchorView.setBackgroundColor(0xffffffff);
        }
    }
}
