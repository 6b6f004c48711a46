/*
 * Runnable that closes the activity's popup window, reached through the index task, when it exists
 * and is showing.
 */
package cn.albevex.util.photo.two;

class DismissPopupTask implements Runnable{
	
	final IndexTask indexTask;
	
	DismissPopupTask(IndexTask indexTask) {
		this.indexTask = indexTask;
	}

	@Override
	public void run() {
		if (indexTask.activity.popupWindow != null && indexTask.activity.popupWindow.isShowing()) {
			indexTask.activity.popupWindow.dismiss();
		}
	}

}
