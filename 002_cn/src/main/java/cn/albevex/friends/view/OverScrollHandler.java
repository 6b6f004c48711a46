/*
 * Stretches the parallax header image, and its mask when the mask is visible, as the list
 * over-scrolls during a touch; the list's overScrollBy asks this handler first. Every height it
 * reads or writes lives in package fields of the owning list, so that list's parallaxImageView
 * must be set before any over-scroll. A drag that pulls down grows the header, and only the
 * shrinking branch consumes the scroll.
 */
package cn.albevex.friends.view;

import android.view.View;

class OverScrollHandler implements ParallaxScollListView.OverScrollListener {
	final ParallaxScollListView listView;
	OverScrollHandler(ParallaxScollListView listView) {
		this.listView = listView;
	}

	@Override
	public boolean onOverScroll(int deltaX, int deltaY, int scrollX,
			int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX,
			int maxOverScrollY, boolean isTouchEvent) {
		// This only acts while the image is no taller than the maximum. Before setViewsBounds
		// runs, that maximum is still -1, so this branch is skipped.
		if (listView.parallaxImageView.getHeight() <= listView.parallaxMaxHeight && isTouchEvent) {
			if (deltaY < 0) {
                // A downward pull (negative deltaY) is damped to half. For example, height 300 and
                // deltaY -40 give 300 + 20 = 320, capped at parallaxMaxHeight on the next line.
                if (listView.parallaxImageView.getHeight() - deltaY / 2 >= listView.parallaxBaseHeight) {
                	int height = listView.parallaxImageView.getHeight() - deltaY / 2 < listView.parallaxMaxHeight ? listView.parallaxImageView.getHeight() - deltaY / 2 : listView.parallaxMaxHeight;
                    listView.parallaxImageView.getLayoutParams().height = height;
                    listView.parallaxImageView.requestLayout();
                    if (null != listView.parallaxMaskView &&
                    	listView.parallaxMaskView.getVisibility() != View.GONE) {
                    	listView.parallaxMaskView.getLayoutParams().height = height;
                    	listView.parallaxMaskView.requestLayout();
                    }
                }
			} else if (listView.parallaxImageView.getHeight() > listView.parallaxBaseHeight) {
                int height = listView.parallaxImageView.getHeight() - deltaY > listView.parallaxBaseHeight ?
                		listView.parallaxImageView.getHeight() - deltaY : listView.parallaxBaseHeight;
                listView.parallaxImageView.getLayoutParams().height = height;
                listView.parallaxImageView.requestLayout();
                if (null != listView.parallaxMaskView && listView.parallaxMaskView.getVisibility() != View.GONE) {
                	listView.parallaxMaskView.getLayoutParams().height = height;
                	listView.parallaxMaskView.requestLayout();
                }
                // Returning true makes overScrollBy skip the ListView's own over-scroll, so the
                // list stays put until the header is back at base height. The growing branch falls
                // through to false.
                return true;
			}
		}
		return false;
	}
}
