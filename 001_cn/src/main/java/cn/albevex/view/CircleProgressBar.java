/*
 * A View that paints a circular progress indicator: a thin outer circle plus a thicker arc whose
 * sweep is progress over maxProgress, drawn in a top-left square whose side is the smaller view
 * dimension. Progress arrives either as increments through setProgress or
 * setProgressNotInUiThread, or as an absolute value through setProgressDone, and each path decides
 * for itself when to request a redraw. Colours come from the CircleProgressBar styleable when the
 * two-argument constructor is used; otherwise fixed defaults apply.
 */
package cn.albevex.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import cn.albevex.activity.ResourceStyleables;

/**
 * 进度条
 */
public class CircleProgressBar extends View {

	private ColorStateList textColor;
	private ColorStateList trackColor;
	private ColorStateList arcColor;

	/** 进度条最大值 */
	private int maxProgress = 100;

	/** 当前进度 */
	private int progress = 0;

	private int strokeWidth = 7;

	private int updateStep = 10;

	private int bgColor = Color.WHITE;

	RectF arcRect = new RectF();
	Paint paint = new Paint();

	public CircleProgressBar(Context context) {
		super(context);
	}

	public CircleProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		setAttributes(attrs);
	}

	public CircleProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Inner arc bounds sit 5 pixels plus half the stroke inside each edge, so with strokeWidth 7
	 * and a 100-pixel side the arc spans 8 to 92.
	 */
	private RectF computeArcBounds(RectF arcRect, int width, int height) {
		arcRect.left = this.strokeWidth / 2 + 5;
		arcRect.top = this.strokeWidth / 2 + 5;
		arcRect.right = width - this.strokeWidth / 2 - 5;
		arcRect.bottom = height - this.strokeWidth / 2 - 5;
		return arcRect;
	}

	private void setAttributes(AttributeSet attrs) {
		TypedArray a = getContext().obtainStyledAttributes(attrs, ResourceStyleables.CircleProgressBar);
		try {
			textColor = a.getColorStateList(0);
			trackColor = a.getColorStateList(1);
			arcColor = a.getColorStateList(2);
		} finally {
			a.recycle();
		}
	}

	public int getBgColor() {
		return this.bgColor;
	}

	public int getMaxProgress() {
		return this.maxProgress;
	}

	public int getProgressStrokeWidth() {
		return this.strokeWidth;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		int outterRadius;
		int width = getWidth();
		int height = getHeight();
		// The drawing area is squared to the smaller side: a 120x100 view draws in a 100x100
		// square at the top-left.
		if (width != height) {
			outterRadius = Math.min(width, height);
			width = outterRadius;
			height = outterRadius;
		} else {
			outterRadius = height;
		}
		paint.setAntiAlias(true);
		paint.setColor(arcColor!=null?arcColor.getDefaultColor():Color.parseColor("#ffffff"));
		canvas.drawColor(Color.TRANSPARENT);
		paint.setStrokeWidth(3);
		paint.setStyle(Paint.Style.STROKE);

		// 画外圆背景
		arcRect.left = this.strokeWidth / 2;
		// The outer circle sits half a stroke in from the edges, spanning 3 to 97 in that square.
		arcRect.top = this.strokeWidth / 2;
		arcRect.right = width - this.strokeWidth / 2;
		arcRect.bottom = height - this.strokeWidth / 2;
		canvas.drawArc(arcRect, -90, 360, false, paint);

		paint.setColor(trackColor!=null?trackColor.getDefaultColor():Color.parseColor("#d7d7d7"));
		arcRect = computeArcBounds(arcRect, outterRadius, height);
		// The sweep runs clockwise from the top, so progress 25 of 100 gives 90 degrees;
		// maxProgress 0 makes the integer percentage below throw ArithmeticException.
		paint.setStrokeWidth(this.strokeWidth);
		// 画圈圈
		canvas.drawArc(arcRect, -90, 360 * ((float) this.progress / this.maxProgress), false, paint);
		paint.setStrokeWidth(1);
		// 百分比文字只用于测量，绘制的是空字符串
		String text = this.progress * 100 / this.maxProgress + "%";

		// Text size is a quarter of the side; the measured width only centres the drawn text.
		int newTextSize = height / 4;
		paint.setTextSize(newTextSize);
		int textWidth = (int) paint.measureText(text, 0, text.length());
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(textColor!=null?textColor.getDefaultColor():Color.parseColor("#d7d7d7"));
		canvas.drawText("", outterRadius / 2 - textWidth / 2, height / 2 + newTextSize / 2, paint);
	}

	public void setBgColor(int bgColor) {
		this.bgColor = bgColor;
	}

	public void setMaxProgress(int maxProgress) {
		this.maxProgress = maxProgress;
	}

	/**
	 * Adds the delta to the running total instead of replacing it, and calls invalidate, so this
	 * must run on the UI thread. It redraws only when the integer percentage is a multiple of
	 * updateStep: 40 of 200 is 20 and redraws, while 45 gives 22 and does not.
	 */
	public void setProgress(int deltaValue) {
		this.progress += deltaValue;
		if (this.progress * 100 / this.maxProgress % this.updateStep == 0) {
			invalidate();
		}
	}

	/**
	 * Sets an absolute value and always posts a redraw, so it may be called from any thread.
	 */
	public void setProgressDone(int progress) {
		this.progress = progress;
		postInvalidate();
	}

	/**
	 * Accumulates like setProgress, but posts a redraw after every change that leaves a nonzero
	 * total, with no step check.
	 */
	public void setProgressNotInUiThread(int deltaValue) {
		this.progress += deltaValue;
		if (this.progress != 0) {
			this.postInvalidate();
		}
	}

	/**
	 * Takes effect on the next draw; this setter does not request one.
	 */
	public void setProgressStrokeWidth(int progressStrokeWidth) {
		this.strokeWidth = progressStrokeWidth;
	}
}
