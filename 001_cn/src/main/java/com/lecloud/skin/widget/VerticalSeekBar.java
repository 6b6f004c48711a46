/*
 * Seek bar drawn and touched vertically, with 0 at the bottom. Drawing, measuring and sizing swap
 * width and height, so the horizontal logic of AbsSeekBar works in a rotated frame. Touches are
 * turned into progress from the vertical position, and the superclass's private fields and methods
 * are reached through reflection. Start and stop of touch tracking are reported to an optional
 * VerticalSeekBarListener.
 */
package com.lecloud.skin.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsSeekBar;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class VerticalSeekBar extends AbsSeekBar {

    private VerticalSeekBarListener listener;

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.seekBarStyle);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas c) {
        // Rotating by -90 degrees and shifting by the height makes the horizontal track run from
        // bottom to top.
        c.rotate(-90);
        c.translate(-getHeight(), 0);

        super.onDraw(c);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec,
                                          int heightMeasureSpec) {
        // The specs are swapped so the superclass measures a horizontal bar, and then the result
        // is swapped back.
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The swapped size makes the superclass lay out its track along the view's height.
        super.onSizeChanged(h, w, oldw, oldh);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Read the hidden AbsSeekBar flag; assume seekable if it can't be read
        boolean userSeekable;
        try {
            Field field = getClass().getSuperclass().getDeclaredField("mIsUserSeekable");
            field.setAccessible(true);
            userSeekable = field.getBoolean(this);
        } catch (Exception e) {
            e.printStackTrace();
            userSeekable = true;
        }

        // When the bar is disabled or not user-seekable, the touch is declined so it can go
        // elsewhere.
        if (!userSeekable || !isEnabled()) {
            return false;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                setPressed(true);
                onStartTrackingTouch();

                updateProgressFromTouch(event);
                break;

            case MotionEvent.ACTION_MOVE:
                updateProgressFromTouch(event);
                try {
                    // This calls the private attemptClaimDrag of the superclass; if it fails, the
                    // error is only printed.
                    Method method = getClass().getSuperclass().getDeclaredMethod("attemptClaimDrag");
                    method.setAccessible(true);
                    method.invoke(this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case MotionEvent.ACTION_UP:
                updateProgressFromTouch(event);
                onStopTrackingTouch();

                setPressed(false);
                invalidate();
                break;

            case MotionEvent.ACTION_CANCEL:
                onStopTrackingTouch();
                setPressed(false);
                invalidate();
                break;
        }
        return true;
    }

    /**
     * Because of the rotation, left and right padding act as bottom and top, and y is measured up
     * from the bottom. Example: height 200, both paddings 10, a touch at getY 110 gives y 90 and a
     * scale of (90-10)/180 ≈ 0.44, so with max 100 the progress is 44 plus the touch offset.
     */
    protected void updateProgressFromTouch(MotionEvent event) {

        final int height = getHeight();
        final int available = height - getPaddingLeft() - getPaddingRight();
        int y = (int) (height - event.getY());
        float scale;
        float progress = 0;
        // Touches in the padding bands clamp to 0 or to the full scale, and only the middle band
        // reads mTouchProgressOffset.
        if (y < getPaddingLeft()) {
            scale = 0.0f;
        } else if (y > height - getPaddingRight()) {
            scale = 1.0f;
        } else {
            scale = (float) (y - getPaddingLeft()) / (float) available;
            try {
                Field field = getClass().getSuperclass().getDeclaredField("mTouchProgressOffset");
                field.setAccessible(true);
                progress = field.getFloat(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        progress += scale * getMax();

        // Call ProgressBar.setProgress(int, boolean) so the change counts as from the user
        try {
            Method method = getClass().getSuperclass().getSuperclass()
                    .getDeclaredMethod("setProgress", int.class, boolean.class);
            method.setAccessible(true);
            method.invoke(this, (int) progress, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Listener calls do nothing when no listener is set.
     */
    void onStartTrackingTouch() {
        if (listener != null) {
            listener.onStartTrackingTouch(this);
        }
    }

    void onStopTrackingTouch() {
        if (listener != null) {
            listener.onStopTrackingTouch(this);
        }
    }

    public void setListener(VerticalSeekBarListener listener) {
        this.listener = listener;
    }
}
