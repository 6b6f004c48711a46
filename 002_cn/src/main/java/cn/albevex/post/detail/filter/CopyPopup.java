/*
 * Shows a small popup with a copy button under a post row after a long press, and highlights the
 * row's body view while the popup is open. showCopyPopup works as a toggle: a visible popup is
 * dismissed; otherwise the row is highlighted and a new PopupWindow is built. CopyClickListener
 * copies the text, and BodyResetListener clears the highlight whenever the window closes.
 */
package cn.albevex.post.detail.filter;

import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;

import cn.albevex.activity.R;
import cn.albevex.post.detail.DetailActivity;

/**
 * 帖子详情文字长按后显示的复制弹出菜单
 */
public class CopyPopup {
    /** 弹出菜单 */
    protected PopupWindow popup;
    /** Activity */
    DetailActivity activity;

    public CopyPopup(DetailActivity activity) {
        this.activity = activity;
    }

    /**
     * 隐藏菜单
     */
    final void dismissPopup() {
        if (popup != null) {
            popup.dismiss();
        }
    }

    /**
     * 显示或隐藏复制弹出框
     * @param body 内容
     * @param layout 布局
     */
    public void showCopyPopup(String body, View layout) {
        // A second long press while the popup is visible only closes it.
        if(popup != null && popup.isShowing()) {
            dismissPopup();
        } else {
            if (layout != null) {
                // If the row has no tv_cityandbbbir view, nothing is highlighted and no popup is
                // shown.
                View anchor = layout.findViewById(R.id.tv_cityandbbbir);
                if (anchor != null) {
                    // 高亮选中的内容
                    View bodyView = layout.findViewById(R.id.body);
                    if (bodyView != null) {
                        bodyView.setBackgroundColor(0xffccddee);
                    }
                    showPopupWindow(body, anchor, layout);
                }
            }
        }
    }

    /**
     * 显示选择框
     * @param body 回帖内容
     * @param anchor 指定显示位置
     * @param layout 点击区域
     */
    void showPopupWindow(final String body, View anchor, final View layout) {
        View popView = LayoutInflater.from(activity).inflate(R.layout.popup_window, null);
        Button copyBUG = (Button) popView.findViewById(R.id.btnCopy);
        copyBUG.setOnClickListener(new CopyClickListener(this, body));
        popup = new PopupWindow(popView, LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        // Together with focusable, a background drawable lets the platform handle touches outside
        // the window and the back key for closing it.
        popup.setBackgroundDrawable(new BitmapDrawable());
        popup.setFocusable(true);
        popup.setOutsideTouchable(false);
        // Offsets are in pixels from the anchor's bottom-left corner: 120 to the right and 15 up.
        popup.showAsDropDown(anchor, 120, -15);
        // The dismiss listener fires on any close, including the one started by the copy button,
        // so the highlight is always cleared.
        popup.setOnDismissListener(new BodyResetListener(this, layout));
    }
}
