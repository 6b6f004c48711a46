package cn.albevex.music.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/** A text button of the floating music entry. */
public class FloatTextView extends Button {
    public FloatTextView(Context context) {
        super(context);
    }

    public FloatTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
