/*
 * Handles the response to refreshing the groups of category position in CircleListActivity. A
 * non-empty list is cached under that position and copied into currentGroups before the group
 * adapter is notified. An empty result leaves both the cache and the shown list unchanged. On
 * completion it clears isLoading, ends the pull-to-refresh state and disables pulling.
 */
package cn.albevex.activity;

import android.content.Context;

import cn.albevex.bean.CircleGroupListBean;
import cn.albevex.http.HttpCallback;
import cn.albevex.util.StringUtil;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.List;

class GroupRefreshCallback extends HttpCallback {

    final CircleListActivity activity;
    final int position;

    GroupRefreshCallback(CircleListActivity activity, Context context, int position) {
        super(context);
        this.activity = activity;
        this.position = position;
    }

    @Override
    protected void onPtSucc(String code, Object result) {
        handleGroups(code, (List<CircleGroupListBean>) result);
    }

    protected void handleGroups(String code, List<CircleGroupListBean> result) {
        if (StringUtil.isNotEmpty(result)) {
            activity.groupsCache.put(position, result);
            // The shown list is cleared and refilled in place, not replaced with the result list.
            activity.currentGroups.clear();
            activity.currentGroups.addAll(result);
            activity.groupAdapter.notifyDataSetChanged();
        }
        super.onPtSucc(code, result);
    }

    @Override
    public void onNetworkComplete() {
        activity.isLoading = false;
        activity.groupListView.onRefreshComplete();
        // Pulling stays disabled once the refresh ends, whatever the result was.
        activity.groupListView.setMode(PullToRefreshBase.Mode.DISABLED);
        super.onNetworkComplete();
    }

}
