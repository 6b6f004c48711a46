package cn.albevex.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 轮播图下的圆点：每页一个点，当前页的点高亮
 */
public class PageControlBar extends LinearLayout {
	private static final int SELECTED = Color.WHITE;
	private static final int NORMAL = Color.argb(0x80, 0xff, 0xff, 0xff);

	private int current;

	public PageControlBar(Context context) {
		super(context);
		setGravity(Gravity.CENTER);
	}

	public PageControlBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		setGravity(Gravity.CENTER);
	}

	/** 点的个数跟页数一致 */
	public void setPageCount(int count) {
		int size = (int) (6 * getResources().getDisplayMetrics().density);
		while (getChildCount() > count) {
			removeViewAt(getChildCount() - 1);
		}
		while (getChildCount() < count) {
			View dot = new View(getContext());
			LayoutParams params = new LayoutParams(size, size);
			params.setMargins(size / 2, 0, size / 2, 0);
			addView(dot, params);
		}
		setCurrentPage(current);
	}

	public void setCurrentPage(int page) {
		current = page;
		for (int i = 0; i < getChildCount(); i++) {
			GradientDrawable dot = new GradientDrawable();
			dot.setShape(GradientDrawable.OVAL);
			dot.setColor(i == page ? SELECTED : NORMAL);
			getChildAt(i).setBackgroundDrawable(dot);
		}
	}
}
