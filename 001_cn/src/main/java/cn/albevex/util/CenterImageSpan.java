/*
 * An ImageSpan that sets its line height from the drawable and draws the drawable vertically
 * centred on the text. getSize rewrites the font metrics so the line is as tall as the drawable.
 * draw then moves the canvas down to the computed top before painting the drawable.
 */
package cn.albevex.util;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.style.ImageSpan;

public class CenterImageSpan extends ImageSpan {
    /**
     * Holds ALIGN_CENTER for draw to compare against. The only constructor passes that same value,
     * so draw takes the centre branch.
     */
    private int alignment = ALIGN_CENTER;

    public CenterImageSpan(Drawable drawable) {
        super(drawable, ALIGN_CENTER);
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end,
                     float x, int top, int y, int bottom, @NonNull Paint paint) {
        Drawable drawable = getDrawable();
        canvas.save();
        int transY;
        Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
        // Default placement puts the drawable's bottom bound on the line's bottom.
        transY = bottom - drawable.getBounds().bottom;


        if (mVerticalAlignment == ALIGN_BASELINE) {
            transY -= fontMetricsInt.descent;

        } else if (mVerticalAlignment == alignment) {
            // Takes the midpoint between ascent and descent around baseline y, then subtracts half
            // the drawable's bottom bound. Example: y=40, ascent=-30, descent=8 gives 58/2=29; a
            // 20px drawable gets transY 19 and spans 19 to 39, centred on 29.
            transY = (y + fontMetricsInt.descent + y + fontMetricsInt.ascent) / 2 - drawable.getBounds().bottom / 2;
        }
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable d = getDrawable();
        Rect rect = d.getBounds();
        if (fm != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            int fontHeight = fmPaint.bottom - fmPaint.top;
            int drHeight = rect.bottom - rect.top;
            int quarterFontHeight = fontHeight / 4;
            // Example: a font height of 40 and a drawable height of 60 give quarter 10, top 20 and
            // bottom 40. So ascent and top become -40, descent and bottom 20, and the line is 60
            // tall. Nothing is changed when fm is null.
            int top = drHeight / 2 - quarterFontHeight;
            int bottom = drHeight / 2 + quarterFontHeight;
            fm.ascent = -bottom;
            fm.top = -bottom;
            fm.bottom = top;
            fm.descent = top;
        }
        // The advance width is the right edge of the drawable's bounds.
        return rect.right;
    }
}
