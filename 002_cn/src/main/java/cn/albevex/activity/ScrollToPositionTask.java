/*
 * Posted task that selects the given position in the chat list's inner ListView, bringing that row
 * into view.
 */
package cn.albevex.activity;

class ScrollToPositionTask implements Runnable {
	final MessageInfo info;
	final int position;
	ScrollToPositionTask(MessageInfo info,int position) {
		this.info = info;
		this.position = position;
	}
	@Override
	public void run() {
		info.refreshListView.getRefreshableView().setSelection(position);
	}
}
