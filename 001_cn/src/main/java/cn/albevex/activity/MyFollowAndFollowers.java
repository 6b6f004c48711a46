/*
 * Shows two pages, one for following and one for followers, under a PagerTagTitle tab bar. The
 * intent extras "following" and "follower" supply the counts first formatted into the two titles,
 * and "index" chooses the starting page. Each fragment's count listener rewrites its own slot in
 * titles and pushes the whole array back to the tab bar. The adapter's getPageTitle reads the same
 * titles array.
 */
package cn.albevex.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.active.ui.FollowersFragment;
import app.active.ui.FollowingFragment;
import cn.albevex.util.EventUtil;
import cn.albevex.view.widget.PagerTagTitle;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的关注和粉丝
 */
public class MyFollowAndFollowers extends SwipeBackActivity {

	ImageView backButton;
	TextView titleView;
	PagerTagTitle tagTitle;
	ViewPager viewPager;
	String followingText;
	String followerText;
	int initialIndex;
	private FollowersFragment followingFragment;
	private FollowingFragment followerFragment;
	private FollowPagerAdapter pagerAdapter;
	private List<Fragment> fragments = new ArrayList<Fragment>();

	/**
	 * Slot 0 holds the first page's title and slot 1 the second page's. The count listeners and
	 * getPageTitle both read and write this array.
	 */
	private String[] titles = new String[2];
	private void init() {
		followingText = getIntent().getStringExtra("following");
		followerText = getIntent().getStringExtra("follower");
		// Chooses the page to open on, defaulting to 0, the first page.
		initialIndex = getIntent().getIntExtra("index", 0);
		titleView.setText(getString(R.string.myfollow));
        titles[0] = String.format(getString(R.string.my_following), followingText);
        titles[1] = String.format(getString(R.string.my_follower), followerText);

        followingFragment = new FollowersFragment();
        followerFragment = new FollowingFragment();

        // Rebuilds the first title from the fragment's followCount field, not from the callback's
        // text argument.
        followingFragment.setCountListener(new FollowersFragment.FollowersCountListener() {
            @Override
            public void onCountChanged(String text) {
                titles[0] = String.format(getString(R.string.my_following), followingFragment.followCount);
                tagTitle.setTitleArray(titles);
            }
        });

        // Rebuilds the second title from the fragment's followCountText field.
        followerFragment.setCountListener(new FollowingFragment.FollowingCountListener() {
            @Override
            public void onCountChanged(String text) {
                titles[1] = String.format(getString(R.string.my_follower), followerFragment.followCountText);
                tagTitle.setTitleArray(titles);
            }
        });

		fragments.add(followingFragment);
		fragments.add(followerFragment);
		pagerAdapter = new FollowPagerAdapter(getSupportFragmentManager(), fragments);
		viewPager.setAdapter(pagerAdapter);
		tagTitle.setTextSize(17);
		tagTitle.setTagUnderLine(R.drawable.title_select_bac);
		tagTitle.setTextNormalColor(getResources().getColor(R.color.gray_b2b2b2));
		tagTitle.setTextSelectColor(getResources().getColor(R.color.red_fe4c69));
		tagTitle.setDividerColor(getResources().getColor(R.color.gray_c9c9c9));
		// The pager is attached before the title array is set, so the tabs map onto the pages that
		// already exist.
		tagTitle.setViewPager(viewPager);
        tagTitle.setTitleArray(titles);
		tagTitle.setOnScrollTitlePageChangeListener(new PagerTagTitle.TitleScrollListener() {
			@Override
			public void onPageSelected(int arg0) {
				if (arg0 == 0) {
                    EventUtil.onEvent(MyFollowAndFollowers.this, "my_followlist");
				} else {
                    EventUtil.onEvent(MyFollowAndFollowers.this, "my_fanslist");
				}
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}
		});
        // The tab bar and the pager are both set to the same starting index so the highlighted tab
        // matches the visible page.
        tagTitle.setInitCurrentItem(initialIndex);
        viewPager.setCurrentItem(initialIndex);
        // The "my_followlist" event is logged on open whatever the starting index is.
        EventUtil.onEvent(this, "my_followlist");
	}

	private void initView() {
		backButton = (ImageView) findViewById(R.id.back);
		titleView = (TextView) findViewById(R.id.tvTitle);
		tagTitle = (PagerTagTitle) findViewById(R.id.ptt_tab);
		viewPager = (ViewPager) findViewById(R.id.pager);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_focus_and_fans_layout);
		initView();
		init();
	}

	/**
	 * A state-saving adapter over the fixed two-fragment list, with titles read from the shared
	 * titles array.
	 */
	class FollowPagerAdapter extends FragmentStatePagerAdapter {

		private List<Fragment> fragments;

		public FollowPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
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

		@Override
		public CharSequence getPageTitle(int position) {
			return titles[position];
		}
	}
}
