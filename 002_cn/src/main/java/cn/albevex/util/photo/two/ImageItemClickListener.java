/*
 * Handles taps on the picker grid. Position 0 logs an analytics event, named according to whether
 * a group id is set, and calls takePhoto with 2. Any other position opens that photo's file in an
 * external viewer through ACTION_VIEW.
 */
package cn.albevex.util.photo.two;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import cn.albevex.util.BitmapSampleUtil;
import cn.albevex.util.AnalyticsUtil;
import cn.albevex.util.StringUtil;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.io.File;

class ImageItemClickListener implements AdapterView.OnItemClickListener {
	
	final SelectImagesActivity activity;
	
	ImageItemClickListener(SelectImagesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int n,
			long id) {
		NBSEventTraceEngine.onItemClickEnter(view, n, this);
		// Position 0 is the camera tile, as in the adapter.
		if (n == 0) {
			if (!StringUtil.isEmpty(activity.groupId)) {
				AnalyticsUtil.onEvent(activity, "groupPicTakePho");
			} else {
				AnalyticsUtil.onEvent(activity, "writeForSinglePicture");
			}
			BitmapSampleUtil.takePhoto(activity, 2);
			NBSEventTraceEngine.onItemClickExit();
			return;
		} else {
			PhotoItem item = activity.adapter.getPhoto(n);
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			// A file Uri with a wildcard image type lets any installed image viewer take the
			// intent.
			intent.setDataAndType(Uri.fromFile(new File(item.path)),
					"image/*");
			activity.startActivity(intent);
			NBSEventTraceEngine.onItemClickExit();
		}
	}

}
