/*
 * Handles the response to the category request of CircleListActivity. A non-empty result builds
 * the category strip in order: a fixed "推荐" entry with cid "0", then the server categories, then a
 * fixed "同龄" entry built with "-1" and "tlq". The first entry is then selected. An empty result or
 * a server error shows empty state 2, and a transport failure shows state 1.
 */
package cn.albevex.activity;

import android.content.Context;
import android.view.View;

import cn.albevex.bean.CircleTitleBean;
import cn.albevex.http.HttpCallback;
import cn.albevex.http.Result;
import cn.albevex.util.AnalyticsUtil;
import cn.albevex.util.StringUtil;

import java.util.List;

class CategoryLoadCallback extends HttpCallback {

    final CircleListActivity activity;

    CategoryLoadCallback(CircleListActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void onPtSucc(String code, Object result) {
        handleCategories(code, (List<CircleTitleBean>) result);
    }

    protected void handleCategories(String code, List<CircleTitleBean> result) {
        if (StringUtil.isNotEmpty(result)) {
            // The leading entry has cid "0", so CircleCategoryAdapter treats it as an ordinary
            // category and uses joinCircle or quitCircleWithHash for it.
            CircleTitleBean titleBean = new CircleTitleBean();
            titleBean.setCname("推荐");
            titleBean.setCid("0");
            activity.categories.add(titleBean);
            activity.categories.addAll(result);
            // Appended after the server list. Starting from an empty list with 5 server
            // categories, the strip holds 7 entries, with this one at index 6.
            activity.categories.add(new CircleTitleBean("-1", "同龄", "", "tlq"));
            activity.categoryAdapter.notifyDataSetChanged();
            activity.groupListView.setVisibility(View.VISIBLE);
            // The analytics label and the selection both use index 0.
            AnalyticsUtil.onEventWithLabel(activity, "allQuanCategory", activity.categories.get(0).getCname());
            activity.selectCategory(0);
        } else {
            activity.showEmptyState(2);
        }
        // The base success handling runs on both branches, after the activity has been updated.
        super.onPtSucc(code, result);
    }

    @Override
    public void onNetworkComplete() {
        // Hides the progress view only if it is still visible, then shows the category list
        // whatever the result was.
        if (activity.progressView.getVisibility() == View.VISIBLE)
            activity.progressView.setVisibility(View.GONE);
        activity.categoryList.setVisibility(View.VISIBLE);
        super.onNetworkComplete();
    }

    @Override
    protected void onPtError(String code, Result.ErrorMsg error) {
        activity.showEmptyState(2);
    }

    @Override
    protected void onFail(int errorCode, String errorMsg) {
        activity.showEmptyState(1);
    }
}
