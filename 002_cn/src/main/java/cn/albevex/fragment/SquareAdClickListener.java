/*
 * Page listener given to the adapter. When a page is selected, it shows the ad for the squareList
 * entry at that position through squareAdLoader.
 */
package cn.albevex.fragment;

import cn.albevex.ads.PageListener;
import cn.albevex.bean.BaseSortBean;

class SquareAdClickListener implements PageListener {
    final SquareFragment f;
    SquareAdClickListener(SquareFragment f) {
        this.f = f;
    }

    @Override
    public void onPageScrolled(int position, int positionOffset) {
    }

    @Override
    public void onPageSelected(int position) {
        // The page position is used directly as a squareList index, so it must lie within the
        // list.
        f.squareAdLoader.showAd((BaseSortBean) f.squareList.get(position));
    }
}
