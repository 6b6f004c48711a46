/*
 * Passes list scroll events to the adapter when one exists. The first visible position is reduced
 * by the header count, so with one header row 3 becomes 2, and 0 becomes -1.
 */
package cn.albevex.fragment;

import android.widget.AbsListView;
import android.widget.ListView;

class SquareScrollListener implements AbsListView.OnScrollListener {
    final SquareFragment f;
    SquareScrollListener(SquareFragment f) {
        this.f = f;
    }
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (f.adapter != null) {
            f.adapter.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (f.adapter != null && f.listView != null) {
            ListView lv = f.listView.getRefreshableView();
            int adPos = firstVisibleItem - lv.getHeaderViewsCount();
            f.adapter.onScroll(view, adPos, visibleItemCount, totalItemCount);
        }
    }
}
