/*
 * Relays page events from the ad adapter to the presenter's gdtAdListener. It looks up the bean at
 * the given index in the list it was built with, which createAdapter passes as the adapter's own
 * list.
 */
package cn.albevex.post.postslist;

import cn.albevex.ads.PageListener;
import cn.albevex.bean.BaseSortBean;

import java.util.List;

class AdDataListener implements PageListener {
    final PostsListPresenter2 presenter;
    final List list;

    AdDataListener(PostsListPresenter2 presenter, List list) {
        this.presenter = presenter;
        this.list = list;
    }

    @Override
    public void onPageSelected(int position) {
        if (presenter.gdtAdListener != null) {
            // The cast assumes each element is a BaseSortBean, and an index past the end of the
            // list throws.
            presenter.gdtAdListener.showAd((BaseSortBean) this.list.get(position));
        }
    }

    @Override
    public void onPageScrolled(int pageNum, int count) {
        if (presenter.gdtAdListener != null) {
            presenter.gdtAdListener.showAdAt((BaseSortBean) this.list.get(pageNum), count);
        }
    }
}
