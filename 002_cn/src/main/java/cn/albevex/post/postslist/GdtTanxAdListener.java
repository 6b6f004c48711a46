/*
 * Page listener over the list it was given. For a selected or scrolled page it looks up the item
 * at that position and forwards it, cast to BaseSortBean, to the presenter's gdtAdListener.
 */
package cn.albevex.post.postslist;

import cn.albevex.ads.PageListener;
import cn.albevex.bean.BaseSortBean;

import java.util.List;

/**
 * 广点通/Tanx 广告页面监听器
 */
class GdtTanxAdListener implements PageListener {

    final PostsListPresenter strategy;
    final List list;

    GdtTanxAdListener(PostsListPresenter strategy, List list) {
        this.strategy = strategy;
        this.list = list;
    }

    @Override
    public void onPageSelected(int position) {
        // The position must lie inside the list and gdtAdListener must be set; otherwise get or
        // the call throws.
        strategy.gdtAdListener.showAd((BaseSortBean) list.get(position));
    }

    @Override
    public void onPageScrolled(int position, int positionOffset) {
        // The scroll offset is forwarded as the int received, together with the item at the page
        // position.
        strategy.gdtAdListener.showAdAt((BaseSortBean) list.get(position), positionOffset);
    }
}
