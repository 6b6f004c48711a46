// Stand-in for Android Cropper (com.edmodo.cropper), which no registry serves: the crop image view, which
// the app subclasses. It shows the bitmap with a crop window (at first the image inset by 10%)
// that is moved by dragging inside it and resized by dragging a corner; getCroppedImage() returns the part
// of the bitmap under the window.
package com.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

public class CropImageView extends ImageView {
    private final RectF mWindow = new RectF();
    private final RectF mImage = new RectF();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mTouchRadius;
    private int mCorner = -1;
    private boolean mMoving;
    private float mLastX;
    private float mLastY;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CropImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setScaleType(ScaleType.FIT_CENTER);
        mTouchRadius = 24 * context.getResources().getDisplayMetrics().density;
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(Color.WHITE);
        mPaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        mWindow.setEmpty();
        invalidate();
    }

    public Bitmap getCroppedImage() {
        Drawable d = getDrawable();
        if (!(d instanceof BitmapDrawable) || !updateImageRect()) {
            return null;
        }
        Bitmap bitmap = ((BitmapDrawable) d).getBitmap();
        Matrix inverse = new Matrix();
        getImageMatrix().invert(inverse);
        RectF crop = new RectF(mWindow);
        crop.offset(-getPaddingLeft(), -getPaddingTop());
        inverse.mapRect(crop);
        int left = Math.max(0, Math.round(crop.left));
        int top = Math.max(0, Math.round(crop.top));
        int width = Math.min(bitmap.getWidth() - left, Math.round(crop.width()));
        int height = Math.min(bitmap.getHeight() - top, Math.round(crop.height()));
        if (width <= 0 || height <= 0) {
            return bitmap;
        }
        return Bitmap.createBitmap(bitmap, left, top, width, height);
    }

    /** The displayed image's rectangle in view coordinates; sets the first crop window. */
    private boolean updateImageRect() {
        Drawable d = getDrawable();
        if (d == null || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            return false;
        }
        mImage.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        getImageMatrix().mapRect(mImage);
        mImage.offset(getPaddingLeft(), getPaddingTop());
        if (mWindow.isEmpty() || !mImage.contains(mWindow)) {
            mWindow.set(mImage);
            mWindow.inset(mImage.width() * 0.1f, mImage.height() * 0.1f);
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (updateImageRect()) {
            canvas.drawRect(mWindow, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!updateImageRect()) {
            return super.onTouchEvent(event);
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mCorner = nearCorner(x, y);
                mMoving = mCorner < 0 && mWindow.contains(x, y);
                mLastX = x;
                mLastY = y;
                getParent().requestDisallowInterceptTouchEvent(mCorner >= 0 || mMoving);
                return mCorner >= 0 || mMoving;
            case MotionEvent.ACTION_MOVE:
                if (mMoving) {
                    float dx = Math.max(mImage.left - mWindow.left, Math.min(mImage.right - mWindow.right, x - mLastX));
                    float dy = Math.max(mImage.top - mWindow.top, Math.min(mImage.bottom - mWindow.bottom, y - mLastY));
                    mWindow.offset(dx, dy);
                } else if (mCorner >= 0) {
                    float min = mTouchRadius * 2;
                    float cx = Math.max(mImage.left, Math.min(mImage.right, x));
                    float cy = Math.max(mImage.top, Math.min(mImage.bottom, y));
                    if (mCorner == 0 || mCorner == 2) {
                        mWindow.left = Math.min(cx, mWindow.right - min);
                    } else {
                        mWindow.right = Math.max(cx, mWindow.left + min);
                    }
                    if (mCorner < 2) {
                        mWindow.top = Math.min(cy, mWindow.bottom - min);
                    } else {
                        mWindow.bottom = Math.max(cy, mWindow.top + min);
                    }
                }
                mLastX = x;
                mLastY = y;
                invalidate();
                return true;
            default:
                mCorner = -1;
                mMoving = false;
                return true;
        }
    }

    /** 0 top-left, 1 top-right, 2 bottom-left, 3 bottom-right, or -1. */
    private int nearCorner(float x, float y) {
        float[][] corners = {{mWindow.left, mWindow.top}, {mWindow.right, mWindow.top},
                {mWindow.left, mWindow.bottom}, {mWindow.right, mWindow.bottom}};
        for (int i = 0; i < corners.length; i++) {
            if (Math.hypot(x - corners[i][0], y - corners[i][1]) <= mTouchRadius) {
                return i;
            }
        }
        return -1;
    }
}
