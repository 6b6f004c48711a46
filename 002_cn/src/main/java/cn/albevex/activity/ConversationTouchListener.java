/*
 * Drives a pull-down header above the conversation list from raw touch events. Down records the
 * start Y, move pads the header by the damped drag distance, and up either leaves the header open
 * or scrolls past it and hides it. Touches are handled only when the adapter has at least two
 * rows. onTouch always returns false, so the list still gets every event.
 */
package cn.albevex.activity;

import android.view.MotionEvent;
import android.view.View;

class ConversationTouchListener implements View.OnTouchListener {
    final ConversationActivity activity;

    ConversationTouchListener(ConversationActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
    	if (activity.listView.getAdapter().getCount() >= 2) {
    		switch (event.getAction()) {
    		case MotionEvent.ACTION_DOWN:
    			activity.touchDownY = (int) event.getY();
    			break;
    		case MotionEvent.ACTION_UP:
    			// The header stays open only when the list is at its top and the header bottom is
    			// at least 20 pixels past its height or its top is below the list top. Otherwise
    			// it collapses.
    			if (activity.listView.getFirstVisiblePosition() == 0 && (activity.headerView.getBottom() >= activity.headerHeight + 20 || activity.headerView.getTop() > 0)) {
    				activity.headerView.setVisibility(View.VISIBLE);
    				activity.headerView.setPadding(activity.headerView.getPaddingLeft(), activity.headerPaddingTop, activity.headerView.getPaddingRight(), activity.headerView.getPaddingBottom());
    			} else {
    				activity.listView.setSelection(1);
    				activity.headerView.setVisibility(View.GONE);
    				// A top padding of minus the header height pushes the header fully out of
    				// view.
    				activity.headerView.setPadding(activity.headerView.getPaddingLeft(), -activity.headerHeight, activity.headerView.getPaddingRight(), activity.headerView.getPaddingBottom());
    			}
    			break;
    		case MotionEvent.ACTION_MOVE:
    			handleMove(event);
    			break;
    		default:
    			break;
    		}
    	}

        return false;
    }

	private void handleMove(MotionEvent event) {
		int historySize = event.getHistorySize();
		int firstVisiblePosition;
		int currentY;
		int calculateRemainderY;
		
		// Only the batched historical samples are used, not the event's current Y. Each sample
		// overwrites the padding, so the last one wins, and updates happen only while position 0
		// is visible.
		for (int i = 0; i < historySize; i++) {
		    firstVisiblePosition = activity.listView.getFirstVisiblePosition();
			if(firstVisiblePosition == 0){
				currentY = (int) (event.getHistoricalY(i));
				// For example, a touch down at 100, a header height of 60 and a move to 330 give
				// (330-100-60)/1.7 = 100 pixels of top padding.
				calculateRemainderY = (int) ((currentY - activity.touchDownY - activity.headerHeight) / 1.7);
				activity.headerView.setVisibility(View.VISIBLE);
				activity.headerView.setPadding(activity.headerView.getPaddingLeft(), calculateRemainderY, activity.headerView.getPaddingRight(), activity.headerView.getPaddingBottom());
			}
		}
	}
}
