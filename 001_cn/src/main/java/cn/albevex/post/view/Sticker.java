package cn.albevex.post.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

/**
 * One sticker of a StickerView: a bitmap placed by a matrix, with a delete handle on its top-left
 * corner and a scale handle on its bottom-right corner.
 */
class Sticker {
    final RectF contentRect = new RectF();
    final RectF deleteRect = new RectF();
    final RectF scaleRect = new RectF();
    boolean selected;

    private final Matrix matrix = new Matrix();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float handleRadius;
    private Bitmap bitmap;

    Sticker(Context context) {
        handleRadius = 12 * context.getResources().getDisplayMetrics().density;
    }

    /**
     * Places the bitmap in the middle of the view, selected.
     */
    void init(Bitmap bmp, View parent) {
        bitmap = bmp;
        matrix.reset();
        matrix.postTranslate((parent.getWidth() - bmp.getWidth()) / 2f, (parent.getHeight() - bmp.getHeight()) / 2f);
        selected = true;
        updateRects();
    }

    void translate(float dx, float dy) {
        matrix.postTranslate(dx, dy);
        updateRects();
    }

    /**
     * Scales about the centre by how much farther from (or nearer to) it the handle was dragged.
     * A sticker is never made smaller than its handles.
     */
    void scale(float x, float y, float dx, float dy) {
        float cx = contentRect.centerX();
        float cy = contentRect.centerY();
        float before = (float) Math.hypot(x - cx, y - cy);
        float after = (float) Math.hypot(x + dx - cx, y + dy - cy);
        if (before <= 0) {
            return;
        }
        float factor = after / before;
        if (factor < 1 && Math.min(contentRect.width(), contentRect.height()) * factor < 2 * handleRadius) {
            return;
        }
        matrix.postScale(factor, factor, cx, cy);
        updateRects();
    }

    void draw(Canvas canvas) {
        canvas.drawBitmap(bitmap, matrix, null);
        if (selected) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.WHITE);
            canvas.drawRect(contentRect, paint);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.RED);
            canvas.drawCircle(deleteRect.centerX(), deleteRect.centerY(), handleRadius, paint);
            paint.setColor(Color.BLUE);
            canvas.drawCircle(scaleRect.centerX(), scaleRect.centerY(), handleRadius, paint);
        }
    }

    private void updateRects() {
        contentRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        matrix.mapRect(contentRect);
        deleteRect.set(contentRect.left - handleRadius, contentRect.top - handleRadius,
                contentRect.left + handleRadius, contentRect.top + handleRadius);
        scaleRect.set(contentRect.right - handleRadius, contentRect.bottom - handleRadius,
                contentRect.right + handleRadius, contentRect.bottom + handleRadius);
    }
}
