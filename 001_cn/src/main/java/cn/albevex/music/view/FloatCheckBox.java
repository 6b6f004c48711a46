package cn.albevex.music.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

/** A check box of the floating knowledge entry. */
public class FloatCheckBox extends CheckBox {
    public FloatCheckBox(Context context) {
        super(context);
    }

    public FloatCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
