/*
 * Ranking screen with two tabs in a ViewPager. Each tab is a Top10Fragment that differs only by
 * the int argument "top10", 0 or 1. onCreate finds the pager and indicator, then runs
 * initFragments before initPager, because the adapter needs the fragment list and tabTitles
 * already filled. The indicator is bound to the pager with empty callbacks and opens on tab 0.
 * Every click routed to onClick closes the screen.
 */
package cn.albevex.live.views;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import cn.albevex.activity.R;
import cn.albevex.activity.BaseActivity3;
import cn.albevex.live.views.fragment.Top10Fragment;
import cn.albevex.util.StringUtils;
import cn.albevex.view.widget.PageIndicator;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * TOP10入口页
 */
@Instrumented
public class LiveTop10Activity extends BaseActivity3 {

    private ViewPager viewPager;
    PageIndicator pageIndicator;
    private String[] tabTitles; // 标签
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_top10);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        pageIndicator = (PageIndicator) findViewById(R.id.pager_tag_title);
        //初始化fragment
        initFragments();
        //初始化viewpag
        initPager();
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    /**
     * 初始化fragment
     */
    private void initFragments() {
        tabTitles = getResources().getStringArray(R.array.live_top10_tag_title);
        // Titles are reloaded on every call, but fragments are built only while the list is empty,
        // so calling this again adds no duplicates.
        if (StringUtils.isNotEmpty(fragments)) {
            return;
        }
        Top10Fragment top10 = new Top10Fragment();
        Bundle bundle = new Bundle();
        // The int stored under "top10" is the only difference between the two fragments: 0 here, 1
        // for the second.
        bundle.putInt("top10", 0);
        top10.setArguments(bundle);
        Top10Fragment hour = new Top10Fragment();
        Bundle bundleHour = new Bundle();
        bundleHour.putInt("top10", 1);
        hour.setArguments(bundleHour);
        fragments.add(top10);
        fragments.add(hour);
    }

    /**
     * 初始化pager
     */
    private void initPager() {
        TopPagerAdapter topPagerAdapter = new TopPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(topPagerAdapter);
        // Both listener callbacks are empty, so the indicator only follows and switches pages.
        pageIndicator.init(0, viewPager, new PageIndicator.OnTabListener() {
            @Override
            public void onPageSuccess(int pos, View view, Object data) {

            }

            @Override

            public void onTabClick(View v, int index) {

            }
        });
        pageIndicator.setCurrentTab(0);
    }

    /**
     * 返回之前的页面，不做相关其它操作
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        ActivityInfo.finishActivity(getClass().getName());
    }

    @Override
    public void onPause() {
        ActivityInfo.pauseActivity(getClass().getName());
        super.onPause();
    }

    @Override
    public void onResume() {
        ActivityInfo.resumeActivity(getClass().getName(),getClass().getName());
        super.onResume();
        ActivityInfo.endResumeTrace(getClass().getName());
    }

    @Override
    public void onStart() {
        ActivityInfo.onStartTrace(getClass().getSimpleName());
        super.onStart();
        ActivityInfo.endStartTrace(getClass().getSimpleName());
    }

    @Override
    public void onStop() {
        super.onStop();
        ActivityInfo.stopActivity();
    }


    /**
     * Top adapter
     */
    class TopPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * The same list object the activity owns. Changes to it show up in getItem.
         */
        private List<Fragment> fragments;

        public TopPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // tabTitles must hold at least getCount() entries, or this index goes out of range.
            return tabTitles[position];
        }

        @Override
        public int getCount() {
            // Fixed at 2 to match the two fragments built in initFragments. Changing the tab count
            // means changing both places.
            return 2;
        }

        /**
         * The empty body skips the superclass work, so a page that scrolls out does not have its
         * fragment removed.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }
    }

}
