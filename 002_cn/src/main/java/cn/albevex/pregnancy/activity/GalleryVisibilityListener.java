/*
 * Gallery scroll listener that makes the parenting home screen's firstView and lastView visible
 * whenever the gallery scrolls. ParentingItemSelectedListener hides both again when the selection
 * lands on the current index.
 */
package cn.albevex.pregnancy.activity;

import android.view.View;

import cn.albevex.pregnancy.view.widget.GalleryView;

class GalleryVisibilityListener implements GalleryView.OnScrollListener {
    final ParentingHomeActivity activity;

    GalleryVisibilityListener(ParentingHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrolled() {
        if (activity.firstView.getVisibility() != View.VISIBLE) {
            activity.firstView.setVisibility(View.VISIBLE);
        }
        if (activity.lastView.getVisibility() != View.VISIBLE) {
            activity.lastView.setVisibility(View.VISIBLE);
        }
    }
}
