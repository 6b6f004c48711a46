/*
 * Paints a second logo bitmap over the view's base logo image and reveals it from the bottom up as
 * a caller moves the top edge of one shared source rectangle. Every constructor runs init to set
 * that rectangle up. setSrcTop moves its top and requests a redraw, and onDraw paints only the
 * strip it covers.
 */
package com.handmark.pulltorefresh.library.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.handmark.pulltorefresh.library.R;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;

public class LoadingView extends ImageView {

    private Bitmap logoBitmap;
    private Paint paint;
    private Rect srcRect;

    public LoadingView(Context context) {
        super(context);
        init();
    }

    public LoadingView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init();
    }

    public LoadingView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        init();
    }

    private void init() {
        setImageResource(R.drawable.logo1);
        logoBitmap = NBSBitmapFactoryInstrumentation.decodeResource(getResources(), R.drawable.logo2);
        paint = new Paint();
        // Top equals bottom here, so the rectangle has zero height and none of the overlay shows
        // until setSrcTop moves the top up.
        srcRect = new Rect(0, logoBitmap.getHeight(), logoBitmap.getWidth(), logoBitmap.getHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The same rectangle serves as source and destination, so the strip is copied unscaled to
        // the same pixel position, measured from the canvas origin.
        canvas.drawBitmap(logoBitmap, srcRect, srcRect, paint);
    }

    /**
     * Clamps distance into 0..height. For a 100-pixel bitmap, 150 gives top 100 and shows nothing,
     * while 40 shows the lower 60 rows.
     */
    public void setSrcTop(int distance) {
        if (distance > logoBitmap.getHeight()) {
            srcRect.top = logoBitmap.getHeight();
        } else if (distance < 0) {
            srcRect.top = 0;
        } else {
            srcRect.top = distance;
        }
        postInvalidate();
    }

    public void setSrcTop(float pullToRefreshScrollY) {
        if (pullToRefreshScrollY > 1f) {
            pullToRefreshScrollY = 1f;
        }
        // the pullToRefreshScrollY range is 0~1 and the top range is
        // logoBitmap.getHeight() ~0
        // so we got the 1f - pullToRefreshScrollY
        float value = 1f - pullToRefreshScrollY;

        // For a 100-pixel bitmap, 0.25 gives value 0.75 and top 75, which shows the bottom
        // quarter.
        srcRect.top = (int) (value * logoBitmap.getHeight());
        postInvalidate();
    }

    public int getBitmapHeight() {
        return logoBitmap.getHeight();
    }
}
