/*
 * Forwards an emoji grid click to the activity's setFace, reading the emoji from the clicked
 * view's tag and applying it to the body field with its 800-character cap.
 */
package cn.albevex.activity;

import android.view.View;
import android.widget.AdapterView;

import cn.albevex.view.FaceItem;

class FaceIconClickListener implements AdapterView.OnItemClickListener{

	CircleWritePosts activity;

	FaceIconClickListener(CircleWritePosts activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View view, int arg2, long arg3) {
		FaceItem faceItem = (FaceItem) view.getTag();
		activity.setFace(activity,activity.et_write_content, faceItem.name, faceItem.id, activity.et2_num);
	}

}
