package cn.albevex.oneShotPerDay.activity;

import android.support.annotation.NonNull;
import android.widget.ListView;

import cn.albevex.http.request.MMResponseRequest;
import cn.albevex.module.oneShotPerDay.been.OneSPDListModel;
import cn.albevex.module.oneShotPerDay.been.OneSPDListResponse;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.List;

/**
 * One page of records. With append set (after a publish or a calendar pick) the page replaces the
 * list; otherwise direction 1 adds older records below and direction 0 newer ones on top. The
 * header with the user shows only while the newest record ever loaded is the first row; an empty
 * page with nothing loaded shows the empty guide.
 */
class OneSPDListRequest extends MMResponseRequest<OneSPDListResponse> {
    private final OneShotPerDayActivity activity;
    private final boolean append;
    private final int direction;

    OneSPDListRequest(OneShotPerDayActivity activity, String url, Class<OneSPDListResponse> clazz, boolean append,
                      int direction) {
        super(url, clazz);
        this.activity = activity;
        this.append = append;
        this.direction = direction;
    }

    @Override
    protected void onSuccess(@NonNull OneSPDListResponse response) {
        super.onSuccess(response);
        List<OneSPDListModel.ListBean> page = response.data == null ? null : response.data.getList();
        ListView list = activity.listView.getRefreshableView();
        if (page == null || page.isEmpty()) {
            showEnd(list);
            return;
        }
        if (append) {
            activity.adapter.clear();
        }
        if (direction == 0 && !append) {
            activity.adapter.addAllAt(0, page);
            list.smoothScrollToPosition(0);
        } else {
            activity.adapter.addAll(page);
        }
        long newest = Long.parseLong(activity.adapter.getItemAt(0).getShoot_time());
        list.removeHeaderView(activity.headerView);
        if (newest >= activity.lastLoadTime) {
            activity.lastLoadTime = newest;
            list.addHeaderView(activity.headerView);
            activity.listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        } else {
            activity.listView.setMode(PullToRefreshBase.Mode.BOTH);
        }
        activity.uiHandler.sendEmptyMessage(1);
    }

    /** Nothing more that way: only the other way stays open, or nothing when the list is empty. */
    private void showEnd(ListView list) {
        if (activity.adapter.getCount() == 0) {
            list.removeHeaderView(activity.headerView);
            activity.listView.setMode(PullToRefreshBase.Mode.DISABLED);
            activity.uiHandler.sendEmptyMessage(2);
        } else if (direction == 1) {
            boolean atTop = list.getHeaderViewsCount() > 0 && activity.adapter.getCount() > 0
                    && Long.parseLong(activity.adapter.getItemAt(0).getShoot_time()) >= activity.lastLoadTime;
            activity.listView.setMode(atTop ? PullToRefreshBase.Mode.DISABLED : PullToRefreshBase.Mode.PULL_FROM_START);
        } else {
            activity.listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        }
    }

    @Override
    protected void onFinish() {
        super.onFinish();
        activity.loading = false;
        activity.listView.onRefreshComplete();
        activity.hideLoading();
    }
}
