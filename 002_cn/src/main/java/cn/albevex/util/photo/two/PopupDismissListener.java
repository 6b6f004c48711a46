/*
 * Points the folder arrow back down whenever the folder popup is dismissed, whatever closed it.
 */
package cn.albevex.util.photo.two;

import android.widget.PopupWindow;

import cn.albevex.activity.R;

class PopupDismissListener implements PopupWindow.OnDismissListener{
	
	final SelectImagesActivity activity;
	
	PopupDismissListener(SelectImagesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss() {
		activity.arrowView.setImageResource(R.drawable.downarrow);
	}

}
