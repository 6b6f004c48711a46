package cn.albevex.pregnancy.activity;

import android.view.View;

import cn.albevex.pregnant.view.widget.GalleryView;

/**
 * Shows both arrows as soon as the gallery scrolls; the item-selected listener hides them again.
 */
class GalleryVisibilityListener implements GalleryView.OnScrollListener {
    final ParentingHomeActivity activity;

    GalleryVisibilityListener(ParentingHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrolled() {
        // Visibility is only changed when it differs.
        if (activity.leftArrow.getVisibility() != View.VISIBLE) {
            activity.leftArrow.setVisibility(View.VISIBLE);
        }
        if (activity.rightArrow.getVisibility() != View.VISIBLE) {
            activity.rightArrow.setVisibility(View.VISIBLE);
        }
    }
}
