/*
 * A ScrollView that takes over a gesture only when its own interception logic agrees and a
 * GestureDetector sees the scroll as mostly vertical, which leaves horizontal drags to children
 * such as a pager.
 */
package cn.albevex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * ScrollView和viewpager的滑动冲突.
 * 
 * 处理方法：重写ScrollView的onInterceptTouchEvent拦截事件，
 * 使用GestureDetector来实现手势检测，利用GestureDetector判断左右滑动和上下滑动，根据情况来判断是否拦截事件.
 */
public class MyScrollView extends ScrollView {
	private GestureDetector gestureDetector;
	public MyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		gestureDetector = new GestureDetector(context,
				new ScrollGestureListener());
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Both calls run on every event, so the detector sees the whole gesture.
		boolean superIntercept = super.onInterceptTouchEvent(ev);
		boolean verticalScroll = gestureDetector.onTouchEvent(ev);
		return superIntercept && verticalScroll;
	}

	class ScrollGestureListener extends GestureDetector.SimpleOnGestureListener {
		/**
		 * A step counts as vertical when its vertical distance outweighs the horizontal one, as
		 * with dy 12 against dx 4.
		 */
		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
				float distanceY) {
			// 列表向上滑动，distance>0。反之,distance< 0
			if (Math.abs(distanceY) > Math.abs(distanceX)) {
				// 这里面是上下滑动的处理，针对于ViewPager的滑动,判断是左右滑动，由ViewPager来处理
				return true;
			}
			return false;
		}
	}
}
