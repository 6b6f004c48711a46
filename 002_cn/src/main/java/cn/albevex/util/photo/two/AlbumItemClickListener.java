/*
 * Handles a tap in the folder list by making the tapped folder entry the current album, then
 * refreshing the picker.
 */
package cn.albevex.util.photo.two;

import android.view.View;
import android.widget.AdapterView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class AlbumItemClickListener implements AdapterView.OnItemClickListener{
	
	final SelectImagesActivity activity;
	
	AlbumItemClickListener(SelectImagesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
		NBSEventTraceEngine.onItemClickEnter(view, i, this);
		// List positions include header rows, so the header count is subtracted to index
		// folderList, e.g. one header and a tap at 3 selects folder 2.
		int n = i-activity.folderListView.getHeaderViewsCount();
		ImageEntry entry = (ImageEntry) activity.folderList.get(n);
		activity.selectFolder(entry, n);
		activity.refresh();
		NBSEventTraceEngine.onItemClickExit();
	}

}
