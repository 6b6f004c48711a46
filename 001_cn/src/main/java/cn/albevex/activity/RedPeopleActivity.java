/*
 * Shows a screen with two swipeable tabs whose pages are list fragments for the same fid. The fid
 * and a rule link come from the extras that start() puts on the intent. onCreate reads them before
 * initView builds the pager, so each fragment TabAdapter creates receives the fid. The title strip
 * and the pager are bound together in initTabs, and tab changes come back through the title
 * strip's listener. The rule button opens the rule link only when one was supplied.
 */
package cn.albevex.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.albevex.jssdk.R;
import cn.albevex.util.ActivityStack;
import cn.albevex.util.EventUtil;
import cn.albevex.util.StringUtil;
import cn.albevex.view.widget.PagerTagTitle;

import app.active.ui.ActiveListFragment;
import app.active.ui.MasterFidFragment;

public class RedPeopleActivity extends SwipeBackActivity {

    private TabAdapter tabAdapter;
    /**
     * The array length sets the page count in TabAdapter, and its two positions match the two
     * branches of getItem.
     */
    private final String[] tabTitles = new String[]{"达人堂", "活跃榜"};
    PagerTagTitle tabTitle;
    ViewPager viewPager;
    MasterFidFragment darenFragment;
    ActiveListFragment activeFragment;
    ImageView ruleButton;
    /**
     * These empty defaults are replaced in onCreate by getStringExtra, which returns null when the
     * extra is absent.
     */
    String fid = "";
    String starRuleLink = "";

    public static void start(Context from, String fid, String starRuleLink) {
        Intent intent = new Intent(from, RedPeopleActivity.class);
        intent.putExtra("fid", fid);
        intent.putExtra("star_rule_link", starRuleLink);

        // The cast means from must be an Activity; passing any other Context throws
        // ClassCastException here.
        ActivityStack.getInstance().startActivityNoResult((Activity) from, intent);
    }

    /**
     * Runs after setContentView in onCreate, because every findViewById here depends on the
     * inflated layout.
     */
    public void initView() {
        ruleButton = (ImageView) findViewById(R.id.iv_rule);
        tabTitle = (PagerTagTitle) findViewById(R.id.tabs);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        initTabs();
        setListeners();
    }

    private void setListeners() {
        tabTitle.setOnScrollTitlePageChangeListener(new PagerTagTitle.TitleScrollListener() {
            @Override
            public void onPageSelected(int position) {
                // Only a switch to the first tab is logged; selecting the second tab records no
                // event.
                if (position == 0) {
                    EventUtil.onEvent(RedPeopleActivity.this, "tab_changetoDRT");
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        ruleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a rule link the tap does nothing; with one, the link travels under the
                // "urlpath" extra to ActivityStack.openUrl.
                if (!StringUtil.isEmpty(starRuleLink)) {
                    Intent intent = new Intent();
                    intent.putExtra("urlpath", starRuleLink);
                    ActivityStack.getInstance().openUrl(RedPeopleActivity.this, intent);
                }

            }
        });
    }

    /**
     * 初始化tabs
     */
    private void initTabs() {
        // The pager gets its adapter before the title strip is bound to it in setViewPager below.
        tabAdapter = new TabAdapter(getSupportFragmentManager());
        viewPager.setAdapter(tabAdapter);

        tabTitle.setTextSize(17);
        tabTitle.setTextNormalColor(getResources().getColor(R.color.color_333));
        tabTitle.setTextSelectColor(getResources().getColor(R.color.pink_et));
        tabTitle.setDividerColor(getResources().getColor(R.color.radis_e4e4e4));
        tabTitle.setTagUnderLine(R.drawable.line_short_bg);
        tabTitle.setTitleArray(tabTitles);
        tabTitle.setViewPager(viewPager);
        // The screen opens on position 0, the MasterFidFragment page.
        tabTitle.setInitCurrentItem(0);
    }

    public class TabAdapter extends FragmentPagerAdapter {

        public TabAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }

        @Override
        public int getCount() {
            return tabTitles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }

        @Override
        public Fragment getItem(int position) {

            // Position 1 builds the active list and any other position builds the
            // MasterFidFragment page; each field keeps the instance created last for its position.
            if (position == 1) {
                activeFragment = ActiveListFragment.newInstance(fid);
                return activeFragment;
            }
            darenFragment = MasterFidFragment.newInstance(fid);
            return darenFragment;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_red_people_list);
        // The extras are read before initView, so the fid is already set when the adapter builds
        // its fragments.
        fid = getIntent().getStringExtra("fid");
        starRuleLink = getIntent().getStringExtra("star_rule_link");
        initView();
    }
}
