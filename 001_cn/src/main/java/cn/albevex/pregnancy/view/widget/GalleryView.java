/*
 * Gallery that lets Gallery handle each scroll, then notifies an optional listener when the finger
 * has moved horizontally. It always reports the scroll as consumed.
 */
package cn.albevex.pregnancy.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Gallery;

public class GalleryView extends Gallery{

	private OnScrollListener scrollListener;
	
	
	public void setOnScrollListener(OnScrollListener scrollListener) {
		
		this.scrollListener = scrollListener;
	}

	public GalleryView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		
		super.onScroll(e1, e2, distanceX, distanceY);
		// A zero horizontal offset between the down event and the current event skips the
		// callback.
		if(Math.abs(e2.getX()-e1.getX()) != 0){ 
			 if(scrollListener != null){
				 scrollListener.onScrolled();
			 }
		}
		return true;
	}
	
	public interface OnScrollListener{
		public void onScrolled();
	}
}
