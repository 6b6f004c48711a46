/*
 * An ImageView that sizes itself to an aspect ratio supplied through setImageWidth and
 * setImageHeight and draws bitmap images with 8dp rounded corners. onMeasure takes the constrained
 * dimension from the parent (width first, otherwise height) and derives the other from that ratio,
 * falling back to ImageView's own measuring while imageWidth is 0. Changes made through
 * setImageBitmap or setImageDrawable are reported to an optional listener, with true meaning the
 * image was cleared. onDraw clips BitmapDrawable content by drawing a rounded rectangle into an
 * offscreen layer and compositing the bitmap onto it.
 */
package cn.albevex.view.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class ScaleImageView extends ImageView {
    private Bitmap bitmap;
    /**
     * Recomputed on each measure: true when width drives the size, false when height does.
     */
    private boolean matchParent = false;
    private int imageWidth;
    private int imageHeight;

    private OnImageChangeListener imageChangeListener;

    public static interface OnImageChangeListener {
        public void onImageChanged(boolean morph);
    }

    public ScaleImageView(Context context) {
        super(context);
        init();
    }

    public ScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ScaleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setScaleType(ScaleType.FIT_XY);
    }


    @Override
    public void setImageBitmap(Bitmap bm) {
        bitmap = bm;
        super.setImageBitmap(bitmap);
        if (imageChangeListener != null) {
            // The flag is true only for a null bitmap, meaning the image was cleared.
            imageChangeListener.onImageChanged(bitmap == null ? true : false);
        }
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (imageChangeListener != null) {
            imageChangeListener.onImageChanged(drawable == null ? true : false);
        }
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
    }


    public OnImageChangeListener getImageChangeListener() {
        return imageChangeListener;
    }

    public void setImageChangeListener(OnImageChangeListener imageChangeListener) {
        this.imageChangeListener = imageChangeListener;
    }

    public void setImageWidth(int imageWidth) {
        this.imageWidth = imageWidth;
    }

    public void setImageHeight(int imageHeight) {
        this.imageHeight = imageHeight;
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
        // Width takes priority: if both dimensions are constrained, the height is derived from the
        // width.
        if (widthSpecMode == MeasureSpec.EXACTLY || widthSpecMode == MeasureSpec.AT_MOST)
            matchParent = true;
        else if (heightSpecMode == MeasureSpec.EXACTLY
                || heightSpecMode == MeasureSpec.AT_MOST)
            matchParent = false;
        else
            throw new IllegalStateException(
                    "width or height needs to be set to match_parent or a specific dimension");
        if (imageWidth == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            if (matchParent) {
                int desiredWidth = widthSpecSize;
                // With a 400x300 ratio and a width of 1080 this gives 810; if the parent allows
                // only 600, the height becomes 600 and the width 600*400/300 = 800.
                int desiredHeight = desiredWidth * imageHeight / imageWidth;
                if (heightSpecSize > 0 && desiredHeight > heightSpecSize) {
                    desiredHeight = heightSpecSize;
                    desiredWidth = desiredHeight * imageWidth / imageHeight;
                }
                setScaleType(ScaleType.FIT_XY);
                setMeasuredDimension(desiredWidth, desiredHeight);
            } else {
                int paddingY = 0;
                if (getParent() != null && getParent().getParent() != null) {
                    // In height-driven mode the grandparent must be a RelativeLayout, otherwise
                    // this cast throws; its vertical padding is subtracted from the height only.
                    paddingY += ((RelativeLayout) getParent().getParent()).getPaddingTop();
                    paddingY += ((RelativeLayout) getParent().getParent()).getPaddingBottom();
                }
                // The width uses the full height before the padding is removed, so the drawn ratio
                // is slightly wider than the image ratio when padding is present.
                int desiredWidth = heightSpecSize * imageWidth / imageHeight;
                int desiredHeight = heightSpecSize - paddingY;
                setMeasuredDimension(desiredWidth, desiredHeight);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 以8dp圆角裁剪绘制图片
        Drawable drawable = getDrawable();
        // The corner radius is 8dp converted to pixels, for example 24px at density 3.0.
        float dpi = getContext().getResources().getDisplayMetrics().density * 8;
        if (drawable instanceof BitmapDrawable && dpi > 0) {
            Paint paint = ((BitmapDrawable) drawable).getPaint();
            RectF rect = new RectF(0, 0, getWidth(), getHeight());
            // The offscreen layer keeps SRC_IN from compositing against whatever was drawn below
            // this view.
            int saveCount = canvas.saveLayer(rect, null, Canvas.MATRIX_SAVE_FLAG |
                    Canvas.CLIP_SAVE_FLAG |
                    Canvas.HAS_ALPHA_LAYER_SAVE_FLAG |
                    Canvas.FULL_COLOR_LAYER_SAVE_FLAG |
                    Canvas.CLIP_TO_LAYER_SAVE_FLAG);
            paint.setAntiAlias(true);
            canvas.drawARGB(0, 0, 0, 0);
            paint.setColor(0xFFFFFFFF);
            // This rounded rectangle acts as the mask; SRC_IN then keeps the bitmap pixels only
            // where the mask is opaque.
            canvas.drawRoundRect(rect, dpi, dpi, paint);
            Xfermode xfermode = paint.getXfermode();
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            super.onDraw(canvas);
            // The drawable's shared paint is restored so other draws of the same BitmapDrawable do
            // not keep the SRC_IN mode.
            paint.setXfermode(xfermode);
            canvas.restoreToCount(saveCount);
            // Runs on every rounded draw and removes any background resource.
            setBackgroundResource(0);
        } else {
            super.onDraw(canvas);
        }
    }
}
