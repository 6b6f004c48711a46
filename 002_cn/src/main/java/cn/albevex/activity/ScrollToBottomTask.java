/*
 * Posted task that switches the chat list to normal transcript mode, so it scrolls to new items
 * only when already at the bottom.
 */
package cn.albevex.activity;

import android.widget.ListView;

class ScrollToBottomTask implements Runnable {
	final MessageInfo info;
	ScrollToBottomTask(MessageInfo info){
		this.info = info;
	}
	@Override
	public void run() {
		info.refreshListView.getRefreshableView().setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
	}
}
