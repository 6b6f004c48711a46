/*
 * RadioButton that draws a badge over itself after its normal drawing: either a small dot, or a
 * larger circle with the message text. Both sit near the top-right edge, or just to the right of
 * the top compound drawable when one with a positive width exists. setTipOn and setMessOn each
 * turn the other badge off, while setMessage turns the message badge on without touching the dot.
 */
package cn.albevex.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.RadioButton;

import cn.albevex.activity.R;

/**
 * 红点按钮
 */
public class TipButton extends RadioButton {

    private TipStyle tipStyle;

    private TipStyle messageStyle;

    private boolean tipOn = false;

    private boolean messOn = false;


    /**
     * Written by the TipStyle(int) constructor when messageStyle is built, and then used to place
     * the message text.
     */
    private int messageOffsetX = 0;
    private int messageOffsetY = 0;

    private String message = "";

    public TipButton(Context context,AttributeSet attrs) {
        super(context,attrs);
        initStyles();
    }

    private void initStyles() {
        tipStyle = new TipStyle();
        // The argument only selects the second constructor; its value is not read.
        messageStyle = new TipStyle(9);
    }

    public String getMessage() {
        return message;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if(tipOn){
            // Example at density 2: radius 8, top 6 and right 6, so on a 100 px wide button the
            // dot centre is (86, 14).
            int cx = this.getWidth()-tipStyle.right-tipStyle.radius;
            int cy = tipStyle.top+tipStyle.radius;

            //Icon的宽度
            Drawable icon = getCompoundDrawables()[1];
            // Index 1 is the top drawable. With a 48 px icon on a 100 px button and radius 8, the
            // centre moves to 50 + 24 + 8 = 82.
            if(icon!=null){
                int iw = icon.getIntrinsicWidth();
                if(iw>0){
                    cx = this.getWidth()/2+iw/2+tipStyle.radius;
                }
            }

            Paint paint = getPaint();
            // getPaint is the paint used for the button's own text, so its color is restored after
            // drawing; the FILL style set here is not restored.
            int color = paint.getColor();
            paint.setColor(tipStyle.color);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(cx, cy, tipStyle.radius, paint);
            paint.setColor(color);
        }

        if(messOn){
            int cx = this.getWidth()-messageStyle.right-messageStyle.radius;
            int cy = messageStyle.top+messageStyle.radius;


            //Icon的宽度
            Drawable icon = getCompoundDrawables()[1];
            if(icon!=null){
                int iw = icon.getIntrinsicWidth();
                if(iw>0){
                    cx = this.getWidth()/2+iw/2+messageStyle.radius;
                }
            }

            Paint paint = getPaint();
            int color = paint.getColor();
            paint.setColor(messageStyle.color);
            paint.setStyle(Paint.Style.FILL);

            paint.setColor(messageStyle.color);
            // The circle is shifted 15 px left of cx, and the text is drawn from cx minus
            // messageOffsetX minus 9, with its baseline messageOffsetY below the centre.
            canvas.drawCircle(cx-15, cy, messageStyle.radius, paint);

            paint.setColor(getContext().getResources().getColor(R.color.color_ffffff));
            canvas.drawText(message, cx- messageOffsetX - 9f, cy + messageOffsetY, paint);
            paint.setColor(color);
        }

    }

    public void setMessOn(boolean messOn) {
        this.messOn = messOn;
        tipOn = false;
        invalidate();
    }

    public void setMessage(String message) {
        this.message = message;
        // A one-character message gets a leading space, e.g. "3" becomes " 3", so the character is
        // drawn one space width further right.
        if(!TextUtils.isEmpty(message)){
            if(message.length() == 1){
                this.message = " " + message;
            }
        }
        this.messOn = true;
        invalidate();
    }

    public void setTipOn(boolean tipOn) {
        this.tipOn = tipOn;
        this.messOn = false;
        invalidate();
    }

    private class TipStyle{
        int radius;
        int top;
        int right;
        int color;

        TipStyle(){
            float density = getContext().getResources().getDisplayMetrics().density;
            radius = (int) (4*density);
            top = (int) (3*density);
            right = (int) (3*density);
            color = getContext().getResources().getColor(R.color.color_f8695b);
        }

        TipStyle(int i){
            float density = getContext().getResources().getDisplayMetrics().density;
            // Sets the outer button's text offsets as a side effect. The radius comes from the
            // smallpoint dimension plus 1 px.
            messageOffsetX = (int) (9 * density) + getContext().getResources().getInteger(R.integer.messoffset);
            messageOffsetY = (int) (4 * density) + 1;
            radius = (int) getResources().getDimension(R.dimen.smallpoint) + 1;
            top = 0;
            right = (int) (3*density);
            color = getContext().getResources().getColor(R.color.color_f8695b);
            getContext().getResources().getColor(R.color.color_ffffff);
        }
    }

}
