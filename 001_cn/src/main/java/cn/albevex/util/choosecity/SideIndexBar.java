/*
 * Draws an alphabetical index strip along the right edge of a ListView, plus an enlarged letter
 * popup for the current touch, and turns touches on the strip into list jumps. The owner must call
 * setSize before draw or handleTouch, because those read the bounds rectangle it builds. A small
 * state machine (INVISIBLE, FADE_IN, VISIBLE, FADE_OUT) driven by a Handler moves progress between
 * 0 and 1, and drawLetters uses progress as the text alpha. Scroll callbacks start the fade-in,
 * touches pin the strip VISIBLE, and FADE_OUT waits 3000 ms before it starts dimming.
 */
package cn.albevex.util.choosecity;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.SectionIndexer;

public class SideIndexBar {
	// 是否点击该区域后弹窗时自动变为隐藏
	private boolean autoHide = false;
	// 新建画笔类
	private Paint bgPaint = new Paint();
	private Paint textPaint = new Paint();

	private float density;
	private float scaledDensity;
	private RectF bounds;
	private int width;
	private int height;
	private float padding;
	/**
	 * Strip width in pixels, 30dp, used both for the bounds and to center each letter
	 * horizontally.
	 */
	private float indexWidth;
	private float popupPadding;

	private boolean showBackground = false;
	private int backgroundColor = Color.WHITE;

	// state，根据缓慢状态进行缓慢的显示和隐藏的效果
	private int state = INVISIBLE;// 最初应该是隐藏的
	private static final int INVISIBLE = 0;
	private static final int FADE_IN = 1;
	private static final int VISIBLE = 2;
	private static final int FADE_OUT = 3;
	// Progress of animations，保存进度
	private float progress;

	// 选择的索引
	private int selectedIndex = -1;
	private boolean touching = false;

	private ListView listView = null;
	private SectionIndexer sectionIndexer = null;

	private String[] sections = null;

