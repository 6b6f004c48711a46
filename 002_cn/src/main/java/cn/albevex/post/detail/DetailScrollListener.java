/*
 * Tracks list scrolling on the post detail page: a touch scroll records the starting offset, each
 * scroll event is forwarded to the activity, and the floating view is then hidden once the list
 * has moved since that offset and shown otherwise.
 */
package cn.albevex.post.detail;

import android.widget.AbsListView;

import cn.albevex.util.DensityUtils;
import cn.albevex.util.ListScrollHelper;

/** Post detail list scroll changed callback */
class DetailScrollListener implements AbsListView.OnScrollListener {

    private final DetailActivity activity;

    DetailScrollListener(DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Only a finger-driven scroll resets the recorded offset; flings keep the last one.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
            ListScrollHelper.recordScrollOffset(view);
        }

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
        activity.onListScroll(view, firstVisibleItem, visibleItemCount);

        if (ListScrollHelper.hasScrolledSince(view, firstVisibleItem)) {

            DensityUtils.hideView(activity, activity.floatingView);
        } else {

            DensityUtils.showView(activity, activity.floatingView);
        }

    }
}
