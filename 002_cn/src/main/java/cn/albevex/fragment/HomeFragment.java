/*
 * Home screen with two tabs, a circle list and a square page, in a ViewPager with a tab strip,
 * plus a message badge, a sign-in button and a sign-in guide popup. onCreate reads the visit
 * counter and registers for reset callbacks and EventBus. onCreateView finds the views.
 * onActivityCreated builds the tabs, marks the fragment visible and shows the guide. currentTab
 * tracks the styled title so selectTab can restyle the old and new ones.
 */
package cn.albevex.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.circle.list.CircleListFragment;
import cn.albevex.activity.MyMessageList;
import cn.albevex.activity.R;
import cn.albevex.activity.SignInActivity;
import cn.albevex.read.view.GuidePopupWindow;
import cn.albevex.receiver.push.PushBadgeHelper;
import cn.albevex.util.ActivityNavigator;
import cn.albevex.util.AnalyticsUtil;
import cn.albevex.util.DensityUtil;
import cn.albevex.util.GuidePrefs;
import cn.albevex.util.MMApplication;
import cn.albevex.util.PrefUtil;
import cn.albevex.util.ShareHelper;
import cn.albevex.util.StringUtil;
import cn.albevex.util.UserManager;
import cn.albevex.view.widget.PagerSlidingTabStrip;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class HomeFragment extends BaseFragment implements View.OnClickListener, UserManager.ResetListener {
    /**
     * Counts how many times the circle tab was opened first. It is read from preferences in
     * onCreate and compared with 5 in setupTabs, and it is static, so every instance shares it.
     */
    public static int circleCount = 0;
    private SquareFragment squareFragment;
    View anchorView;
    View rootView;
    PagerSlidingTabStrip tabStrip;
    ImageView redDot;
    RelativeLayout messageButton;
    ViewPager viewPager;
    TextView messageCount;
    String[] titles;

    TextView signInButton; // 签到
    private Handler handler;
    ImageView progressView;

    private HomePagerAdapter pagerAdapter;
    private CircleListFragment circleFragment;
    private List<Fragment> fragments = new ArrayList<Fragment>();
    private int currentTab;
    /**
     * The tab that last set the progress view; only that tab can hide it again.
     */
    private int lastPosition;
    /**
     * True from onActivityCreated until onDestroyView; onReset updates the badge only during that
     * span.
     */
    private boolean visible = false;
    private GuidePopupWindow guidePopup;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnalyticsUtil.onEvent(getActivity(), "myZone");
        handler = new Handler();
        circleCount = PrefUtil.getInt(getActivity(), "show_circle_count");
        userManager.addResetListener(this);
        titles = getResources().getStringArray(R.array.pager_tag_title);
        EventBus.getDefault().register(this);
    }

    /**
     * Records which tab asked, and calls setVisibility only when the visibility actually changes.
     */
    public void setProgressVisibility(int position, int visibility) {
        lastPosition = position;
        if (progressView.getVisibility() != visibility) {
            progressView.setVisibility(visibility);
        }
    }

    public void hideProgressForTab(int tabPosition) {
        // For example, if tab 1 showed the progress and tab 0 asks to hide it, nothing happens.
        if (tabPosition == lastPosition && progressView.getVisibility() != View.GONE) {
            progressView.setVisibility(View.GONE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.home_fragment_layout, null);
        initViews(rootView);
        return rootView;
    }

    private void initViews(View view) {
        redDot = (ImageView) view.findViewById(R.id.tip_dot);
        messageButton = (RelativeLayout) view.findViewById(R.id.message_imgbtn);
        messageButton.setOnClickListener(this);
        messageCount = (TextView) view.findViewById(R.id.message_count);
        anchorView = view.findViewById(R.id.v_anchor);
        signInButton = (TextView) view.findViewById(R.id.sign_in);
        signInButton.setOnClickListener(this);

        tabStrip = (PagerSlidingTabStrip) view.findViewById(R.id.pager_tag_title);
        viewPager = (ViewPager) view.findViewById(R.id.view_pager);
        progressView = (ImageView) view.findViewById(R.id.progress);
        // Posted so the frame animation starts after the view is attached rather than during
        // inflation.
        progressView.post(new LoadingAnimationRunnable(this));

        updateMessageBadge();
    }

    private void setupTabs() {
        // Fragments are created only while the list is empty, so rebuilding the view reuses the
        // existing pair.
        if (StringUtil.isEmpty(fragments)) {
            circleFragment = new CircleListFragment();
            squareFragment = new SquareFragment();
            fragments.add(circleFragment);
            fragments.add(squareFragment);
        }

        pagerAdapter = new HomePagerAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        tabStrip.setViewPager(viewPager);
        tabStrip.setShouldExpand(false);
        tabStrip.setTabBackground(0);
        tabStrip.setTabPaddingLeftRight(DensityUtil.dpToPx(getActivity(), 15.0F));
        tabStrip.setShowDivider(false);
        tabStrip.setIndicatorColor(getResources().getColor(R.color.transparent));

        tabStrip.setOnPageChangeListener(new HomePageChangeListener(this));
        // Styles the title at currentTab as selected: weak green at size 18.
        TextView textView = (TextView) tabStrip.tabsContainer.getChildAt(currentTab);
        textView.setTextColor(getResources().getColor(R.color.weak_green));
        textView.setTextSize(18);
        // The first five visits open on the circle tab and store an increased counter; later
        // visits open on the square tab. With circleCount 4, the circle tab shows and 5 is stored;
        // on the next visit, 5 selects tab 1.
        if (circleCount < 5) {
            viewPager.setCurrentItem(0);
            PrefUtil.putValue(getActivity(), "show_circle_count", (circleCount + 1));
        } else {
            viewPager.setCurrentItem(1);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        showGuideView();
        setupTabs();
        visible = true;
        showSignGuide();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters here to match the registration in onCreate.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        visible = false;
        // Dismissed here so the popup does not outlive the anchor view it was shown under.
        if (guidePopup != null) {
            guidePopup.dismissPopup();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // squareFragment exists only after setupTabs, and its adapter may be unset, hence both
        // checks.
        if (squareFragment != null && squareFragment.adapter != null) {
            squareFragment.adapter.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // tabStrip is null until onCreateView. After that, the currentTab title is restyled on
        // each resume.
        if (tabStrip != null) {
            TextView textView = (TextView) tabStrip.tabsContainer.getChildAt(currentTab);
            textView.setTextColor(getResources().getColor(R.color.weak_green));
            textView.setTextSize(18);
        }
    }

    /**
     * Styles the new title as selected and the old one at currentTab as deep brown at size 16,
     * then stores the new index. When position equals currentTab, the second styling wins, so that
     * title ends up unselected. A child that is not a TextView changes nothing.
     */
    final void selectTab(int position) {
        View view = tabStrip.tabsContainer.getChildAt(position);
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            textView.setTextColor(getResources().getColor(R.color.weak_green));
            textView.setTextSize(18);

            textView = (TextView) tabStrip.tabsContainer.getChildAt(currentTab);
            textView.setTextColor(getResources().getColor(R.color.deep_brown));
            textView.setTextSize(16);
            currentTab = position;
        }
    }

    /**
     * Pager adapter over the shared fragment list, with titles taken from the pager_tag_title
     * array.
     */
    class HomePagerAdapter extends FragmentStatePagerAdapter {
        private FragmentManager fragmentManager;
        private List<Fragment> fragments;

        public HomePagerAdapter(FragmentManager fragmentManager, List<Fragment> fragments) {
            super(fragmentManager);
            this.fragmentManager = fragmentManager;
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public int getCount() {
            // Fixed at 2, the number of fragments setupTabs adds; titles must hold at least two
            // entries.
            return 2;
        }
    }

    @Subscriber(tag = "to_postsing_from_sign")
    public void changeTabBySign(String value) {
        // Switches only when the pager exists and is not already on the first tab, then restyles
        // the titles.
        if (viewPager != null && viewPager.getCurrentItem() != 0) {
            viewPager.setCurrentItem(0);
            selectTab(0);
        }
    }

    // 修改消息数字
    private void updateMessageBadge() {
        // Types "1" and "2" are summed into the number badge, while type "8" only lights the red
        // dot. For example, 60 + 45 = 105 shows "99+".
        int messageCountValue = PushBadgeHelper.getUnreadCount(getActivity(), "1")
                + PushBadgeHelper.getUnreadCount(getActivity(), "2");
        if (messageCountValue > 0) {
            if (messageCountValue <= 99) {
                messageCount.setText("" + messageCountValue);
            } else {
                messageCount.setText("99+");
            }
            messageCount.setVisibility(View.VISIBLE);
            redDot.setVisibility(View.GONE);
        } else if (PushBadgeHelper.getUnreadCount(getActivity(), "8") > 0) {
            messageCount.setVisibility(View.GONE);
            redDot.setVisibility(View.VISIBLE);
        } else {
            messageCount.setVisibility(View.GONE);
            redDot.setVisibility(View.GONE);
        }
    }

    // 显示引导图片
    private void showGuideView() {
        // A pending share is retried, anchored to the pager, only when MMApplication.retryCount is
        // non-zero.
        if (MMApplication.retryCount != 0) {
            ShareHelper shareHelper = new ShareHelper(getActivity());
            shareHelper.setAnchorView(viewPager);
            shareHelper.retryPendingShare();
        }
    }


    @Override
    public void onReset() {
        // Skipped when the views are gone, because updateMessageBadge writes into them.
        if (visible) {
            updateMessageBadge();
        }
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        Intent intent;
        switch (view.getId()) {
            case R.id.message_imgbtn:
                AnalyticsUtil.onEvent(getActivity(), "iconMyNews");
                intent = new Intent(getActivity(), MyMessageList.class).putExtra("default_position", 1);
                ActivityNavigator.getInstance().startActivityWithIntent(getActivity(), intent);
                break;
            case R.id.sign_in:
                AnalyticsUtil.onEvent(getActivity(), "clock");
                intent = new Intent(getActivity(), SignInActivity.class);
                ActivityNavigator.getInstance().startActivityWithIntentForResult(getActivity(), intent);
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * 显示签到引导
     */
    private void showSignGuide() {
        // Nothing happens once the home guide is marked as shown. The first call builds the popup
        // and shows it with animation style -1; later calls reshow it with style 0, and only if it
        // is hidden.
        if (!GuidePrefs.getInstance(getActivity()).isGuideShown(GuidePrefs.homeGuideKey)) {
            if (guidePopup == null) {
                guidePopup = GuidePopupWindow.create(getActivity())
                        .setArrowPosition(3, R.dimen.guide_popup_sign_margin_left)
                        .setLeftMargin(R.dimen.guide_popup_sign_margin_left)
                        .setText(R.string.guide_sigin)
                        .setCloseListener(new GuideDismissCallback(this));
                guidePopup.showAsDropDown(anchorView, 0, 0);
                guidePopup.setAnimationStyle(-1);
            } else if (!guidePopup.isShowing()) {
                guidePopup.showAsDropDown(anchorView, 0, 0);
                guidePopup.setAnimationStyle(0);
            }
        }
    }

}