	// handler用来推进淡入淡出动画的进度
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (state) {
				// 先做淡入的操作，增加进度
				case FADE_IN:
					// Each tick closes 20% of the gap to 1: 0, 0.2, 0.36, 0.488…; 0.8^n drops
					// below 0.1 after 11 ticks, about 110 ms at 10 ms per tick.
					progress += (1 - progress) * 0.2;
					// 如果进度大于0.9，重置进度，切换成visible状态
					if (progress > 0.9) {
						progress = 1;
						setState(VISIBLE);
					}
					listView.invalidate();
					scheduleNext(10);
					break;
				// visible只是单纯的显示一会儿，一般如果autoHide = false这个状态会一直存在
				case VISIBLE:
					if (autoHide) {
						setState(FADE_OUT);
					}
					break;
				// 再做进度逐渐减少的操作，直到隐藏
				case FADE_OUT:
					// Mirrors the fade-in: progress shrinks by 20% per tick, so 1 reaches below
					// 0.1 after 11 ticks.
					progress -= progress * 0.2;
					if (progress < 0.1) {
						progress = 0;
						setState(INVISIBLE);
					}
					listView.invalidate();
					scheduleNext(10);
					break;
			}
		}
	};


	public SideIndexBar(Context context, ListView listView) {
		density = context.getResources().getDisplayMetrics().density;
		scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
		this.listView = listView;
		setAdapter(listView.getAdapter());
		indexWidth = 30 * density;
		padding = 0 * density;
		popupPadding = 5 * density;

		bgPaint.setAntiAlias(true);
		textPaint.setAntiAlias(true);
		textPaint.setTextSize(12 * scaledDensity);
	}

	// 判断触摸点是否在bounds范围内
	private boolean isTouchInside(float touchX, float touchY) {
		// Only the left, top and bottom edges are tested, so a touch right of bounds.left counts
		// as long as y lies in the strip.
		if (touchX >= bounds.left && touchY >= bounds.top && touchY <= bounds.top + bounds.height()) {
			return true;
		} else {
			return false;
		}
	}

	// 延迟delay毫秒后发送下一次更新消息
	private void scheduleNext(long delay) {
		// Remove messages
		handler.removeMessages(0);
		handler.sendEmptyMessageAtTime(0, SystemClock.uptimeMillis() + delay);//delay:时间

	}

	private int getSectionAt(float y) {
		// Determine where we are
		if (sections == null || sections.length == 0) {
			// Falling back to 0 on an empty section array keeps callers from dividing by zero
			// below.
			return 0;
		} else if (y < bounds.top + padding) {
			return 0;
		} else if (y >= bounds.top + bounds.height() - padding) {
			return sections.length - 1;
		}
		// Each section gets an equal slice of the inner height; with height 260, padding 0 and 26
		// sections a slice is 10 px, so y = top + 55 maps to index 5.
		return (int) ((y - bounds.top - padding) / ((bounds.height() - 2 * padding) / sections.length));
	}

	/**
	 * Out-of-range values are ignored; each accepted state also resets progress and the pending
	 * tick as its animation needs.
	 */
	private void setState(int state) {
		if (state < INVISIBLE || state > FADE_OUT) {
			return;
		}

		this.state = state;

		switch (state) {
			// 隐藏时移除所有消息
			case INVISIBLE:
				handler.removeMessages(0);
				break;
			//逐渐看到
			case FADE_IN:
				progress = 0;
				scheduleNext(0);
				break;
			case VISIBLE:
				handler.removeMessages(0);
				break;
			case FADE_OUT:
				progress = 1;
				// The 3000 ms delay keeps the strip fully visible for three seconds before the
				// first dimming tick runs.
				scheduleNext(3000);
				break;
		}
	}

	/**
	 * Painted in order background, popup, letters, so the letters sit on top of the popup where
	 * they overlap.
	 */
	public void draw(Canvas canvas) {
		// 如果是隐藏的直接return
		if (state == INVISIBLE) return;

		//是否显示背景
		if (showBackground) {
			drawBackground(canvas);
		}
		if (sections != null && sections.length > 0) {
			drawPopup(canvas);
			drawLetters(canvas);
		}
	}

	public void drawPopup(Canvas canvas) {
		if (selectedIndex >= 0) {
			Paint popupPaint = new Paint();
			popupPaint.setColor(0x0064CD0F);
			// setAlpha runs after setColor, so the popup is fully opaque whatever alpha the color
			// value carried.
			popupPaint.setAlpha(0xff);
			popupPaint.setAntiAlias(true);
			popupPaint.setShadowLayer(3, 0, 0, Color.argb(64, 0, 0, 0));

			Paint textPaint = new Paint();
			textPaint.setColor(Color.WHITE);
			textPaint.setAntiAlias(true);
			textPaint.setTextSize(50 * scaledDensity);

			float textWidth = textPaint.measureText(sections[selectedIndex]);
			float fontHeight = textPaint.descent() - textPaint.ascent();
			// The popup is a square whose side is the 50sp font height plus popupPadding on each
			// side, centered in the view's width and height.
			float alphabetSize = fontHeight + 2 * popupPadding;
			RectF rect = new RectF((width - alphabetSize) / 2, (height - alphabetSize) / 2, (width - alphabetSize) / 2 + alphabetSize, (height - alphabetSize) / 2 + alphabetSize);
			canvas.drawRoundRect(rect, 5 * density, 5 * density, popupPaint);
			canvas.drawText(sections[selectedIndex], rect.left + (alphabetSize - textWidth) / 2 - 1, rect.top + popupPadding - textPaint.ascent() + 1, textPaint);
		}
	}

	public void drawBackground(Canvas canvas) {
		bgPaint.setColor(backgroundColor);
		//(0-255)
		bgPaint.setAlpha(0x0);
		canvas.drawRoundRect(bounds, 5 * density, 5 * density, bgPaint);
	}

	public void drawLetters(Canvas canvas) {
		textPaint.setColor(0x00007AFF);
		textPaint.setAlpha((int) (progress * 255));
		// 求出每个索引所占的高度
		float sectionHeight = (bounds.height() - 2 * padding) / sections.length;
		float centeredYOffset = (sectionHeight - (textPaint.descent() - textPaint.ascent())) / 2;
		for (int i = 0; i < sections.length; ++i) {
			float singerSectionCenteredOffSet = (indexWidth - textPaint.measureText(sections[i])) / 2;
			// Subtracting ascent (a negative value) turns the top of the centered slot into the
			// text baseline.
			canvas.drawText(sections[i], bounds.left + singerSectionCenteredOffSet, bounds.top + padding + i * sectionHeight + centeredYOffset - textPaint.ascent(), textPaint);
		}
	}

	public void onScrollIdle() {
        if(state==VISIBLE){
            setState(FADE_OUT);
        }

	}

	// 滑动的时候显示条目
	public void onScrollStart() {
		if (state == INVISIBLE) {
			setState(FADE_IN);
		} else if (state == FADE_OUT) {
			// Calling FADE_OUT again resets progress to 1 and restarts the 3000 ms wait, so the
			// strip stays up while scrolling continues.
			setState(FADE_OUT);
		}
	}

	public void onScroll(int firstVisibleItem) {
	}

	public void setSize(int w, int h, int oxw, int oh) {
		this.width = w;
		this.height = h;

		// Puts the strip against the right edge, indexWidth wide and spanning the full height
		// minus padding.
		bounds = new RectF(width - padding - indexWidth, padding, width - padding, height - padding);
	}

	// 触摸事件
	public boolean handleTouch(MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// A touch is claimed only while the strip is showing; switching to VISIBLE removes
				// the pending fade tick, so the strip holds still while the finger is down.
				if (state != INVISIBLE && isTouchInside(event.getX(), event.getY())) {
					setState(VISIBLE);
					touching = true;
					selectedIndex = getSectionAt(event.getY());
					if (sectionIndexer != null) {
						listView.setSelection(sectionIndexer.getPositionForSection(selectedIndex));
					}
					return true;
				}
				break;
			case MotionEvent.ACTION_UP:
				if (touching) {
					touching = false;
					// Clearing selectedIndex hides the popup on the next draw.
					selectedIndex = -1;
				}
				if (autoHide && state == VISIBLE) {
					setState(FADE_OUT);
				}
				break;
			case MotionEvent.ACTION_MOVE:
				if (touching) {
					if (isTouchInside(event.getX(), event.getY())) {
						selectedIndex = getSectionAt(event.getY());
						if (sectionIndexer != null) {
							listView.setSelection(sectionIndexer.getPositionForSection(selectedIndex));
						}
					}
					// Moves outside the strip are still consumed while a drag is under way, but
					// the selection keeps its last value.
					return true;
				}
				break;
		}
		return false;
	}

	// 设置Adapter
	public void setAdapter(Adapter adapter) {
		// Both branches cast getSections to String[], so the indexer must return a String array;
		// any other adapter leaves sections and the indexer unchanged.
		if (adapter instanceof SectionIndexer) {
			sectionIndexer = (SectionIndexer) adapter;
			sections = (String[]) sectionIndexer.getSections();
		} else if (adapter instanceof CityArrayAdapter) {
			sectionIndexer = ((CityArrayAdapter) adapter).getSectionIndexer();
			sections = (String[]) sectionIndexer.getSections();
		}

	}

	// 设置开启自动隐藏
	public void setAutoHide(boolean autoHide) {
		this.autoHide = autoHide;
	}

	// 设置背景显示
	public void setShowBackground(boolean showBackground) {
		this.showBackground = showBackground;
	}

}
