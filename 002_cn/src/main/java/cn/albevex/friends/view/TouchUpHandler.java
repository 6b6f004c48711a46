/*
 * When the finger lifts, animates the header image, and the mask when visible, back to the base
 * height over 300 ms. The list calls this before handling each touch event.
 */
package cn.albevex.friends.view;

import android.view.MotionEvent;
import android.view.View;

class TouchUpHandler implements ParallaxScollListView.TouchListener {
	final ParallaxScollListView listView;
	TouchUpHandler (ParallaxScollListView listView) {
	    this.listView = listView;
    }
	@Override
	public void onTouchEvent(MotionEvent event) {
        // This holds whenever the image is at least the base height. It also holds at exactly the
        // base height, where the animation covers no distance.
        if (event.getAction() == MotionEvent.ACTION_UP && 
        		listView.parallaxBaseHeight -1 < listView.parallaxImageView.getHeight()) {
        	
        	ParallaxScollListView.HeightAnimation heightAnimation = listView.new HeightAnimation(listView.parallaxImageView, listView.parallaxBaseHeight);
            heightAnimation.setDuration(300);
            listView.parallaxImageView.startAnimation(heightAnimation);
            if (null != listView.parallaxMaskView && 
            		listView.parallaxMaskView.getVisibility() != View.GONE) {
            	ParallaxScollListView.HeightAnimation maskAnimation = listView.new HeightAnimation(listView.parallaxMaskView, listView.parallaxBaseHeight);
            	maskAnimation.setDuration(300);
	            listView.parallaxMaskView.startAnimation(maskAnimation);
            }
        }
	}
}
