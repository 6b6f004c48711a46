/*
 * Image view that tints itself: onDraw lets ImageView paint the image, then fills a rectangle of
 * the measured size over it with the shared paint, and setColor changes that paint's color and
 * requests a redraw.
 */
package cn.albevex.post.postslist.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class OuterLayerImageView extends ImageView {
    private int color = Color.parseColor("#33030303");//外层颜色

    private Paint paint = new Paint();

    public OuterLayerImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OuterLayerImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        paint.setAntiAlias(true); // 消除锯齿
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Drawn after super.onDraw so the fill covers the image; it spans the measured width and
        // height, so a zero-sized view draws nothing.
        canvas.drawRect(0, 0, getMeasuredWidth(), getMeasuredHeight(), paint);
    }

    public void setColor(int color) {
        this.color = color;
        paint.setColor(color);
        invalidate();
    }
}
