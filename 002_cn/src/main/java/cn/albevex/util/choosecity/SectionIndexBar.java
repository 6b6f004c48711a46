/*
 * Draws an alphabetical section strip along the right edge of a list, plus a large centred preview
 * bubble for the touched letter, and scrolls the list to that section as the finger moves. The
 * host view must forward onSizeChanged, onDraw and onTouchEvent. onSizeChanged builds the strip
 * rectangle that drawing and hit tests read, so it has to run before the other two. Visibility is
 * a four-state machine whose alpha is animated by a FadeHandler that reads and writes this
 * object's state, alpha and listView fields. Sections and their list positions come from the
 * adapter's SectionIndexer.
 */
package cn.albevex.util.choosecity;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.SectionIndexer;

public class SectionIndexBar {

	private float touchDownX = -1, touchDownY = -1;

	// 自动隐藏指示条
	boolean autoHide = false;
	// 绘制字母列表
	private Paint backgroundPaint = new Paint();
	private Paint textPaint = new Paint();
	private boolean showBackground = false;
	private int backgroundColor = Color.WHITE;
	private int indexColor = Color.BLACK;
	private RectF indexRect = null;
	// 状态值
	public static final int STATE_HIDDEN = 0;
	public static final int STATE_SHOWING = 1;
	public static final int STATE_SHOWN = 2;
	public static final int STATE_HIDING = 3;
	/**
	 * Changed through setState, which also starts or cancels the fade messages.
	 */
	int state = STATE_HIDDEN;
	// 渐变处理
	float alpha; // 透明度
	private Handler handler = new FadeHandler(this);
	private int width, height;
	// 传入参数
	ListView listView = null;
	// 列表字母排序
	private SectionIndexer sectionIndexer = null;
	private String[] sections = null;

	private int selectedSection = -1;
	private boolean touching = false;

	private float density;
	private float scaledDensity;
	private float letterWidth;
	private float bubbleInset;
	private float padding;

	/**
	 * Sizes are density-scaled: a 30 dp strip, a 5 dp bubble inset, 12 sp index text and zero
	 * padding. The list's adapter must already be set, because its sections are read once here.
	 */
	public SectionIndexBar(Context context, ListView listView) {
		super();
		this.density = context.getResources().getDisplayMetrics().density;
		this.scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
		this.listView = listView;
		setAdapter(this.listView.getAdapter());
		letterWidth = 30 * density;
		padding = 0 * density;
		bubbleInset = 5 * density;
		backgroundPaint.setAntiAlias(true);
		textPaint.setAntiAlias(true);
		textPaint.setTextSize(12 * scaledDensity);
	}

	public void drawBackground(Canvas canvas) {
		backgroundPaint.setColor(backgroundColor);
		backgroundPaint.setAlpha(0);
		canvas.drawRoundRect(indexRect, 5 * density, 5 * density,
				backgroundPaint);
	}

	public void drawLetters(Canvas canvas) {
		textPaint.setColor(0x666666);
		textPaint.setAlpha((int) (255 * alpha));
		// The strip height is split evenly among the letters, e.g. 520 px over 26 sections gives
		// 20 px slots. paddingTop then centres the text's ascent-to-descent height inside each
		// slot.
		float sectionHeight = (indexRect.height() - 2 * padding)
				/ sections.length;
		float paddingTop = (sectionHeight - (textPaint.descent() - textPaint
				.ascent())) / 2;

		for (int i = 0; i < sections.length; i++) {
			// Centres each letter horizontally within the strip width.
			float paddingLeft = (letterWidth - textPaint
					.measureText(sections[i])) / 2;
			// Subtracting the negative ascent turns the slot's top into the text baseline.
			canvas.drawText(sections[i], paddingLeft + indexRect.left, indexRect.top + padding
					+ i * sectionHeight + paddingTop - textPaint.ascent(),
					textPaint);
		}
	}

	public void drawPreview(Canvas canvas) {
		if (selectedSection >= 0) {
			// New paint objects are built on every frame while a section is selected.
			Paint previewPaint = new Paint();
			previewPaint.setColor(0x64CD0F);
			previewPaint.setAlpha(255);
			previewPaint.setAntiAlias(true);
			int shadowColor = Color.argb(64, 0, 0, 0);
			previewPaint.setShadowLayer(3, 0, 0, shadowColor);

			Paint previewTextPaint = new Paint();
			previewTextPaint.setColor(0xFFFFFFFF);
			previewTextPaint.setAntiAlias(true);
			previewTextPaint.setTextSize(50 * scaledDensity);

			float previewTextWidth = previewTextPaint
					.measureText(sections[selectedSection]);
			// The bubble is square: the text line height plus the inset on each side, centred in
			// the whole view.
			float previewSize = 2 * bubbleInset + previewTextPaint.descent()
					- previewTextPaint.ascent();
			RectF previewRect = new RectF((width - previewSize) / 2,
					(height - previewSize) / 2,
					(width - previewSize) / 2 + previewSize, (height - previewSize)
							/ 2 + previewSize);
			canvas.drawRoundRect(previewRect, 5 * density, 5 * density,
					previewPaint);
			// The letter is centred horizontally, with its baseline one inset below the bubble
			// top. The ±1 px are fixed nudges.
			canvas.drawText(sections[selectedSection],
					previewRect.left + (previewSize - previewTextWidth) / 2
							- 1, previewRect.top + bubbleInset
							- previewTextPaint.ascent() + 1, previewTextPaint);
		}
	}

