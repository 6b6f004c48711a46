/*
 * Pager adapter that keeps one TopicListFragment per tab title, cached in a map keyed by the
 * position as a string. getItem returns the cached fragment or builds one from the shared entry,
 * and instantiateItem overwrites the cache with the instance the FragmentManager actually
 * attaches. The remaining helpers each fetch pages through getItem, so calling them for a position
 * not yet shown creates and caches its fragment.
 */
package cn.albevex.post.postslist.pager;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import cn.albevex.post.postslist.TopicListEntry;
import cn.albevex.post.postslist.topiclist.TopicListFragment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TopicPagerAdapter extends FragmentPagerAdapter {

    private List<String> titles;
    /**
     * Keys are "0", "1" and so on, one per position.
     */
    private Map<String, TopicListFragment> fragments = new HashMap<>();
    private TopicListEntry entry;

    public TopicPagerAdapter(FragmentManager fm, List<String> titles, TopicListEntry entry) {
        super(fm);
        this.titles = titles;
        this.entry = entry;
    }

    @Override
    public TopicListFragment getItem(int position) {
        TopicListFragment fragment = null;
        // Same result as looking up "" + position directly; null keys are skipped.
        for (Map.Entry<String, TopicListFragment> entry : fragments.entrySet()) {
            String key = entry.getKey();
            if (key != null && key.equals("" + position)) {
                fragment = entry.getValue();
                break;
            }
        }
        // 按位置缓存，未创建时新建
        if (fragment == null) {
            fragment = TopicListFragment.newInstance(position,entry);
            fragments.put("" + position, fragment);
        }
        return fragment;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // FragmentPagerAdapter reuses a fragment already held by the FragmentManager instead of
        // calling getItem, so recording the returned instance keeps later helper calls aimed at
        // the attached fragment.
        Object item = super.instantiateItem(container, position);
        if (item instanceof TopicListFragment) {
            fragments.put("" + position, (TopicListFragment) item);
        }
        return item;
    }

    public void pausePage(int position){
        TopicListFragment fragment = getItem(position);
        if(fragment != null){
            fragment.loadDataIfNotLoaded();
        }
    }

    /**
     * Covers every title, creating fragments for pages not yet shown before reloading them.
     */
    public void refreshPages() {
        for (int i = 0; i < titles.size(); i++) {
            TopicListFragment fragment = getItem(i);
            if (fragment != null) {
                fragment.reloadFromStart();
            }
        }
    }

    /**
     * Returns the fragment's isNotAtTop result; the fallback true is reached only if getItem
     * yields null.
     */
    public boolean startPage(int position){
        TopicListFragment fragment = getItem(position);
        if(fragment != null){
            return fragment.isNotAtTop();
        }
        return true;
    }

    public void recyclePage(int position) {
        TopicListFragment fragment = getItem(position);
        if (fragment != null) {
            fragment.enableFastScroll();
        }
    }

    public void setSelectedPage(int position) {
        // Only the given position gets a pending refresh: position 1 of three pages sets false,
        // true, false.
        for (int i = 0; i < titles.size(); i++) {
            TopicListFragment fragment = getItem(i);
            if (fragment != null) {
                fragment.setPendingRefresh(i == position);
            }
        }
    }

    public void setPageActive(int position, boolean active) {
        TopicListFragment fragment = getItem(position);
        if (fragment != null) {
            fragment.setForceRefresh(active);
        }
    }

    public void setPageMode(int page, int mode) {
        TopicListFragment fragment = getItem(page);
        if (fragment != null) {
            fragment.onFollowClick(mode);
        }
    }

    public void releasePage(int pager) {
        TopicListFragment fragment = getItem(pager);
        if (fragment != null) {
            fragment.loadDataIfNotLoaded();
        }
    }

    @Override
    public int getCount() {
        // titles is the caller's list held by reference, so its size at call time sets the page
        // count.
        return titles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
