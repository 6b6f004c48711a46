/*
 * Opens ActivityDetail for a tapped row of the activity list. It logs an analytics event and
 * passes the item's activity id, title, status and city id as extras.
 */
package cn.albevex.activityparts.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.albevex.bean.ActivityListItem;
import cn.albevex.util.ActivityNavigator;
import cn.albevex.util.AnalyticsUtil;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class ActivityListsItemClickListener implements AdapterView.OnItemClickListener {
    final ActivityLists activity;

    ActivityListsItemClickListener(ActivityLists activityLists) {
        this.activity = activityLists;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        // The position counts the list's header views, so the header count is subtracted to get
        // the index into activityList. For example, with one header, position 3 maps to item 2.
        ActivityListItem item = this.activity.activityList.get(position - this.activity.pullListView.getRefreshableView().getHeaderViewsCount());
        AnalyticsUtil.onEvent(this.activity, "listActToDetail");
        Intent intent = new Intent(this.activity, ActivityDetail.class);
        intent.putExtra("activity_id", item.activity_id);
        intent.putExtra("title", item.title);
        intent.putExtra("status", item.status);
        intent.putExtra("cityID", item.city_id);
        ActivityNavigator.getInstance().startActivityWithIntent(this.activity, intent);
        NBSEventTraceEngine.onItemClickExit();
    }
}
