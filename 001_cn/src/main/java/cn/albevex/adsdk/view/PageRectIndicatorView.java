/*
 * Draws a row of dot bitmaps, one per page, using the selected bitmap at selectedIndex and the
 * grey one elsewhere. Both bitmaps are loaded once in init, and onDraw redraws the whole row each
 * frame through drawIndicators. With pageCount 0 the loop draws nothing.
 */
package cn.albevex.adsdk.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import cn.albevex.adsdk.DrawableIds;

/**
 * Desc: 翻页指示器
 *
 */

public class PageRectIndicatorView extends View {
    private Bitmap normalBitmap = null;
    private Bitmap selectedBitmap = null;
    private int pageCount;
    private int selectedIndex;
    /**
     * 0 centres the row, 1 right-aligns it, and any other value starts the first dot at x = 0.
     */
    private int gravity = 0;
    private Paint paint;

    public PageRectIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        paint = new Paint();
        paint.setDither(false);
        // The cast throws ClassCastException if the resource is not a BitmapDrawable.
        normalBitmap = ((BitmapDrawable)ContextCompat.getDrawable(context, DrawableIds.todo_dot_grey)).getBitmap();
        selectedBitmap = ((BitmapDrawable) ContextCompat.getDrawable(context, DrawableIds.todo_dot_black)).getBitmap();
    }

    /**
     * 绘制指示器
     */
    private void drawIndicators(Canvas canvas) {
        int localLayoutWidth = getWidth();
        int localLayoutHeight = getHeight();
        int imageHeight = normalBitmap.getHeight();
        // Subtracting a quarter of the dot height: a 40 px view with 16 px dots gives 20 - 4 = 16.
        float xPos = 0, yPos = (localLayoutHeight / 2.0f) - (imageHeight / 4.0f);
        if (gravity == 0) {
            // Centring assumes 20 px per dot; width 300 with 5 pages gives 150 - 50 + 5 = 105.
            xPos = (localLayoutWidth / 2.0f) - (pageCount / 2.0f) * 20 + 5;
        } else if (gravity == 1) {
            // Reserves dot width plus 10 for each unselected dot, the selected width and a 10 px
            // right margin; width 300, 5 pages, 10 px dots gives 300 - 80 - 10 - 10 = 200, so the
            // last dot ends at 290.
            xPos = localLayoutWidth - (pageCount - 1) * (normalBitmap.getWidth() + 10) - selectedBitmap.getWidth() - 10;
        }
        for (int i = 0; i < pageCount; i++) {
            // Each step advances by the drawn bitmap's own width plus a 10 px gap, so differing
            // bitmap sizes keep even spacing.
            if (i == selectedIndex) {
                canvas.drawBitmap(selectedBitmap, xPos, yPos, paint);
                xPos += selectedBitmap.getWidth() + 10;
            } else {
                canvas.drawBitmap(normalBitmap, xPos, yPos, paint);
                xPos += normalBitmap.getWidth() + 10;
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawIndicators(canvas);
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }
}
