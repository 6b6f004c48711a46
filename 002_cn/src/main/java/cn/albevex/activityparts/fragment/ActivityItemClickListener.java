/*
 * Opens the detail screen for a tapped row of JoinedActivityFragment's list, logging the
 * "myAplToDetail" event first. The tapped row's id, title, status and city id go into the intent
 * as extras.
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

class ActivityItemClickListener implements AdapterView.OnItemClickListener{
	final JoinedActivityFragment fragment;
	ActivityItemClickListener(JoinedActivityFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		 // Each enter call here is matched by an exit call on both the early return and the normal
		 // end.
		 NBSEventTraceEngine.onItemClickEnter(view, position, this);
		AnalyticsUtil.onEvent(fragment.getActivity(), "myAplToDetail");
		// Header rows open nothing, and other positions are shifted to an activities index; e.g.
		// with one header, position 0 returns here and position 1 reads activities index 0.
		if (position < fragment.listView.getRefreshableView()
				.getHeaderViewsCount()) {
			 NBSEventTraceEngine.onItemClickExit();
			return;
		}
		ActivityItem item = fragment.activities
				.get(position
						- fragment.listView.getRefreshableView()
								.getHeaderViewsCount());

		Intent intent = new Intent(fragment.getActivity(), ActivityDetail.class);
		intent.putExtra("activity_id", item.activity_id);
		intent.putExtra("title", item.title);
		intent.putExtra("status", item.status);
		intent.putExtra("cityID", item.city_id);
		ActivityNavigator.getInstance().startActivityWithIntent(
				fragment.getActivity(), intent);
		 NBSEventTraceEngine.onItemClickExit();
	}
}
