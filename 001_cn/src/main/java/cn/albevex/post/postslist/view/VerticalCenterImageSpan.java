/*
 * Image span that centers its drawable on the midpoint between the line's ascent and descent,
 * instead of resting it on the baseline.
 */
package cn.albevex.post.postslist.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.style.ImageSpan;

public class VerticalCenterImageSpan extends ImageSpan {
    public VerticalCenterImageSpan(Drawable drawable) {
        super(drawable);
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        Drawable d = getDrawable();
        Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
        // Take baseline y 100, ascent -28 and descent 8. The text center is (108 + 72) / 2 = 90. A
        // drawable with bottom 40 gives transY 90 - 20 = 70, so it spans 70 to 110, centered on
        // 90.
        int transY = ((y + fontMetricsInt.descent + y + fontMetricsInt.ascent) / 2) - d.getBounds().bottom / 2;
        canvas.save();
        canvas.translate(x, transY);
        d.draw(canvas);
        canvas.restore();
    }
}
