/*
 * Runnable that puts the pager into the idle scroll state, then calls populate on it.
 */
package cn.albevex.ad.banner;

class ScrollStateResetTask implements Runnable {
    final VerticalViewPager pager;

    ScrollStateResetTask(VerticalViewPager pager) {
        this.pager = pager;
    }

    public void run() {
        pager.setScrollState(VerticalViewPager.SCROLL_STATE_IDLE);
        pager.populate();
    }
}
