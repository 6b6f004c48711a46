/*
 * A RadioButton that centres its left drawable and its text together as one block.
 */
package cn.albevex.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RadioButton;

public class DrawableCenterRadioButton extends RadioButton{
    public DrawableCenterRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    @Override
    protected void onDraw(Canvas canvas) {
        Drawable[] drawables = getCompoundDrawables();
        if (drawables != null) {
            Drawable leftDrawable = drawables[0];
            if (leftDrawable != null) {
                float textWidth= getPaint().measureText(getText().toString());
                int drawablePadding =getCompoundDrawablePadding();
                float bodyWidth = textWidth +
                        leftDrawable.getIntrinsicWidth() +
                        drawablePadding;
                // The right padding takes up all the space outside the block, so the text starts
                // right after the icon. The canvas is then shifted by half of that space. Example:
                // width 300 and body 120 give a right padding of 180 and a shift of 90.
                setPadding(0,0, (int) (getWidth() - bodyWidth), 0);
                canvas.translate((getWidth() - bodyWidth) / 2, 0);
            }
        }
        super.onDraw(canvas);
    }
}
