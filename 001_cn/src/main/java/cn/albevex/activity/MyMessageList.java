/*
 * Shows a two-tab messages screen, with messages on the first tab and reminders on the second.
 * Badges on the tab titles show unread counts from PushBadgeHelper; they refresh on create and
 * whenever UserInfoUtil reports a push change. A clear button shows only on the first tab;
 * EventBus events tagged "clear_attention_visible" toggle it, and tapping it posts
 * "clear_attention". defaultPosition tracks the current tab and drives both the analytics events
 * and the clear-button rule. Leaving the screen signals a push change and resets one unread
 * counter.
 */
package cn.albevex.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.active.ui.MessageListFragment;
import app.active.ui.RemindListFragment;
import cn.albevex.receiver.push.PushBadgeHelper;
import cn.albevex.util.EventUtil;
import cn.albevex.util.LogUtil;
import cn.albevex.util.preference.UserInfoUtil;
import cn.albevex.view.widget.PagerTagTitle;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class MyMessageList extends SwipeBackActivity implements UserInfoUtil.OnPushChangeListener {

	ImageView backButton;
	PagerTagTitle tagTitle;
	private TextView msgBadge;
    private TextView remindBadge;
    ViewPager viewPager;
	TextView clearButton;
	private MessagePagerAdapter pagerAdapter;
	private List<Fragment> fragments = new ArrayList<Fragment>();
    private MessageListFragment messageFragment = new MessageListFragment();
    private Fragment remindFragment = new RemindListFragment();

    /**
     * Starts as the "default_position" intent extra, then follows the selected tab.
     */
    int defaultPosition;

	String[] titles;

    /**
     * Logs one analytics event for tab 0 or tab 1; any other value logs nothing.
     */
    private void trackPage() {
        if (0 == defaultPosition) {
            EventUtil.onEvent(this, "my_messagelist");
        } else if (1 == defaultPosition) {
            EventUtil.onEvent(this, "my_remindlist");
        }
    }

    /**
     * A message count above 99 shows "99+", so 150 shows "99+" while 7 shows "7". With no messages
     * but a positive count under key "8", a dot shows instead. The reminder badge uses the same
     * cap but has no dot mode.
     */
    private void refreshBadges() {
        int msgParentCountInfo = PushBadgeHelper.getUnreadCount(this, "1");
        int remindParentCountInfo = PushBadgeHelper.getUnreadCount(this, "2");
        LogUtil.log("mqtt", "消息提示条数>msgCount:" + msgParentCountInfo + " tipCount:" + remindParentCountInfo);

        if (msgParentCountInfo > 0){
            int tempCount = 0;
            tempCount = msgParentCountInfo;
            if (tempCount > 99) {
                msgBadge.setText("99+");
            } else {
                msgBadge.setText("" + tempCount);
            }
            showCountBadge();
        } else {
            int privateAttationCount = PushBadgeHelper.getUnreadCount(this, "8");
            if (privateAttationCount > 0) {
                showDotBadge();
            } else {
                msgBadge.setVisibility(View.GONE);
            }
        }
        if (remindParentCountInfo > 0) {
            if (remindParentCountInfo > 99) {
                remindBadge.setText("99+");
            } else {
                remindBadge.setText("" + remindParentCountInfo);
            }
            remindBadge.setVisibility(View.VISIBLE);
        } else {
            remindBadge.setVisibility(View.GONE);
        }
    }

    /**
     * This must run before refreshBadges, because it takes msgBadge and remindBadge from the tab
     * bar's dot views (indexes 0 and 1) once dots are enabled.
     */
    private void setupPager() {
        fragments.add(messageFragment);
        fragments.add(remindFragment);

        pagerAdapter = new MessagePagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        tagTitle.setTextSize(17);
        tagTitle.setShowDot(true);
        tagTitle.setWhichView(new int[]{1, 1, 0});
        tagTitle.setTagUnderLine(R.drawable.title_select_bac);
        tagTitle.setTextNormalColor(getResources().getColor(R.color.gray_b2b2b2));
        tagTitle.setTextSelectColor(getResources().getColor(R.color.red_fe4c69));
        tagTitle.setViewPager(viewPager);
        tagTitle.setTitleArray(titles);
        tagTitle.setDividerColorResource(R.color.gray_c9c9c9);
        tagTitle.setOnScrollTitlePageChangeListener(new PagerTagTitle.TitleScrollListener() {
            @Override
            public void onPageSelected(int arg0) {
                // Records the current tab. Leaving the first tab hides the clear button, and
                // returning to it lets the message fragment report its state again.
                MyMessageList.this.defaultPosition = arg0;
                if (arg0 == 0) {
                    if (messageFragment != null) {
                        messageFragment.notifyAttentionVisible();
                    }
                } else {
                    clearButton.setVisibility(View.GONE);
                }
                trackPage();
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }
        });
        msgBadge = (TextView) tagTitle.getDotView()[0];
        remindBadge = (TextView) tagTitle.getDotView()[1];
        tagTitle.setInitCurrentItem(defaultPosition);
        viewPager.setCurrentItem(defaultPosition);
    }

    // 显示小点
    private void showDotBadge() {
        // The text is cleared and shrunk so that only the background drawable shows, as a small
        // dot.
        msgBadge.setText("");
        msgBadge.setTextSize(2.0F);
        msgBadge.setBackgroundResource(R.drawable.home_dot);
        msgBadge.setVisibility(View.VISIBLE);
    }

	// 显示数字
	private void showCountBadge() {
		// Sets no text itself; refreshBadges writes the count before calling this.
		msgBadge.setTextSize(11.0F);
		msgBadge.setBackgroundResource(R.drawable.view_tips_num_bg);
		msgBadge.setVisibility(View.VISIBLE);
	}

	private void initView() {
		backButton = (ImageView) findViewById(R.id.ivBack);
		tagTitle = (PagerTagTitle) findViewById(R.id.ptt_tab);
		viewPager = (ViewPager) findViewById(R.id.message_pager);
		// A limit of 3 is above the page count, so both pages stay alive while switching.
		viewPager.setOffscreenPageLimit(3);
		clearButton = (TextView) findViewById(R.id.clear);
		clearButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				EventBus.getDefault().post(true, "clear_attention");
			}
		});
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}

	/**
	 * Visibility events are ignored unless the first tab is current.
	 */
	@Subscriber(tag = "clear_attention_visible")
	public void clearAttention(boolean show) {
        if (defaultPosition != 0) return;
		if (show) {
			clearButton.setVisibility(View.VISIBLE);
		} else {
			clearButton.setVisibility(View.GONE);
		}
	}

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        LogUtil.log("mqtt", "返回到我的页面！"); //刷新消息tips
        UserInfoUtil.getUserInfo(this).pushChange();
    }

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mymessage_list_layout);
        // Read before setupPager and trackPage, which both use it.
        defaultPosition = getIntent().getIntExtra("default_position", 0);
        titles = getResources().getStringArray(R.array.message_titles);
		initView();
        edgeOnly = false;
        setupPager();
        refreshBadges();
        trackPage();

        mUserInfoUtil.addOnPushChangeListener(this); //监听消息tips的变化
		// Registering is what lets clearAttention receive its tagged events.
		EventBus.getDefault().register(this);
        //进入消息页面时清空主页的消息tips
        EventBus.getDefault().post(true, "clear_home_list_message_tip");  
	}

	@Override
	protected void onDestroy() {
        // Posts "my_message_click" with an empty payload and sets the unread count under "8_0" to
        // "0" as the screen closes.
        EventBus.getDefault().post("", "my_message_click");
        PushBadgeHelper.setUnreadCount(this, "8_0", "0");
		super.onDestroy();
	}

    @Override
    public void onPushChanged() {
        refreshBadges();
    }


	class MessagePagerAdapter extends FragmentStatePagerAdapter {

		private List<Fragment> fragments;

		public MessagePagerAdapter(FragmentManager fm, List<Fragment> fragments) {
			super(fm);
			this.fragments = fragments;
		}

		@Override
		public int getCount() {
			return fragments.size();
		}

		@Override
		public Fragment getItem(int position) {
			return fragments.get(position);
		}

		/**
		 * The body is empty, so the base class never removes a page's fragment when it leaves the
		 * pager's range.
		 */
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
		}

		/**
		 * Returns empty titles because the visible titles come from tagTitle.setTitleArray
		 * instead.
		 */
		@Override
		public CharSequence getPageTitle(int position) {
			return "";
		}
	}
}
