/*
 * Shows the scroll-to-top button of MustBuyListFragment when ListScrollHelper reports movement
 * since the last touch scroll started, and hides it otherwise. The starting offset is recorded
 * only when a touch scroll begins, and every onScroll is compared against it.
 */
package cn.albevex.fragment;

import android.widget.AbsListView;

import cn.albevex.util.DensityUtil;
import cn.albevex.util.ListScrollHelper;

class ScrollListener implements AbsListView.OnScrollListener {
    private final MustBuyListFragment fragment;

    ScrollListener(MustBuyListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState != AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) return;

        ListScrollHelper.recordScrollOffset(view);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (ListScrollHelper.hasScrolledSince(view, firstVisibleItem)) {
            DensityUtil.showView(fragment.getActivity(), fragment.topImage);
        } else {
            DensityUtil.hideView(fragment.getActivity(), fragment.topImage);
        }
    }
}
