/*
 * Supplies the tab pages and tab views for a pager whose tabs come from a list of
 * AttentionTabItemBean. Fragments are created lazily by getItem and kept in fragmentCache keyed by
 * position, so the pager and the update and refresh methods below reach the same instance for a
 * position. Position 0 holds a FriendFeedFragment, position 1 a HomeCircleFragment, and each later
 * position its own CircleListFragment. The public update and refresh methods look up the fragment
 * for a tab and call into it by its concrete type.
 */
package app.adapter;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.View;

import app.active.ui.HomeCircleFragment;
import app.active.ui.LazyVolleyFragment;
import app.circle.list.CircleListFragment;
import app.circle.list.FriendFeedFragment;
import cn.albevex.bean.AttentionTabItemBean;
import cn.albevex.util.StringUtil;
import cn.albevex.view.TabTitleView;
import cn.albevex.view.widget.PagerSlidingTabStrip;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AttentionPagerAdapter extends FragmentStatePagerAdapter implements PagerSlidingTabStrip.TabViewProvider {

    private Context context;
    private List<AttentionTabItemBean> tabItems;//Tab标题
    /**
     * Keys are the position as a decimal string, so position 2 is stored under "2"; entries are
     * only added here, never removed.
     */
    private Map<String, LazyVolleyFragment> fragmentCache = new HashMap();

    public AttentionPagerAdapter(Context context, FragmentManager fm, List<AttentionTabItemBean> tabItems) {
        super(fm);
        this.context = context;
        this.tabItems = tabItems;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Returns an empty title when the list has no items or the entry at this position is null.
        if (StringUtil.hasItems(tabItems)) {
            AttentionTabItemBean item = tabItems.get(position);
            if (item != null) return item.title;
        }
        return "";
    }

    @Override
    public View getTabView(int position) {
        if (StringUtil.hasItems(tabItems)) {
            AttentionTabItemBean item = tabItems.get(position);
            if (item == null) return null;
            // Each call builds a new TabTitleView, and the arrow stays visible only when the item
            // has a non-empty sub-list.
            TabTitleView indicator = new TabTitleView(context);
            indicator.setTabTitle(item.title);
            if (!StringUtil.hasItems(item.list)) {
                indicator.hideArrow();
            }
            return indicator;
        }
        return null;
    }

    @Override public int getCount() {
        // The page count follows the tab list size, so tabItems must be set before the pager asks
        // for pages.
        return tabItems.size();
    }

    /**
     * Returns the cached fragment for this position if there is one; otherwise it creates the kind
     * fixed by the position and caches it.
     */
    @Override public LazyVolleyFragment getItem(int position) {
        LazyVolleyFragment fragment = null;
        // Linear scan that compares each key with the position's string form, so position 3
        // matches key "3".
        for (Map.Entry<String, LazyVolleyFragment> value : fragmentCache
                .entrySet()) {
            String key = value.getKey();
            if (key != null && key.equals(position + "")) {
                fragment = value.getValue();
                break;
            }
        }
        if (fragment == null) {
            // Positions 0 and 1 are fixed kinds; positions 2, 3 and beyond each get a new
            // CircleListFragment.
            if (position == 0) {
                fragment = FriendFeedFragment.newInstance();
            } else if (position == 1) {
                fragment = HomeCircleFragment.newInstance();
            } else {
                fragment = CircleListFragment.newInstance();
            }
            fragmentCache.put(position + "", fragment);
        }
        return fragment;
    }

    /**
     * Does nothing for an empty topicId. Otherwise it passes the id to the current tab's fragment,
     * as a view type or as a page mode depending on its class. The call may create and cache that
     * fragment through getItem.
     */
    public void updateFragment(int currentTab, String topicId) {

        if (!StringUtil.isEmpty(topicId)) {
            LazyVolleyFragment fragment = getItem(currentTab);
            if (fragment != null && fragment instanceof FriendFeedFragment) {
                ((FriendFeedFragment) fragment).setViewType(topicId);
            } else if (fragment != null && fragment instanceof HomeCircleFragment) {
                ((HomeCircleFragment) fragment).switchPageMode(topicId);
            }
        }
    }

    public void refreshAllTabs() {
        // Walks every cached position. Positions that were never created are not visited, so
        // no new fragments are created here.
        for (String key : fragmentCache.keySet()) {
            LazyVolleyFragment fragment = fragmentCache.get(key);
            if (fragment != null) {
                if (fragment instanceof FriendFeedFragment) {
                    ((FriendFeedFragment) fragment).setViewType("thread");
                } else if (fragment instanceof HomeCircleFragment) {
                    ((HomeCircleFragment) fragment).switchPageMode("page_fllow_topic");
                } else if (fragment instanceof CircleListFragment) {
                    ((CircleListFragment) fragment).reload();
                }
            }
        }
    }

    public void refreshThreadTab(int currentTab) {
        // Acts only when tab 0 is current, and refreshes the friend feed's ads.
        if (currentTab == 0) {
            LazyVolleyFragment fragment = getItem(currentTab);
            if (fragment != null && fragment instanceof FriendFeedFragment) {
                ((FriendFeedFragment) fragment).refreshAds();
            }
        }
    }

    public void refreshPageTab(int currentTab) {
        // Acts only when tab 2 is current, where getItem yields a CircleListFragment, and asks
        // that fragment to load its data.
        if (currentTab == 2) {
            LazyVolleyFragment fragment = getItem(currentTab);
            if (fragment != null) {
                if (fragment instanceof CircleListFragment) {
                    ((CircleListFragment) fragment).loadData();
                }
            }
        }
    }
}
