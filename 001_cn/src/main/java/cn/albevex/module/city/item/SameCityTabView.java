/*
 * Card holding a tab strip bound to a ViewPager of SameCityFragment pages, one per
 * SameCityBigListBean. setupTabs must run before tabs are selected or paused, because it stores
 * the tab data and creates TabPagerAdapter. The adapter builds each fragment once and caches it by
 * position. On each page change the tab colors are updated, the page's fragment reports its shown
 * list ads and loads if needed, and an optional callback receives the position and fragment.
 */
package cn.albevex.module.city.item;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.albevex.bean.SameCityBigListBean;
import cn.albevex.module.city.SameCityFragment;
import cn.albevex.module.city.bean.SameCityEntry;
import cn.albevex.util.CommonUtil;
import cn.albevex.util.StringUtil;
import cn.albevex.view.widget.PagerSlidingTabStrip;
import app.callback.SimpleCardView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SameCityTabView extends SimpleCardView {

    private PagerSlidingTabStrip tabStrip;

    private TabPagerAdapter pagerAdapter;

    private PageSelectCallback pageSelectCallback;

    private List<SameCityBigListBean> bigListBeans;


    public SameCityTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Colors the selected tab with one color and every other tab with the default, walking one
     * strip child per tab bean.
     */
    private void updateTabColors(int position){
        for (int i = 0; i < bigListBeans.size(); i++) {
            View view = tabStrip.tabsContainer.getChildAt(i);
            if (view instanceof TextView && i == position) {
                ((TextView) view).setTextColor(getResources().getColor(2131099902));
            } else {
                ((TextView) view).setTextColor(getResources().getColor(2131099790));
            }
        }
    }

    private void initView(Context context) {
        LinearLayout.inflate(context, 2131427985,this);
        tabStrip = (PagerSlidingTabStrip) findViewById(2131298126);
        initTabStrip(context);
    }

    private void initTabStrip(Context context) {
        tabStrip.setShouldExpand(false);
        tabStrip.setShowDivider(false);
        // Tab padding and text size are fixed values, and the indicator is 3dp converted to
        // pixels, so its pixel height depends on screen density.
        tabStrip.setTabPaddingLeftRight(30);
        tabStrip.setDividerColor(0x1A000000);
        tabStrip.setUserGradient(true);
        tabStrip.setGradientStartColor(this.context.getResources().getColor(2131099957));
        tabStrip.setGradientEndColor(this.context.getResources().getColor(2131099967));
        int px = CommonUtil.dpToPx(this.context, 3);
        tabStrip.setIndicatorHeight(px);
        tabStrip.setScrollOffset(200);
        tabStrip.setTabBackground(0);
        tabStrip.setUser4ChangeActivity(true);
        tabStrip.setTextColorResource(2131099790);
        tabStrip.setTextSize(CommonUtil.spToPx(context, 16));
        tabStrip.setDividerMargin(55);
        tabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // The fragment reports its shown list ads before it is asked to load, and the
                // callback runs last with the cached fragment.
                updateTabColors(position);
                pagerAdapter.stopItem(position);
                pagerAdapter.resumeItem(position);
                if (pageSelectCallback != null) {
                    pageSelectCallback.onPageSelected2(position, pagerAdapter.getItem(position));
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public int getPageCount() {
        // Returns 0 until setupTabs has supplied non-empty data.
        return StringUtil.isNotEmpty(bigListBeans) ? bigListBeans.size() : 0;
    }


    /**
     * Does nothing before setupTabs creates the adapter.
     */
    public void pauseTabs(){
        if(pagerAdapter != null){
            pagerAdapter.pauseAllItems();
        }
    }

    public void setupTabs(FragmentManager fm, ViewPager mpager, List<SameCityBigListBean> data, SameCityEntry entry) {
        this.bigListBeans = data;
        // The offscreen limit equals the tab count, so the pager keeps every tab's fragment alive
        // once it is built.
        mpager.setOffscreenPageLimit(bigListBeans.size());
        pagerAdapter = new TabPagerAdapter(fm,bigListBeans,entry);
        mpager.setAdapter(pagerAdapter);
        tabStrip.setViewPager(mpager);
        pagerAdapter.notifyDataSetChanged();
        tabStrip.notifyDataSetChanged();
        // Tab 0 is colored as selected, since no page-change event has fired yet.
        updateTabColors(0);
    }

    public class TabPagerAdapter extends FragmentPagerAdapter {
        private List<SameCityBigListBean> listBeans;
        /**
         * Keyed by the position as a string, such as "2" for the third tab, and holds the fragment
         * last created or instantiated for each position.
         */
        private Map<String, SameCityFragment> fragmentCache = new HashMap<>();

        private SameCityEntry cityEntry;

        public TabPagerAdapter(FragmentManager fm, List<SameCityBigListBean> data, SameCityEntry entry) {
            super(fm);
            listBeans = data;
            cityEntry = entry;
        }

        @Override
        public SameCityFragment getItem(int position) {
            // Scans the keys for the position string, and only on a miss builds a new fragment and
            // caches it, so later calls return the same instance.
            SameCityFragment fragment = null;
            for (Map.Entry<String, SameCityFragment> entry : fragmentCache.entrySet()) {
                String key = entry.getKey();
                if (key != null && key.equals("" + position)) {
                    fragment = entry.getValue();
                    break;
                }
            }

            if (fragment == null) {
                fragment = SameCityFragment.newInstance(position, listBeans.get(position), cityEntry);
                fragmentCache.put("" + position, fragment);
            }
            return fragment;
        }

        /**
         * Stores the fragment the pager actually shows, which may be one it reused by tag, so
         * pause, resume and stop reach the shown instance.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            SameCityFragment fragment = (SameCityFragment) super.instantiateItem(container, position);
            fragmentCache.put("" + position, fragment);
            return fragment;
        }

        public void pauseAllItems() {
            // getItem builds and caches any missing fragment, so every tab ends up with a fragment
            // and each one has reloadFromStart called.
            for (int i = 0; i < listBeans.size(); i++) {
                SameCityFragment fragment = getItem(i);
                if (fragment != null) {
                    fragment.reloadFromStart();
                }
            }
        }

        public void resumeItem(int position) {
            SameCityFragment fragment = getItem(position);
            if (fragment != null) {
                fragment.loadIfNeeded();
            }
        }

        public void stopItem(int position) {
            SameCityFragment fragment = getItem(position);
            if (fragment != null) {
                fragment.reportListAdsShown();
            }
        }

        @Override
        public int getCount() {
            // The tab count follows the list passed to the constructor, and setupTabs makes a new
            // adapter for new data.
            return listBeans.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return listBeans.get(position).getName();
        }
    }

    public void setOnPageSelectCallback(PageSelectCallback pageSelectCallback) {
        this.pageSelectCallback = pageSelectCallback;

    }

    /**
     * Receives the selected position and its fragment after each page selection.
     */
    public interface PageSelectCallback {
        void onPageSelected2(int pos, SameCityFragment fragment);
    }
}
