package cn.albevex.oneShotPerDay.activity;

import android.widget.AbsListView;

/** The title bar turns opaque as the header scrolls away. */
class ScrollListener implements AbsListView.OnScrollListener {
    private final OneShotPerDayActivity activity;

    ScrollListener(OneShotPerDayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        activity.updateTitleBarByScroll(view);
    }
}
