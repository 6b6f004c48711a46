/*
 * A Gallery that ignores fling speed: each fling becomes one D-pad key press, so a rightward swipe
 * selects the previous item and a leftward swipe selects the next.
 */
package cn.albevex.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

public class CustomerGallery extends Gallery{

	public CustomerGallery(Context context, AttributeSet attr){
		super(context,attr);
	}

	private boolean isFlingRight(MotionEvent e1, MotionEvent e2){
		// A swipe with no horizontal movement counts as leftward and moves right.
		return e2.getX()>e1.getX();
	}

	// moves exactly one item per fling
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
						   float velocityY) {
		onKeyDown(isFlingRight(e1, e2) ? KeyEvent.KEYCODE_DPAD_LEFT
				: KeyEvent.KEYCODE_DPAD_RIGHT, null);
		return true;
	}

}
