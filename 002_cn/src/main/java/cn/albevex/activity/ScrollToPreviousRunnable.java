/*
 * Scrolls the category strip to the item just before the tapped position, so for position 3 it
 * goes to 2.
 */
package cn.albevex.activity;

class ScrollToPreviousRunnable implements Runnable {

    final CircleCategoryItemClickListener itemListener;
    final int position;

    ScrollToPreviousRunnable(CircleCategoryItemClickListener itemListener, int position) {
        this.itemListener = itemListener;
        this.position = position;
    }

    @Override
    public void run() {
        itemListener.activity.categoryListView.smoothScrollToPosition(position - 1);
    }
}
