/*
 * Infers from its own height changes whether the soft keyboard is shown and tells a listener. Each
 * size change sets keyboardShown, and if a listener is set, a KeyboardNotifyRunnable is posted.
 */
package cn.albevex.post.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ResizeLayout extends LinearLayout {
    private boolean keyboardShown;
    OnKeyboardChangedListener keyboardListener;

    public ResizeLayout(Context context) {
        super(context);
    }

    public ResizeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ResizeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A shrink from a known height counts as shown. For example, 1800 to 1000 gives true, 1000
        // back to 1800 gives false, and the first layout, where oldh is 0, gives false.
        boolean hide = oldh > 0 && h < oldh;
        notifyKeyboardChanged(hide);
    }

    /**
     * 通知键盘状态变化
     */
    private void notifyKeyboardChanged(boolean hide) {
        keyboardShown = hide;
        if (keyboardListener != null) {
            // Posting moves the callback out of the layout pass that called onSizeChanged.
            post(new KeyboardNotifyRunnable(this, hide));
        }
    }

    /**
     * 键盘是否打开
     */
    public boolean isKeyboardShown() {
        return keyboardShown;
    }

    /**
     * 监听键盘状态变化
     */
    public void setOnKeyboardChangedListener(OnKeyboardChangedListener listener) {
        this.keyboardListener = listener;
    }

    public interface OnKeyboardChangedListener {
        void onKeyboardChanged(boolean shown);
    }
}
