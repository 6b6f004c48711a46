/*
 * Shows a tab strip over a pager of MasterCategoryFragment pages, one per category. Until a
 * category list arrives, the adapter shows a single default page for category "0". The first
 * page's fragment reports the real list through onCategoryChanged, which replaces the categories,
 * empties the fragment cache and rebuilds both the tabs and the pager. The activity and its inner
 * adapter share categories, fragmentCache and useDefaultCategory, so getCount, getItem and
 * getPageTitle always reflect the latest state of those three fields. Selecting a page recolors
 * the tab titles and asks that page's fragment to load.
 */
package cn.albevex.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import app.active.ui.MasterCategoryFragment;
import cn.albevex.bean.MasterNewListBean;
import cn.albevex.util.CommonUtil;
import cn.albevex.util.StringUtil;
import cn.albevex.view.widget.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MasterListActivity extends BaseActivity implements MasterCategoryFragment.OnCategoryInteractionListener{

    private ViewPager viewPager;
    private MasterPagerAdapter pagerAdapter;
    private PagerSlidingTabStrip tabStrip;
    /**
     * Tab data in display order. While it is empty, the adapter falls back to the default page, or
     * to no pages at all.
     */
    private List<MasterNewListBean.CategoryBean> categories = new ArrayList<>();
    /**
     * Fragments keyed by their page position written as a decimal string, for example "2". It is
     * cleared whenever the categories are replaced, so a position is never served the fragment of
     * an old category.
     */
    private Map<String, MasterCategoryFragment> fragmentCache = new HashMap<>();
    /**
     * While this is true and categories is empty, the adapter shows one page for category "0". It
     * turns false once the user selects a page or a real category list arrives.
     */
    private boolean useDefaultCategory = true;
    private int currentPosition = 0; //当前展示的tab位置
    /**
     * Walks the tab views by index up to categories.size(). The tab at position gets the darker
     * gray and every other tab gets the lighter gray. With only the default page (categories
     * empty), no tab is touched.
     */
    private void updateTabColors(int position) {
        for (int i = 0; i < categories.size(); i++) {
            View tabView = tabStrip.tabsContainer.getChildAt(i);
            if (tabView instanceof TextView && i == position) {
                (((TextView) tabView)).setTextColor(getResources().getColor(R.color.gray_666666));
            } else {
                (((TextView) tabView)).setTextColor(getResources().getColor(R.color.gray_b2b2b2));
            }
        }
    }
    public static void start(Context context){
        Intent intent = new Intent(context, MasterListActivity.class);
        context.startActivity(intent);
    }

    /**
     * The adapter must be set on the pager before tabStrip.setViewPager, because the strip takes
     * its tab titles from the adapter's getPageTitle.
     */
    private void initView() {
        pagerAdapter = new MasterPagerAdapter(getSupportFragmentManager());
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabStrip);
        viewPager = (ViewPager) findViewById(R.id.master_pager);
        viewPager.setAdapter(pagerAdapter);
        tabStrip.setViewPager(viewPager);
        pagerAdapter.notifyDataSetChanged();

        tabStrip.setShouldExpand(false);
        tabStrip.setShowDivider(false);
        int padding = CommonUtil.dpToPx(this, 15.0F);
        tabStrip.setTabPaddingLeftRight(padding);
        tabStrip.setDividerColor(0x1A000000);
        tabStrip.setUserGradient(true);
        tabStrip.setGradientStartColor(getResources().getColor(R.color.red_FF2853));
        tabStrip.setGradientEndColor(getResources().getColor(R.color.tab_gradient_end));
        int indicatorHeight = CommonUtil.dpToPx(this, 3.0F);
        tabStrip.setIndicatorHeight(indicatorHeight);
        tabStrip.setScrollOffset(200);
        tabStrip.setTabBackground(0);
        tabStrip.setUser4ChangeActivity(true);
        tabStrip.setTextColorResource(R.color.gray_b2b2b2);
        tabStrip.setTextSize(CommonUtil.spToPx(this, 16.0F));
        tabStrip.setDividerMargin(55);
        tabStrip.setTextTabClick(new PagerSlidingTabStrip.OnTabClickListener() {
            @Override
            public void onTabClick(int index) {
            }
        });
        // The listener is registered on the tab strip, which holds the pager after setViewPager
        // above.
        tabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Once the user changes page, the adapter stops offering the category "0"
                // fallback.
                useDefaultCategory = false;
                currentPosition = position;
                updateTabColors(position);
                // Goes through getItem, so the cached fragment for this position is reused and
                // told to load if it has not loaded yet.
                pagerAdapter.refreshFragment(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        tabStrip.notifyDataSetChanged();
        viewPager.setCurrentItem(0);
        updateTabColors(0);
    }

    public void goBack(View view) {
        finish();
    }

    /**
     * Accepted only while the first tab is showing and the list is non-empty. For example, a list
     * of 5 categories produces 5 tabs, an offscreen limit of 5 (so every page stays alive) and a
     * reset to tab 0.
     */
    @Override
    public void onCategoryChanged(List<MasterNewListBean.CategoryBean> list) {
        if (this.currentPosition == 0 && StringUtil.isNotEmpty(list)) {
            useDefaultCategory = false;
            categories.clear();
            // The cache is emptied before the new list goes in, so the next getItem calls build
            // fragments for the new category ids instead of returning ones cached under the same
            // positions.
            pagerAdapter.clearFragmentCache();
            categories.addAll(list);
            tabStrip.notifyDataSetChanged();
            pagerAdapter.notifyDataSetChanged();
            viewPager.setOffscreenPageLimit(list.size());
            viewPager.setCurrentItem(0);
            updateTabColors(0);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_master_list);
        initView();
    }

    private class MasterPagerAdapter extends FragmentPagerAdapter {
        public MasterPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public void clearFragmentCache() {
            fragmentCache.clear();
        }

        /**
         * Scans the cache for the key equal to the position as a string. On a miss, it builds a
         * fragment from categories[position], or the default "0" page when there are no categories
         * and the fallback is on. The result is then stored under that key.
         */
        @Override
        public MasterCategoryFragment getItem(int position) {
            MasterCategoryFragment f = null;
            Iterator<Map.Entry<String, MasterCategoryFragment>> iterator = fragmentCache.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, MasterCategoryFragment> entry = iterator.next();
                String key = entry.getKey();
                if (key != null && key.equals("" + position)) {
                    f = entry.getValue();
                    break;
                }
            }

            if (f == null) {
                if (StringUtil.isNotEmpty(categories)) {
                    f = MasterCategoryFragment.newInstance(position, String.valueOf(categories.get(position).category_id));
                } else {
                    if (useDefaultCategory) {
                        f = MasterCategoryFragment.newInstance(0, "0");
                    }
                }
                fragmentCache.put("" + position, f);
            }
            return f;
        }

        /**
         * Called on page selection. If a fragment exists for the index, its loadIfInitial is
         * invoked.
         */
        public void refreshFragment(int index) {
            MasterCategoryFragment f = getItem(index);
            if (f != null) {
                f.loadIfInitial();
            }
        }

        /**
         * Returns the category count. With no categories, it returns 1 for the default page, or 0
         * once the fallback is off.
         */
        @Override
        public int getCount() {
            if (StringUtil.isNotEmpty(categories)) {
                return categories.size();
            } else {
                return useDefaultCategory ? 1 : 0;
            }
        }

        /**
         * Returns the category name, or an empty title for the default page.
         */
        @Override
        public CharSequence getPageTitle(int position) {
            if (StringUtil.isNotEmpty(categories)) {
                return categories.get(position).category_name;
            } else {
                return "";
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (fragmentCache != null) {
            fragmentCache.clear();
        }
    }
}
