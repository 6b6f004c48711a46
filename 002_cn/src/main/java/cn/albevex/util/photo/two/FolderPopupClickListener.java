/*
 * Toggles the folder drop-down. A click closes it when it is showing and points the arrow down;
 * otherwise it opens under the clicked view with no vertical offset and points the arrow up.
 */
package cn.albevex.util.photo.two;

import android.view.View;

import cn.albevex.activity.R;
import cn.albevex.util.BitmapUtils;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class FolderPopupClickListener implements View.OnClickListener{
	
	final SelectImagesActivity activity;
	
	FolderPopupClickListener(SelectImagesActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		NBSEventTraceEngine.onClickEventEnter(view, this);
		if (activity.folderPopup != null && activity.folderPopup.isShowing()) {
			activity.folderPopup.dismiss();
			activity.arrowView.setImageResource(R.drawable.downarrow);
		} else {
			// This branch also runs when folderPopup is null, so the popup must exist before this
			// listener receives clicks.
			activity.folderPopup.showAsDropDown(view, 0, BitmapUtils.dpToPx(
					activity, 0.0F));
			activity.arrowView.setImageResource(R.drawable.uparrow);
		}
		NBSEventTraceEngine.onClickEventExit();
	}

}
