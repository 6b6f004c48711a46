/*
 * Scrolls the category strip to half the visible span past the tapped position.
 */
package cn.albevex.activity;

class ScrollToCenterRunnable implements Runnable {

    final CircleCategoryItemClickListener itemListener;
    final int position;

    ScrollToCenterRunnable(CircleCategoryItemClickListener itemListener, int position) {
        this.itemListener = itemListener;
        this.position = position;
    }

    @Override
    public void run() {
        // With rows 2 to 8 visible and position 5, it scrolls to (8 - 2) / 2 + 5 = 8.
        itemListener.activity.categoryListView.smoothScrollToPosition((itemListener.activity.categoryListView.getLastVisiblePosition() - itemListener.activity.categoryListView.getFirstVisiblePosition()) / 2 + position);
    }
}
