/*
 * Adapter action listener that passes a checkbox click, with its badge view and position, to the
 * activity's selection toggle.
 */
package cn.albevex.util.photo.two;

import android.widget.TextView;

class SectionClickDispatcher implements ImageGridAdapter.OnItemActionListener{
	
	final SelectImagesActivity activity;
	
	SectionClickDispatcher(SelectImagesActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onSelectClick(TextView textView, int position) {
		activity.toggleSelection(textView,position);
	}

}
