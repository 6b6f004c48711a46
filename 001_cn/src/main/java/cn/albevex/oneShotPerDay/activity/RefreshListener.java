package cn.albevex.oneShotPerDay.activity;

import android.widget.ListView;

import cn.albevex.module.oneShotPerDay.been.OneSPDListModel;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.List;

/**
 * Pulling up asks for the records from one day (86400 s) before the oldest shown (type 1), pulling
 * down for those from one day after the newest shown (type 0). shoot_time is in seconds.
 */
class RefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    private static final long DAY = 24 * 60 * 60;
    private final OneShotPerDayActivity activity;

    RefreshListener(OneShotPerDayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        List<OneSPDListModel.ListBean> items = activity.adapter.getItems();
        if (!items.isEmpty() && !activity.loading) {
            activity.loading = true;
            activity.loadList(String.valueOf(Long.parseLong(items.get(0).getShoot_time()) + DAY), 0, false);
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        List<OneSPDListModel.ListBean> items = activity.adapter.getItems();
        if (!items.isEmpty() && !activity.loading) {
            activity.loading = true;
            activity.loadList(String.valueOf(Long.parseLong(items.get(items.size() - 1).getShoot_time()) - DAY), 1, false);
        }
    }
}
