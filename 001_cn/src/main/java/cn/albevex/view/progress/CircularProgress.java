package cn.albevex.view.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * An indeterminate round spinner shown while a picture loads: an arc that turns and grows and
 * shrinks, drawn in the middle of the view. It animates only while shown; callers hide it with
 * setVisibility(GONE) when the load ends.
 */
public class CircularProgress extends View {

    private static final int DEFAULT_SIZE_DP = 40;
    private static final float STROKE_DP = 3f;
    /** One turn of the arc, in milliseconds. */
    private static final long TURN_MS = 1000;
    /** One grow-and-shrink of the sweep, in milliseconds. */
    private static final long SWEEP_MS = 1500;
    private static final float MIN_SWEEP = 20f;
    private static final float MAX_SWEEP = 280f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final float density;
    private long startTime;

    public CircularProgress(Context context) {
        this(context, null);
    }

    public CircularProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircularProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = context.getResources().getDisplayMetrics().density;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(STROKE_DP * density);
        paint.setColor(Color.WHITE);
        startTime = SystemClock.uptimeMillis();
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = Math.round(DEFAULT_SIZE_DP * density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = paint.getStrokeWidth();
        float diameter = Math.min(Math.round(DEFAULT_SIZE_DP * density),
                Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom())) - stroke;
        if (diameter <= 0) {
            return;
        }
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        oval.set(cx - diameter / 2, cy - diameter / 2, cx + diameter / 2, cy + diameter / 2);

        long elapsed = SystemClock.uptimeMillis() - startTime;
        float rotation = (elapsed % TURN_MS) * 360f / TURN_MS;
        float phase = (elapsed % SWEEP_MS) / (float) SWEEP_MS;
        // Grows during the first half, shrinks during the second.
        float wave = phase < 0.5f ? phase * 2 : (1 - phase) * 2;
        float sweep = MIN_SWEEP + (MAX_SWEEP - MIN_SWEEP) * wave;
        canvas.drawArc(oval, rotation, sweep, false, paint);
        if (isShown()) {
            postInvalidateOnAnimation();
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == VISIBLE) {
            invalidate();
        }
    }
}
