/*
 * Keeps the conversation list's first row out of view during flings. It records the latest scroll
 * state, and when a fling reaches position 0 it selects position 1.
 */
package cn.albevex.activity;

import android.widget.AbsListView;

class ConversationScrollListener implements AbsListView.OnScrollListener {
    final ConversationActivity activity;

    ConversationScrollListener(ConversationActivity activity) {
        this.activity = activity;
    }

    /**
     * Holds the last value passed to onScrollStateChanged; it starts at 0, the idle state.
     */
    private int scrollState;

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING && firstVisibleItem == 0) {
			activity.listView.setSelection(1);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		this.scrollState = scrollState;
	}
}
