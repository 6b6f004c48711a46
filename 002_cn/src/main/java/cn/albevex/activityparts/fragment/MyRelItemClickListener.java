/*
 * Opens ActivityDetail for the tapped row of MyActivityListFragment, passing the activity's id,
 * title, status and city id as intent extras and logging the analytics event myRelToDetail.
 */
package cn.albevex.activityparts.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.albevex.activityparts.activity.ActivityDetail;
import cn.albevex.bean.ActivityItem;
import cn.albevex.util.ActivityNavigator;
import cn.albevex.util.AnalyticsUtil;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class MyRelItemClickListener implements AdapterView.OnItemClickListener {

	final MyActivityListFragment fragment;

	MyRelItemClickListener(MyActivityListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> av, View view, int pos, long id) {
		NBSEventTraceEngine.onItemClickEnter(view, pos, this);
		// pos also counts the header views of the inner ListView, so subtracting them gives the
		// index into activities. Example: with one header, pos 3 gives index 2, and tapping the
		// header itself gives -1, which the bounds check below rejects.
		int clickIndex = pos
				- fragment.listView.getRefreshableView()
						.getHeaderViewsCount();
		if (clickIndex < 0 || clickIndex >= fragment.activities.size()) {
			// Exit is called before the early return so that every trace enter stays paired with
			// an exit.
			NBSEventTraceEngine.onItemClickExit();
			return;
		}
		ActivityItem activity = fragment.activities.get(clickIndex);

		AnalyticsUtil.onEvent(fragment.getActivity(), "myRelToDetail");

		Intent i = new Intent(fragment.getActivity(), ActivityDetail.class);
		i.putExtra("activity_id", activity.activity_id);
		i.putExtra("title", activity.title);
		i.putExtra("status", activity.status);
		i.putExtra("cityID", activity.city_id);
		ActivityNavigator.getInstance().startActivityWithIntent(fragment.getActivity(), i);	
		NBSEventTraceEngine.onItemClickExit();
	}

}
