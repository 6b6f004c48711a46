/*
 * Reports soft keyboard changes by watching this layout's height in onSizeChanged and passing the
 * result to a listener.
 */
package cn.albevex.post.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ResizeLayout extends LinearLayout {

    private boolean keyboardShown;
    private OnKeyboardChangedListener keyboardListener;

    public interface OnKeyboardChangedListener {
        void onKeyboardChanged(boolean shown);
    }

    public ResizeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The flag updates at once, but the listener call is posted, so it runs later on the UI thread
     * rather than inside onSizeChanged.
     */
    private void setKeyboardShown(boolean shown) {
        this.keyboardShown = shown;
        if (keyboardListener != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    keyboardListener.onKeyboardChanged(shown);
                }
            });
        }
    }

    public boolean isKeyboardShown() {
        return keyboardShown;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh){
        super.onSizeChanged(w, h, oldw, oldh);
        // A shrinking height means the soft keyboard has been shown
        setKeyboardShown(oldh > 0 && h < oldh);
    }

    public void setOnKeyboardChangedListener(OnKeyboardChangedListener listener) {
        this.keyboardListener = listener;
    }
}
