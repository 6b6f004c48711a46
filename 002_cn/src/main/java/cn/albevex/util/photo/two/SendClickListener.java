/*
 * Handles the send button. With at least one selected path, it logs an analytics event and stops
 * if the activity reports the selection is over the limit. Otherwise it broadcasts the path list
 * under an action picked from the upload tag and group id, sets the result and finishes. With
 * nothing selected it sends message 4 to the activity's handler instead.
 */
package cn.albevex.util.photo.two;

import android.content.Intent;
import android.view.View;

import cn.albevex.util.AnalyticsUtil;
import cn.albevex.util.StringUtil;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class SendClickListener implements View.OnClickListener{
	
	final SelectImagesActivity activity;
	
	SendClickListener(SelectImagesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		if (activity.selectedPaths != null && activity.selectedPaths.size() > 0) {
			if (!StringUtil.isEmpty(activity.groupId)) {
				AnalyticsUtil.onEvent(activity, "groupPicLib");
			} else {
				AnalyticsUtil.onEvent(activity, "writeForMorePicture");
			}
			if (activity.isOverLimit()) {
				// The exit hook must run before each early return so the enter and exit calls stay
				// paired.
				NBSEventTraceEngine.onClickEventExit();
				return;
			}
			Intent intent = new Intent();
			// A non-empty upload tag selects its own action; without one, the group id chooses
			// between the other two actions.
			if (StringUtil.isEmpty(activity.uploadTag)) {
				if (StringUtil.isEmpty(activity.groupId))
					intent.setAction("lNc_imageSelectedAction");
				else {
					intent.setAction("groupchatforimage");
				}
			} else {
				intent.setAction("qiniuUpload");
			}
			intent.putStringArrayListExtra("list", activity.selectedPaths);
			activity.sendBroadcast(intent);
			activity.setResult(SelectImagesActivity.RESULT_CODE);
			activity.finish();
		} else {
			activity.handler
					.sendEmptyMessage(4);
		}
		NBSEventTraceEngine.onClickEventExit();
	}

}
