/*
 * Grid view that, unless scrolling is enabled, measures its height without a practical limit so
 * that every row is laid out.
 */
package cn.albevex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class CustomGridView extends GridView {

	// 是否滑动
	private boolean scrollEnabled = false;

	public CustomGridView(Context context) {
		super(context);
	}

	public CustomGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * 设置是否滑动
	 * 
	 * @param enabled
	 */
	public void setScrollaable(boolean enabled) {
		this.scrollEnabled = enabled;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (scrollEnabled) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		} else {
			// 不滑动时高度不受限，展开全部内容
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

}
