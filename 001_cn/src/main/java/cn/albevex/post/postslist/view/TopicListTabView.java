/*
 * Tab strip over a ViewPager of topic pages, with two fixed titles and a third tab added depending
 * on the entry's mode. setupWithPager must run before the other page calls: it creates the
 * TopicPagerAdapter, binds the pager and strip, and colors the first tab. Selecting a page
 * recolors the tabs, records currentPosition, and passes the index to the adapter and the optional
 * PageSelectListener. The show, hide, scroll and refresh calls pass the current page to the
 * adapter.
 */
package cn.albevex.post.postslist.view;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import cn.albevex.activity.R;
import cn.albevex.post.postslist.TopicListEntry;
import cn.albevex.post.postslist.pager.TopicPagerAdapter;
import cn.albevex.util.CommonUtil;
import cn.albevex.util.EventUtil;
import cn.albevex.view.widget.PagerSlidingTabStrip;

import app.callback.SimpleCardView;

import java.util.ArrayList;
import java.util.List;

public class TopicListTabView extends SimpleCardView {

    private PagerSlidingTabStrip tabStrip;
    /**
     * The last selected index, set by updateTabColors; the show, hide and scroll calls act on it.
     */
    private int currentPosition = 0;
    /**
     * Starts with the two titles from initTitles, and setupWithPager may add a third. Its size
     * sets both the page count and the offscreen limit.
     */
    private List<String> titles = new ArrayList<>();
    private TopicPagerAdapter adapter;
    private TopicListEntry entry;
    private PageSelectListener pageSelectListener;


    public TopicListTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.layout_viewpager_tab, this);
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        initTitles();
        initTabStyle(context);
    }

    private void initTabStyle(Context context) {
        tabStrip.setShouldExpand(false);
        tabStrip.setShowDivider(false);
        tabStrip.setTabPaddingLeftRight(30);
        tabStrip.setDividerColor(0x1a000000);
        tabStrip.setUserGradient(true);
        tabStrip.setGradientStartColor(this.context.getResources().getColor(R.color.green_tips));
        tabStrip.setGradientEndColor(this.context.getResources().getColor(R.color.gradient_blue));
        int mIndicatorHeight = CommonUtil.dpToPx(this.context, 3.0F);
        tabStrip.setIndicatorHeight(mIndicatorHeight);
        tabStrip.setScrollOffset(200);
        tabStrip.setTabBackground(0);
        tabStrip.setUser4ChangeActivity(true);
        tabStrip.setTextColorResource(R.color.gray_666666);
        tabStrip.setTextSize(CommonUtil.spToPx(context, 18.0F));
        tabStrip.setDividerMargin(55);

        tabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int i) {
                // The hot-tab event fires only for index 1 in strategy_mode_topic, where there are
                // just two tabs.
                if(i == 1 &&entry!=null &&"strategy_mode_topic".equals(entry.getModel()))
                        EventUtil.onEvent(TopicListTabView.this.context, "topichot_click");
                // The order is tab colors and currentPosition first, then the adapter, then the
                // external listener.
                updateTabColors(i);
                onPageChanged(i);
                if (pageSelectListener != null) {
                    pageSelectListener.onTabSelected(i);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    private void updateTabColors(int position) {
        currentPosition = position;
        // The selected tab gets the selected color and all others gray; only as many children as
        // there are titles are touched.
        for (int i = 0; i < titles.size(); i++) {
            View view = tabStrip.tabsContainer.getChildAt(i);
            if (view instanceof TextView && i == position) {
                ((TextView) view).setTextColor(getResources().getColor(R.color.tab_text_selected));
            } else {
                ((TextView) view).setTextColor(getResources().getColor(R.color.gray_666666));
            }
        }
    }

    private void initTitles() {
        titles.add("最新");
        titles.add("热门");
    }

    /**
     * Passes currentPosition to adapter.pausePage; does nothing before setupWithPager.
     */
    public void notifyPageShown() {
        if (adapter != null) {
            adapter.pausePage(currentPosition);
        }
    }

    /**
     * Returns true before setupWithPager; afterwards returns adapter.startPage for the current
     * page.
     */
    public boolean getScrollStatus() {
        if (adapter != null) {
            return adapter.startPage(currentPosition);
        } else {
            return true;
        }
    }

    public int getTabCount() {
        return titles == null ? 0 : titles.size();
    }

    /**
     * adapter is not checked here, so setupWithPager must have run first.
     */
    public void scrollToTab(int pos, boolean smoothScroll) {
        adapter.setPageActive(pos, smoothScroll);
    }

    public void notifyScrolled(int scrollY) {
        if (adapter != null) {
            adapter.setPageMode(currentPosition, scrollY);
        }
    }

    public void refreshPages() {
        if (adapter != null) {
            adapter.refreshPages();
        }
    }

    /**
     * Marks the page selected and then releases it in the adapter. The page listener calls this,
     * so setupWithPager must have run first.
     */
    public void onPageChanged(int selectedPage) {
        adapter.setSelectedPage(selectedPage);
        adapter.releasePage(selectedPage);
    }

    /**
     * Positions without a TextView tab are silently ignored.
     */
    public void setTabTitle(String title, int position) {
        View view = tabStrip.tabsContainer.getChildAt(position);
        if (view != null && view instanceof TextView) {
            ((TextView) view).setText(title);
        }
    }

    public void setupWithPager(FragmentManager manager, ViewPager pager, TopicListEntry entry) {
        this.entry = entry;
        // Every mode except strategy_mode_topic gets a third tab.
        if (!"strategy_mode_topic".equals(entry.getModel()))
            titles.add("精华");
        // The offscreen limit equals the tab count, so all two or three pages stay alive.
        pager.setOffscreenPageLimit(titles.size());
        adapter = new TopicPagerAdapter(manager, titles, entry);
        pager.setAdapter(adapter);
        // The adapter is set on the pager before setViewPager, so the strip builds its tabs from
        // it. updateTabColors(0) then runs once those tab views exist.
        tabStrip.setViewPager(pager);
        adapter.notifyDataSetChanged();
        tabStrip.notifyDataSetChanged();
        updateTabColors(0);
    }

    /**
     * Passes currentPosition to adapter.recyclePage; does nothing before setupWithPager.
     */
    public void notifyPageHidden() {
        if (adapter != null) {
            adapter.recyclePage(currentPosition);
        }
    }

    public void setOnPageSelectCallback(PageSelectListener callback) {
        this.pageSelectListener = callback;
    }

    public interface PageSelectListener {
        void onTabSelected(int index);
    }
}
