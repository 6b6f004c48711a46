/*
 * Base activity for screens that show several fragments as swipeable tabs under a title strip, or
 * a single ToolsListFragment in place of the tabs. bindViews must run before initPager or
 * addContentFragment, since both use the views it looks up. initPager calls the subclass hooks
 * loadArguments, initViews and setupListeners first, so fragments and titles must be filled before
 * the adapter is built. TabPageChangeListener reads pageKeys with the selected page index, so
 * pageKeys needs one entry per tab.
 */
package cn.albevex.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.albevex.fragment.ToolsListFragment;
import cn.albevex.view.widget.PagerTagTitle;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.List;

public abstract class PagerTabActivity extends SwipeBackActivity implements View.OnClickListener {
    protected ImageView backButton;
    protected Bundle arguments;
    protected String title;
    protected List<Fragment> fragments;
    protected List<String> titles;
    protected String appTid;
    protected ViewPager viewPager;
    protected PagerTagTitle tagTitle;
    protected String showAd;
    private ToolsListFragment contentFragment;
    protected ToolsListFragment detailFragment;
    private FrameLayout bodyFrame;
    protected TabPagerAdapter pagerAdapter;

    /**
     * 页面统计
     */
    protected List<String> pageKeys = new ArrayList<>();

    /**
     * Adds nothing to the base class; view binding and pager setup are left to subclasses.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    void bindViews() {
        backButton = (ImageView) findViewById(R.id.iv_back);
        backButton.setOnClickListener(this);
        tagTitle = (PagerTagTitle) findViewById(R.id.pager_tag_title);
        viewPager = (ViewPager) findViewById(R.id.viewpagers);
        bodyFrame = (FrameLayout) findViewById(R.id.body_frame);
    }

    protected void initPager() {
        loadArguments();
        initViews();
        setupListeners();
        // The single-fragment frame is hidden while the tab pager is in use.
        bodyFrame.setVisibility(View.GONE);
        // The adapter reads fragments and titles live, so both must keep one entry per tab from
        // here on.
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        tagTitle.setTagUnderLine(R.drawable.blueline);
        tagTitle.setTextNormalColor(getResources().getColor(R.color.deep_brown));
        tagTitle.setTextSelectColor(getResources().getColor(R.color.weak_green));
        tagTitle.setViewPager(viewPager);
        tagTitle.setTitles(titles);
        tagTitle.setOnScrollTitlePageChangeListener(new TabPageChangeListener(this));
        tagTitle.setInitCurrentItem(0);
    }

    /**
     * Single-fragment mode: the tab strip is hidden and one ToolsListFragment goes into
     * body_frame, with user_tid "0" plus the subclass's appTid, showAd and title.
     */
    protected void addContentFragment() {
        tagTitle.setVisibility(View.GONE);
        // This local Bundle is separate from the arguments field, which stays unchanged.
        Bundle arguments = new Bundle();
        arguments.putString("user_tid", "0");
        arguments.putString("app_tid", appTid);
        arguments.putString("show_ad", showAd);
        arguments.putString("title", title);
        contentFragment = ToolsListFragment.newInstance(arguments);
        bodyFrame.setVisibility(View.VISIBLE);
        getSupportFragmentManager().beginTransaction().add(R.id.body_frame, contentFragment).commit();
    }

    @Override
    public void onClick(View v) {
        // Trace enter and exit calls bracket the handler; only the back button is handled, and it
        // closes the screen.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    abstract void loadArguments();

    abstract void initViews();

    abstract void setupListeners();

    /**
     * Pager adapter over the activity's own fragments and titles lists; it returns the stored
     * fragment instances instead of creating new ones.
     */
    class TabPagerAdapter extends FragmentStatePagerAdapter {
        FragmentManager fragmentManager;

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
            this.fragmentManager = fm;
        }

        /**
         * Does not call the base implementation, so a page scrolled out of range is neither
         * removed from the fragment manager nor has its state saved.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // titles must be at least as long as fragments, since getCount uses the size of
            // fragments.
            return titles.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }
}
