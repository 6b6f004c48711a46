/*
 * Drives the posts list's floating view and back-to-top button from scroll events. Starting a
 * touch scroll records the list offset, and each scroll checks against it to hide or show the
 * floating view. The first visible row decides the back-to-top button, whose state is mirrored in
 * backTopShown.
 */
package cn.albevex.activity;

import android.view.View;
import android.widget.AbsListView;

import cn.albevex.util.DensityUtil;
import cn.albevex.util.ListScrollHelper;

/**
 * 滚动监听事件
 *
 */
class PostsListScrollListener implements AbsListView.OnScrollListener {
    final PostsListActivity activity;

    PostsListScrollListener(PostsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {
        if (i == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
            ListScrollHelper.recordScrollOffset(absListView);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
        // When ListScrollHelper reports movement since the recorded offset, the floating view is
        // hidden; otherwise it is shown.
        boolean isShown = ListScrollHelper.hasScrolledSince(view, firstVisibleItem);
        if (isShown) {
            DensityUtil.hideView(activity, activity.floatingView);
        } else {
            DensityUtil.showView(activity, activity.floatingView);
        }

        activity.visibleCount = visibleItemCount;
        // First rows 0 and 1 hide the button, and 2 or more show it. Visibility is set only when
        // it changes, which keeps backTopShown in step with the view.
        if (firstVisibleItem >= 2) {
            // 处理置顶
            if (activity.backTopView.getVisibility() != View.VISIBLE) {
                activity.backTopView.setVisibility(View.VISIBLE);
                activity.backTopShown = true;
            }
        } else if (firstVisibleItem <= 1) {
            if (activity.backTopView.getVisibility() != View.GONE) {
                activity.backTopView.setVisibility(View.GONE);
                activity.backTopShown = false;
            }
        }
    }
}
