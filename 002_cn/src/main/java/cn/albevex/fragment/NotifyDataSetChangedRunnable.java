/*
 * Wraps a notifyDataSetChanged call on a CircleListFragment's adapter so the refresh can be posted
 * and run later.
 */
package cn.albevex.fragment;

class NotifyDataSetChangedRunnable implements Runnable {
    final CircleListFragment fragment;

    NotifyDataSetChangedRunnable(CircleListFragment circleListFragment) {
        this.fragment = circleListFragment;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.fragment.adapter.notifyDataSetChanged();
    }
}
