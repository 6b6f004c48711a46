/*
 * Handles taps on the category strip of CircleListActivity: it logs the category name, highlights
 * the item, scrolls the strip and loads that category's groups.
 */
package cn.albevex.activity;

import android.view.View;
import android.widget.AdapterView;

import cn.albevex.util.AnalyticsUtil;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class CircleCategoryItemClickListener implements AdapterView.OnItemClickListener {

    final CircleListActivity activity;

    CircleCategoryItemClickListener(CircleListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        AnalyticsUtil.onEventWithLabel(activity, "allQuanCategory", activity.categories.get(position).getCname());
        activity.categoryAdapter.setSelection(position);
        // A tap left of the previous one scrolls to position - 1. A tap at the same place or to
        // the right uses the centring scroll. Posting runs the scroll later on the UI thread, not
        // inside the click.
        if (activity.lastCategoryPosition > position)
            activity.categoryListView.post(new ScrollToPreviousRunnable(this, position));
        else
            activity.categoryListView.post(new ScrollToCenterRunnable(this, position));
        // Saved before loadGroups so the next tap compares against this position.
        activity.lastCategoryPosition = position;
        activity.loadGroups(position);
        NBSEventTraceEngine.onItemClickExit();
    }

}
