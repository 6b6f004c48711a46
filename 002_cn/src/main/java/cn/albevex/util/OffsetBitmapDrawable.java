/*
 * Wraps another drawable and draws it shifted vertically by offsetY. save and restore keep the
 * translation from affecting later drawing on the canvas, and a null inner drawable draws nothing.
 */
package cn.albevex.util;

import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public class OffsetBitmapDrawable extends BitmapDrawable {
    private int offsetY;
    protected Drawable drawable;

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        canvas.translate(0, offsetY);
        if (drawable != null) {
            drawable.draw(canvas);
        }
        canvas.restore();
    }

    public void setOffsetY(int offsetY) {
        this.offsetY = offsetY;
    }
}
