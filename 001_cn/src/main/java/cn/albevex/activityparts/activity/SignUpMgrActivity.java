/*
 * Management version of the sign-up tabs. It shows the same three status pages, but each page is a
 * different fragment type whose instance is stored in a field. Status changes arrive through
 * onStateChange from the three fragment listener interfaces it implements. The activity relays
 * them as refresh calls to listeners registered through its three setters, so a change on one tab
 * reloads other tabs. Each listener starts null and is skipped until registered. Setup follows the
 * same initData, initViews, initListeners order, with activity_id expected in the intent.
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

import cn.albevex.activity.BaseActivity3;
import cn.albevex.activity.R;
import cn.albevex.activityparts.fragment.SignUpMembersFragment2;
import cn.albevex.activityparts.fragment.SignUpMembersFrameFragment;
import cn.albevex.activityparts.fragment.SignUpMgrMembersFragment;
import cn.albevex.fragment.BaseFragment;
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
public class SignUpMgrActivity extends BaseActivity3 implements View.OnClickListener, SignUpMembersFrameFragment.OnStateChangeListener, SignUpMgrMembersFragment.OnStateChangeListener, SignUpMembersFragment2.OnStateChangeListener {
    private PagerTagTitle tabs;
    private ViewPager viewPager;
    private SignUpMgrPagerAdapter pagerAdapter;
    String activityId;
    private final String[] tabTitles = {"待审核", "已通过", "未通过"};
    Context context;
    /**
     * Page fragments are assigned only when getItem creates them and stay null until the pager
     * asks for that position.
     */
    private SignUpMgrMembersFragment unreviewedFragment;
    private SignUpMembersFragment2 passedFragment;
    private SignUpMembersFrameFragment rejectedFragment;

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
        // A limit of 3 keeps all three page fragments in place once created.
        viewPager.setOffscreenPageLimit(3);
        pagerAdapter = new SignUpMgrPagerAdapter(getSupportFragmentManager());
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
        findViewById(R.id.back_img).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                SignUpMgrActivity.this.finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, this);
        switch (v.getId()) {

        }
    }

    @Override
    public void onStateChange(String s) {
        // 按状态通知对应的列表刷新
        if ("U".equals(s)) {
            if (null != passedListener) {
                passedListener.onRefresh(true);
            }
            if (null != pendingListener) {
                pendingListener.onRefresh(true);
            }
        } else if ("Y".equals(s)) {
            if (null != rejectedListener) {
                rejectedListener.onRefresh(true);
            }
            if (null != passedListener) {
                passedListener.onRefresh(true);
            }
        } else {
            if (null != rejectedListener) {
                rejectedListener.onRefresh(true);
            }
            if (null != pendingListener) {
                pendingListener.onRefresh(true);
            }
        }
    }

    /**
     * getItem also stores each fragment it creates in the matching field. A fragment the manager
     * already holds is reused without calling getItem, so its field is not set.
     */
    public class SignUpMgrPagerAdapter extends FragmentPagerAdapter {

        public SignUpMgrPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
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
            BaseFragment fragmemt;
            // Position 0 creates the pending list with U, 1 the passed list with Y, and any other
            // position the rejected list with N. All three classes are BaseFragment subclasses.
            if (position == 0) {
                unreviewedFragment = SignUpMgrMembersFragment.newInstance(activityId, "U");
                fragmemt = unreviewedFragment;
            } else if (position == 1) {
                passedFragment = SignUpMembersFragment2.newInstance(activityId, "Y");
                fragmemt = passedFragment;
            } else {
                rejectedFragment = SignUpMembersFrameFragment.newInstance(activityId, "N");
                fragmemt = rejectedFragment;
            }
            return fragmemt;
        }
    }


    /**
     * One callback slot per list, each with a single onRefresh(boolean). onStateChange invokes it
     * to ask the bound list to reload.
     */
    public interface PassedListListener {
        void onRefresh(boolean refresh);
    }

    private PassedListListener passedListener;

    /**
     * Each setter replaces the earlier listener for its slot, since only one is held. Passing null
     * stops relays to that slot.
     */
    public void setPassedListener(PassedListListener listener) {
        passedListener = listener;
    }

    public interface PendingListListener {
        void onRefresh(boolean refresh);
    }

    private PendingListListener pendingListener;

    public void setPendingListener(PendingListListener listener) {
        pendingListener = listener;
    }

    public interface RejectedListListener {
        void onRefresh(boolean refresh);
    }

    private RejectedListListener rejectedListener;

    public void setRejectedListener(RejectedListListener listener) {
        rejectedListener = listener;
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
