/*
 * Item click handler for the post's photo grid. A tile with a local path opens the full-size
 * viewer, and any other tile hands the activity's upload token to the photo picker.
 */
package cn.albevex.activityparts.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.albevex.util.ActivityNavigator;
import cn.albevex.util.StringUtil;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class PostPartsPhotoClickListener implements AdapterView.OnItemClickListener {
	final PostPartsActivity activity;

	PostPartsPhotoClickListener(PostPartsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		NBSEventTraceEngine.onItemClickEnter(view, position, this);
		// 大图预览
		if (activity.photos != null && !StringUtil.isEmpty(activity.photos.get(position).getLocalPath())) {
			Intent intent = new Intent(activity.context, ViewPhotosActivity.class);
			// Before the list goes to the viewer, a trailing entry without a local path is
			// removed, so only photos with a path are sent; the viewer answers with request code
			// 100.
			if (StringUtil.isEmpty(activity.photos.get(activity.photos.size() - 1).getLocalPath())) {
				activity.photos.remove(activity.photos.size() - 1);
			}
			intent.putExtra("index", position);
			intent.putExtra("photos", activity.photos);
			ActivityNavigator.getInstance().startActivityForResultWithCode(activity, intent, 100);
		} else {
			activity.photoPicker.setUploadToken(activity.uploadToken);
		}
		NBSEventTraceEngine.onItemClickExit();
	}
}
