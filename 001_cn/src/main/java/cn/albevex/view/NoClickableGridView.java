/*
 * A GridView whose onTouchEvent always returns false, so touches fall through to an enclosing view
 * such as a pager.
 */
package cn.albevex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

/**
 * 不支持点击的gridview（为了让点击事件传递到viewpager上）
 *	
 */
public class NoClickableGridView extends GridView{

	public NoClickableGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return false;
	}
}
