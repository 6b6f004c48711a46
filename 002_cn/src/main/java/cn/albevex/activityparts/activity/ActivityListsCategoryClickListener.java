/*
 * Applies a category picked from the popup list on the activity list screen. It marks the row as
 * selected, closes the popup, shows the category name and reloads the list from the first page.
 */
package cn.albevex.activityparts.activity;

import android.view.View;
import android.widget.AdapterView;

import cn.albevex.activityparts.bean.CategoryBean;
import cn.albevex.util.StringUtil;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class ActivityListsCategoryClickListener implements AdapterView.OnItemClickListener {
    final ActivityLists activity;

    ActivityListsCategoryClickListener(ActivityLists activityLists) {
        this.activity = activityLists;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        NBSEventTraceEngine.onItemClickEnter(view, i, this);
        this.activity.cityAdapter.setSelectedPosition(i);
        this.activity.cityPopup.dismiss();
        // page goes back to 1 before loading, so the new category's results start from the first
        // page rather than continuing the old category's paging.
        this.activity.page = 1;
        CategoryBean.CategoryListBean categoryListBean = this.activity.categoryList.get(i);
        // The clicked position indexes categoryList directly, so the popup's rows must match that
        // list one-to-one.
        this.activity.categoryId = StringUtil.toInt(categoryListBean.getId());
        this.activity.cityText.setText(categoryListBean.getName());
        this.activity.loadActivities(true);
        NBSEventTraceEngine.onItemClickExit();
    }
}
