/*
 * Opens ActivityDetail for a tapped row of MyActivityListFragment2's list, logging the
 * "myLikeToDetail" event first. Positions above the header count are ignored. Other positions,
 * minus that count, index the fragment's activities list, and the item's id, title, city and
 * status go into the intent.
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

class ActivityListItemClickListener implements AdapterView.OnItemClickListener{
	final MyActivityListFragment2 fragment;
	 ActivityListItemClickListener(MyActivityListFragment2 fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		 // Both the early return and the normal end call the matching exit, so each enter is
		 // closed.
		 NBSEventTraceEngine.onItemClickEnter(view, position, this);
		AnalyticsUtil.onEvent(fragment.getActivity(), "myLikeToDetail");
		if (position <fragment.listView.getRefreshableView().getHeaderViewsCount()) {
        	 NBSEventTraceEngine.onItemClickExit();
			return;
		}
		ActivityItem item = fragment.activities.get(position-fragment.listView.getRefreshableView().getHeaderViewsCount());

		Intent intent = new Intent(fragment.getActivity(), ActivityDetail.class);
		intent.putExtra("activity_id", item.activity_id);
		intent.putExtra("title", item.title);
		intent.putExtra("cityID", item.city_id);
		intent.putExtra("status", item.status);
		ActivityNavigator.getInstance().startActivityWithIntent(fragment.getActivity(), intent);
		NBSEventTraceEngine.onItemClickExit();
	}
}
