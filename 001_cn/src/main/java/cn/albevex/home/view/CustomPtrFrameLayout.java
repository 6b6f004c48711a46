/*
 * A pull-to-refresh frame that keeps mostly horizontal drags from driving the refresh. ACTION_DOWN
 * records the start x and raw y, and each later MOVE compares the distances travelled from that
 * point.
 */
package cn.albevex.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class CustomPtrFrameLayout extends PtrFrameLayout {

	private float lastTouchX;
	private float lastTouchRawY;
	public CustomPtrFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	// 横向拖动时交给父类的原始分发，不触发下拉刷新
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		switch (event.getAction()){
			case MotionEvent.ACTION_MOVE:
				float moveX = event.getX();
				float moveRawY = event.getRawY();
				float deltaX = Math.abs(moveX-lastTouchX);
				float deltaY = Math.abs(moveRawY-lastTouchRawY);
				// tan 45° is about 1, so a move goes the bypass path when deltaY < deltaX; for
				// example, dx 30 and dy 10 gives 0.33. When deltaX is 0 the ratio is infinite or
				// NaN and fails the test.
				if(deltaY/deltaX < Math.tan(Math.toRadians(45))){
					return dispatchTouchEventSupper(event);
				}
				break;
			case MotionEvent.ACTION_DOWN:
				lastTouchX = event.getX();
				lastTouchRawY = event.getRawY();
				break;
			default:
				break;
		}
		return super.dispatchTouchEvent(event);
	}
}
