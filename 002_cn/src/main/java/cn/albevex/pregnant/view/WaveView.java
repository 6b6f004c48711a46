/*
 * Draws an animated wave as one vertical line per pixel column, rising from the bottom edge.
 * initAttributes reads the colour, sets up the stroke paint and precomputes one sine period across
 * the screen width in sinPoints. Each onDraw rotates those heights into wavePoints by phaseOffset,
 * draws them, advances the offset by stepSize and schedules the next frame about 35 ms after the
 * current one started, so the animation keeps itself running while the view is drawn.
 */
package cn.albevex.pregnant.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import cn.albevex.pregnant.ResourceIds;
import cn.albevex.pregnant.util.ScreenUtils;

/**
 * 水波动画UI
 *
 */
public class WaveView extends View {
    private Paint paint;

    private int bgColor;  //画笔颜色

    /**
     * Fixed height in pixels added under every wave column, so bars never drop to the bottom edge.
     */
    private int baseline = 40;

    private float[] sinPoints;  //y坐标

    private float[] wavePoints;

    /**
     * Number of columns; set to the screen width, not the view width.
     */
    private int pointCount = 0;

    /**
     * How far the wave is shifted right this frame. It is kept in 0..pointCount-1 so both array
     * copies in shiftWave have non-negative lengths.
     */
    private int phaseOffset = 0;

    /**
     * Used both as the stroke width and as the per-frame shift, so adjacent 8 px strokes overlap
     * and the wave moves 8 px per frame.
     */
    private final int stepSize = 8;

    public WaveView(Context context) {
        super(context);
        initAttributes(context, null);
    }

    /**
     * Every constructor calls initAttributes.
     */
    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public WaveView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, ResourceIds.Styleable.WaveViewStyle);
        bgColor = typedArray.getColor(ResourceIds.Styleable.WaveViewStyle_BgColor, Color.parseColor("#fc609a"));
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(bgColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stepSize);
        // The arrays are sized here, so the sine values must be computed after pointCount is set.
        pointCount = ScreenUtils.getScreenWidth(context);
        getsinpoints();
        wavePoints = new float[pointCount];
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void getsinpoints() {  //计算正弦波函数的y坐标
        sinPoints = new float[pointCount]; //初始化数组大小

        for (int index = 0; index < pointCount; index++) {
            // Gives one full sine period across the width, with values from -15 to 55 around an
            // offset of 20.
            sinPoints[index] = (float) (35 * Math.sin(2 * Math.PI * index / pointCount)) + 20;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With zero columns nothing is drawn and no next frame is posted, so the animation does
        // not start.
        if (wavePoints.length == 0) {
            super.onDraw(canvas);
        } else {
            long start = System.currentTimeMillis();
            // 但此时wavePoints是一个正玄波曲线退后phaseOffset个位置的点的一个值
            shiftWave();
            // 逐列画竖线
            for (int index = 0; index < pointCount; index++) {
                // Each line runs from the bottom edge up by baseline plus the wave value, so bar
                // heights range from 25 to 95 px.
                canvas.drawLine(index, getHeight(), index, getHeight() - baseline - wavePoints[index], paint);
            }

            phaseOffset += stepSize;
            // Wraps to 0 instead of subtracting, so with a width that is not a multiple of 8 the
            // wave jumps slightly at the wrap.
            if (phaseOffset >= pointCount) {
                phaseOffset = 0;
            }

            long end = System.currentTimeMillis();
            int time = 0;
            // Targets one frame every 35 ms: a draw that took 10 ms waits 25 ms, and a draw slower
            // than 35 ms reschedules at once.
            if ((end - start) < 35) {
                time = (int) (35 - (end - start));
            }
            this.postInvalidateDelayed(time);
        }
    }

    private void shiftWave() {
        // Rotates right by phaseOffset, so wavePoints[i] = sinPoints[(i - phaseOffset) mod n];
        // with n=1080 and offset 8, wavePoints[8] is sinPoints[0] and wavePoints[0] is
        // sinPoints[1072].
        int sinOffset = sinPoints.length - phaseOffset;
        System.arraycopy(sinPoints, 0, wavePoints, phaseOffset, sinOffset);
        System.arraycopy(sinPoints, sinOffset, wavePoints, 0, phaseOffset);
    }

}
