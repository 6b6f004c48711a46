/*
 * An EditText that shows a clear icon at its right end while it holds text, and empties itself
 * when a touch ends over that icon. The text watcher adds or removes the icon on every change, and
 * the touch handler checks the right compound slot for the icon before clearing, so the two stay
 * in step through that slot.
 */
package cn.albevex.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

public class CleanableEditText extends EditText {

    Drawable clearDrawable;
    Drawable leftDrawable;

    public CleanableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        // The left drawable from the layout is kept because setCompoundDrawables replaces all four
        // slots, and it would otherwise be lost.
        leftDrawable = getCompoundDrawables()[0];
        clearDrawable = getResources().getDrawable(2131230934);
        // Bounds must be set here because setCompoundDrawables draws each drawable with the bounds
        // it already has.
        clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());
        // Any non-empty text shows the icon, and an empty text removes it. Clearing through
        // setText also comes back through this watcher.
        addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setDrawableRight(s.length() > 0 ? clearDrawable :  null);
            }
        });
    }

    private void setDrawableRight(Drawable right) {
        setCompoundDrawables(leftDrawable, null, right, null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (getCompoundDrawables()[2] != null) {
                float x = event.getX();
                // A touch hits the icon when its x falls inside the right total padding, which
                // covers the icon width plus the drawable padding. The event is still passed to
                // super, so normal cursor handling runs too.
                if (x > getWidth() - getTotalPaddingRight()) {
                    setText("");
                }
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * A TextWatcher whose callbacks do nothing, so subclasses override only the ones they need.
     */
    public static class SimpleTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
}
