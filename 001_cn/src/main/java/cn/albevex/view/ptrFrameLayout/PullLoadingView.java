/*
 * Draws an arrow bitmap and, over it, only the lower slice of a progress bitmap, with the slice's
 * size following the pull distance. setPullPosition turns a pull height into a multiple of the
 * bitmap height. setSrcTop turns that into srcRect's top edge. onDraw paints the slice at the same
 * spot it has in the source image, so the fill rises from the bottom.
 */
package cn.albevex.view.ptrFrameLayout;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ImageView;

public class PullLoadingView extends ImageView {
    private Rect srcRect;
    private Paint paint;
    private Bitmap progressBitmap;
    private Bitmap arrowBitmap;

    public PullLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        arrowBitmap = BitmapFactory.decodeResource(getResources(), 2131233129);
        progressBitmap = BitmapFactory.decodeResource(getResources(), 2131233130);
        paint = new Paint();
        // The full rectangle means the whole progress image is drawn until a pull position is set.
        srcRect = new Rect(0, 0, progressBitmap.getWidth(), progressBitmap.getHeight());
    }

    /**
     * 设置下拉高度
     */
    public void setPullPosition(int pullHeight) {
        // With a 100-pixel bitmap, a pull of 150 gives h 1.5 and top 0.5, so setSrcTop puts
        // srcRect.top at 50 and the lower half shows. A pull of 200 or more shows the whole image.
        float h = (float) pullHeight / (float) getBitmapHeight();
        float top = h - 1;
        setSrcTop(top);
    }

    public int getBitmapHeight() {
        return progressBitmap.getHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 图片居中显示
        canvas.translate(getWidth() / 2 - progressBitmap.getWidth() / 2, 0);
        canvas.drawBitmap(arrowBitmap, 0, 0, paint);
        canvas.drawBitmap(progressBitmap, srcRect, srcRect, paint);
    }

    public void setSrcTop(float h) {
        // The value is clamped only from above. Negative input pushes top past the bitmap's
        // height.
        h = h > 1 ? 1 : h;
        h = 1 - h;
        srcRect.top = (int) (h * progressBitmap.getHeight());
        postInvalidate();
    }

    public void setMode(int mode) {
    }

    public void setCompleteCallback(CompleteCallback completeCallback) {
    }

    public interface CompleteCallback {

    }

    public void setMaxPullY(float maxPullY) {
    }

}
