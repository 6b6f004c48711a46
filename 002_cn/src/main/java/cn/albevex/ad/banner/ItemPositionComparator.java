/*
 * Orders pager ItemInfo entries by ascending position, e.g. 2 before 5 since 2 - 5 < 0.
 */
package cn.albevex.ad.banner;

import java.util.Comparator;

class ItemPositionComparator implements Comparator<VerticalViewPager.ItemInfo> {
    @Override
    public int compare(VerticalViewPager.ItemInfo lhs, VerticalViewPager.ItemInfo rhs) {
        return lhs.position - rhs.position;
    }
}
