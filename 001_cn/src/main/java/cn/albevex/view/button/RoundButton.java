/*
 * A text view whose background is a RoundDrawable built from its XML attributes and the
 * roundButtonStyle default style. The setters below change that drawable in place rather than
 * replacing the background, so the corner, stroke and fill settings persist across calls.
 */
package cn.albevex.view.button;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import cn.albevex.activity.R;
import cn.albevex.util.ViewBackgroundUtil;

/**
 * 可配置圆角、描边和渐变背景的按钮
 */
public class RoundButton extends AppCompatTextView {

    private RoundDrawable backgroundDrawable;

    public RoundButton(Context context, AttributeSet attrs) {
        super(context, attrs, R.attr.roundButtonStyle);
        applyAttributes(context, attrs, R.attr.roundButtonStyle);
    }

    private void applyAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        backgroundDrawable = RoundDrawable.create(context, attrs, defStyleAttr);
        ViewBackgroundUtil.setBackgroundCompat(this, backgroundDrawable);
    }

    @Override
    public void setBackgroundColor(int color) {
        // Only the fill changes; corners and stroke stay.
        backgroundDrawable.setColor(color);
    }

    public void setRadius(int radius) {
        backgroundDrawable.setCornerRadius(radius);
    }

    public void setStrokeColors(int color) {
        backgroundDrawable.setStrokeColor(color);
    }
}
