/*
 * Shows the sign-up members of one activity in three swipeable tabs: pending, passed and rejected.
 * Each tab is a SignUpMembersFragment given the activity id and a one-letter status code. initData
 * reads the activity_id extra, then initViews builds a FragmentPagerAdapter over the fixed tab
 * titles and links the PagerTagTitle strip to the ViewPager. The page-change callbacks are empty
 * and the class-level onClick matches no ids, so the back arrow is the only active control.
 */
package cn.albevex.activityparts.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import cn.albevex.activity.BaseActivity2;
import cn.albevex.activity.R;
import cn.albevex.activityparts.fragment.SignUpMembersFragment;
import cn.albevex.view.widget.PagerTagTitle;
import cn.albevex.view.widget.PagerTagTitle.OnScrollTitlePageChangeListener;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;

/**
 * 【活动报名报名管理信息】
 *
 */
@Instrumented
public class SignUpInfoActivity extends BaseActivity2 implements View.OnClickListener {
    private PagerTagTitle tabs;
    private ViewPager viewPager;
    private SignUpInfoPagerAdapter pagerAdapter;
    String activityId;
    /**
     * The order of this array sets both the tab labels and the status code that getItem gives to
     * each page position.
     */
    private final String[] tabTitles = {"待审核", "已通过", "未通过"};
    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sigup_info_layout);
        initData();
        initViews();
        initListeners();
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    private void initData() {
        // 禁用侧滑
        setGesture(false);
        context = this;
        // activity_id is expected; when the extra is missing, finish() is called.
        if (getIntent().hasExtra("activity_id")) {
            activityId = getIntent().getExtras().getString("activity_id");
        } else {
            finish();
        }
    }

    private void initViews() {
        tabs = (PagerTagTitle) findViewById(R.id.tabs);
        viewPager = (ViewPager) findViewById(R.id.pager);
        // With three pages, a limit of 3 keeps every page in place once it is created, so
        // switching tabs does not rebuild their fragments.
        viewPager.setOffscreenPageLimit(3);
        pagerAdapter = new SignUpInfoPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        tabs.setTextNormalColor(getResources().getColor(R.color.gray1));
        tabs.setTextSelectColor(getResources().getColor(R.color.green_menu_text));
        tabs.setTagUnderLine(R.drawable.greenline);
        tabs.setTitles(tabTitles);
        tabs.setViewPager(viewPager);
        // The screen opens on the first tab, the pending list.
        tabs.setInitCurrentItem(0);
    }

    private void initListeners() {
        tabs.setOnScrollTitlePageChangeListener(new OnScrollTitlePageChangeListener() {


            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int position) {

            }
        });
        // Closes the screen without setting a result.
        findViewById(R.id.back_img).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                SignUpInfoActivity.this.finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, this);
        switch (v.getId()) {

        }
    }

    /**
     * Builds one fragment per tab. FragmentPagerAdapter calls getItem only when the fragment
     * manager holds no fragment for that position yet.
     */
    public class SignUpInfoPagerAdapter extends FragmentPagerAdapter {

        public SignUpInfoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // position indexes tabTitles directly, so it must stay below getCount().
            return tabTitles[position];
        }

        @Override
        public int getCount() {
            return tabTitles.length;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment f;
            // Position maps to a status code: 0 gives U, 1 gives Y, and any other position gives
            // N.
            if (position == 0) {
                f = SignUpMembersFragment.newInstance(activityId, "U");
            } else if (position == 1) {
                f = SignUpMembersFragment.newInstance(activityId, "Y");
            } else {
                f = SignUpMembersFragment.newInstance(activityId, "N");
            }
            return f;
        }
    }

    /**
     * Tracing hooks report each lifecycle step to ActivityInfo around the superclass call.
     */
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
        ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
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
}
