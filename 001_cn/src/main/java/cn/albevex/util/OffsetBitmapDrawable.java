/*
 * Draws a wrapped drawable shifted down by offsetY pixels.
 */
package cn.albevex.util;

import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public class OffsetBitmapDrawable extends BitmapDrawable{

	protected Drawable contentDrawable;

	private int offsetY;
	
	@Override
    public void draw(Canvas canvas) {
		// save and restore keep the translation from affecting later drawing on this canvas.
		canvas.save();
		canvas.translate(0, offsetY);
        if (contentDrawable != null) {
            contentDrawable.draw(canvas);
        }
        canvas.restore();
    }

}
