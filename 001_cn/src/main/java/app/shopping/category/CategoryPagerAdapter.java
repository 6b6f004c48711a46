/*
 * Supplies one recommendation fragment per shopping category to a ViewPager, taking the page count
 * and titles from the category list and building each fragment from its category's id. Fragments
 * are kept in a map keyed by position, so a page that is asked for again gets the same instance
 * back.
 */
package app.shopping.category;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import cn.albevex.module.shopping.bean.ShoppingCategoryListBean;

import shopping.recommend.ShoppingRecommendFragment;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CategoryPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Held by reference, not copied; getCount, getItem and getPageTitle all index into it, so
     * positions must stay within its size.
     */
    List<ShoppingCategoryListBean.ShoppingCategoryBean> categories;
    /**
     * Keys are the position as a decimal string, so position 3 is stored under "3"; entries are
     * never removed here.
     */
    private Map<String, ShoppingRecommendFragment> fragmentCache = new HashMap<>();

    public CategoryPagerAdapter(FragmentManager fm, List<ShoppingCategoryListBean.ShoppingCategoryBean> data) {
        super(fm);
        this.categories = data;
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Reuse the fragment cached for this position before creating a new one.
        ShoppingRecommendFragment fragment = null;
        Iterator<Map.Entry<String, ShoppingRecommendFragment>> entries = fragmentCache.entrySet().iterator();
        while (entries.hasNext()) {
            Map.Entry<String, ShoppingRecommendFragment> entry = entries.next();
            String key = entry.getKey();
            if(key != null && key.equals("" + position)) {
                fragment = entry.getValue();
                break;
            }
        }
        if(fragment == null) {
            fragment = ShoppingRecommendFragment.newInstance(categories.get(position).getId());
            fragmentCache.put("" + position, fragment);
        }
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return categories.get(position).getTitle();
    }
}