	/**
	 * Nothing is drawn while hidden. The letters are drawn after the preview, so they sit over it
	 * where the two overlap.
	 */
	public void onDraw(Canvas canvas) {
		if (state == STATE_HIDDEN) {
			return;
		}
		// draw background
		if (showBackground) {
			drawBackground(canvas);
		}
		// draw preview and letters
		if (sections != null && sections.length > 0) {
			drawPreview(canvas);
			drawLetters(canvas);
		}
	}

	/**
	 * Returns true only for events the bar consumes: a down inside the visible strip and each move
	 * of that gesture. An up is not reported as handled.
	 */
	public boolean onTouchEvent(MotionEvent event) {
		boolean handled = false;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			touchDownX = event.getX();
			touchDownY = event.getY();
			// A down on a hidden bar is ignored and left to the list. Inside the visible strip it
			// pins the bar shown, which cancels any pending fade, and jumps the list to the
			// touched section.
			if (state != STATE_HIDDEN && isInside(event.getX(), event.getY())) {
				setState(STATE_SHOWN);
				handled = true;
				touching = true;
				selectedSection = getSectionForY(event.getY());
				listView.setSelection(sectionIndexer
						.getPositionForSection(selectedSection));
			}
			break;

		case MotionEvent.ACTION_MOVE:
			if (touching) {
				// Moves outside the strip keep the last section, but they are still consumed while
				// the finger is down.
				if (isInside(event.getX(), event.getY())) {
					selectedSection = getSectionForY(event.getY());
					listView.setSelection(sectionIndexer
							.getPositionForSection(selectedSection));
				}
				handled = true;
			}
			break;

		case MotionEvent.ACTION_UP:
			if (touching) {
				touching = false;
				// Clearing the selection removes the preview bubble on the next draw.
				selectedSection = -1;
			}

			// With auto-hide on, lifting the finger starts the delayed fade-out.
			if (autoHide && state == STATE_SHOWN) {
				setState(STATE_HIDING);
			}
			break;
		}

		return handled;
	}

	/**
	 * The strip runs the full height at the right edge, e.g. w=1080 with 30 dp at density 3 puts
	 * its left edge at 990.
	 */
	public void onSizeChanged(int w, int h, int oldw, int oldh) {
		this.width = w;
		this.height = h;
		this.indexRect = new RectF(w - padding - letterWidth, padding, w
				- padding, h - padding);
	}

	public void show() {
		// The fade-in starts only from the hidden state; showing and shown are left as they are.
		if (state == STATE_HIDDEN) {
			setState(STATE_SHOWING);
		} else if (state == STATE_HIDING) {
			setState(STATE_HIDING);
		}
	}

	public void hide() {
		if (state == STATE_SHOWN) {
			setState(STATE_HIDING);
		}
	}

	/**
	 * An adapter that is neither a SectionIndexer nor a CityArrayAdapter leaves the previous
	 * indexer and sections in place. getSections must return a String array, or the cast throws.
	 */
	public void setAdapter(Adapter adapter) {
		if (adapter instanceof SectionIndexer) {
			this.sectionIndexer = (SectionIndexer) adapter;
			this.sections = (String[]) sectionIndexer.getSections();
		} else if (adapter instanceof CityArrayAdapter) {
			this.sectionIndexer = ((CityArrayAdapter) adapter).getSectionIndexer();
			this.sections = (String[]) sectionIndexer.getSections();
		}
	}

	/**
	 * Values outside 0..3 are ignored. Showing restarts from alpha 0 with an immediate message.
	 * Hiding sets alpha to 1 and waits 3 s before the first fade step. Hidden and shown cancel any
	 * queued message.
	 */
	void setState(int state) {
		if (state < STATE_HIDDEN || state > STATE_HIDING)
			return;
		this.state = state;
		switch (this.state) {
		case STATE_HIDDEN:
			// 清除渐变处理
			handler.removeMessages(0);
			break;
		case STATE_SHOWING:
			// 逐渐渐变成显示
			alpha = 0f;
			scheduleFade(0);
			break;
		case STATE_SHOWN:
			// 清除渐变处理
			handler.removeMessages(0);
			break;
		case STATE_HIDING:
			// 逐渐渐变成隐藏
			alpha = 1f;
			scheduleFade(3000);
			break;
		}
	}

	/**
	 * Only the left, top and bottom edges are tested, so any x right of the strip's left edge
	 * counts as inside.
	 */
	private boolean isInside(float x, float y) {
		if (x < indexRect.left || y < indexRect.top
				|| y > indexRect.top + indexRect.height())
			return false;
		return true;
	}

	/**
	 * Maps y to a slot index, clamped to the first and last section, e.g. y=250 with a top of 0
	 * and 20 px slots gives 12.
	 */
	private int getSectionForY(float y) {
		if (sections == null || sections.length == 0)
			return 0;
		if (y < indexRect.top + padding) {
			return 0;
		}
		if (y >= indexRect.top + indexRect.height() - padding) {
			return sections.length - 1;
		}
		return (int) ((y - indexRect.top - padding) / ((indexRect.height() - 2 * padding) / sections.length));
	}

	/**
	 * At most one fade message stays queued: earlier what-0 messages are removed before a new one
	 * is posted delay ms from now.
	 */
	void scheduleFade(long delay) {
		handler.removeMessages(0);
		handler.sendEmptyMessageAtTime(0, SystemClock.uptimeMillis() + delay);
	}

	public void setAutoHide(boolean autoHide) {
		this.autoHide = autoHide;
	}

	public void setShowBackground(boolean showBackground) {
		this.showBackground = showBackground;
	}

	public void setIndexColor(int indexColor) {
		this.indexColor = indexColor;
	}

}
