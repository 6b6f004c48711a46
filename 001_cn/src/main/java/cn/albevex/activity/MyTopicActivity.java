/*
 * Shows the user's own posts and replies as swipeable tabs under a title strip. start puts the
 * starting tab index in the intent, and initView reads it into currentTab before setupViewPager
 * builds the adapter and selects that tab on both the strip and the pager. TopicPagerAdapter takes
 * its page count and titles from the my_topic_tabs string array, and each tab change is logged as
 * an analytics event. A result with request code 100 and RESULT_OK calls whatever RefreshListener
 * was registered.
 */
package cn.albevex.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import cn.albevex.jssdk.R;
import cn.albevex.util.EventUtil;
import cn.albevex.view.widget.PagerTagTitle;

import app.active.ui.MyPostsFragment;
import app.active.ui.MyReplyListFragment;

public class MyTopicActivity extends SwipeBackActivity {
	PagerTagTitle tagTitle;
	ViewPager viewPager;
	String[] titles;
	private TopicPagerAdapter pagerAdapter;
	/**
	 * Index of the tab shown first, filled from the "countTab" extra with a default of 0.
	 */
	int currentTab = 0;
	private void initListeners() {
		tagTitle.setOnScrollTitlePageChangeListener(new PagerTagTitle.TitleScrollListener() {

			@Override
			public void onPageSelected(int position) {
				// Only pages 0 and 1 log an event; any other position logs nothing.
				if (position == 0) {
					EventUtil.onEvent(MyTopicActivity.this, "my_writelist");
				} else if (position == 1) {
					EventUtil.onEvent(MyTopicActivity.this, "my_replylist");
				}
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}
		});
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}

	private void setupViewPager() {
		titles = getResources().getStringArray(R.array.my_topic_tabs);
		// Keeps up to two pages on each side of the current one alive, so switching tabs does not
		// rebuild their fragments.
		viewPager.setOffscreenPageLimit(2);
		pagerAdapter = new TopicPagerAdapter(getSupportFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		tagTitle.setTextSize(17);
		tagTitle.setTextSizeSelect(19);
		tagTitle.setTextNormalColor(getResources().getColor(R.color.cn_tx_black));
		tagTitle.setTextSelectColor(getResources().getColor(R.color.cn_tx_pink));
		tagTitle.setDividerColor(getResources().getColor(R.color.cn_common_line_color));
		tagTitle.setTagUnderLine(R.drawable.tab_uncheck_line);
		tagTitle.setTitleArray(titles);
		tagTitle.setViewPager(viewPager);
		// Both the strip and the pager get currentTab, so the highlighted title matches the page
		// shown.
		tagTitle.setInitCurrentItem(currentTab);
		viewPager.setCurrentItem(currentTab);
	}

	public static void start(Activity activity, int countTab) {
		Intent intent = new Intent(activity, MyTopicActivity.class);
		intent.putExtra("countTab", countTab);
		activity.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_topic);
		// Logged once on open whatever countTab is, because the page listener is attached only
		// after the first page has been selected.
		EventUtil.onEvent(this, "my_writelist");
		edgeOnly = false;
		initView();
	}

	void initView() {
		// Must run before setupViewPager, which uses currentTab to pick the starting page.
		currentTab = getIntent().getIntExtra("countTab", 0);
		tagTitle = (PagerTagTitle) findViewById(R.id.tabs);
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		setupViewPager();
		initListeners();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a successful result with request code 100 reaches the listener, and nothing happens
		// if none was set.
		if (resultCode == RESULT_OK) {
			if (requestCode == 100 && refreshListener != null) {
				refreshListener.refresh();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	public interface RefreshListener {
		void refresh();
	}

	/**
	 * Holds a single listener, so calling setRefreshListener again replaces the earlier one.
	 */
	public RefreshListener refreshListener;

	public void setRefreshListener(RefreshListener refreshListener) {
		this.refreshListener = refreshListener;
	}

	public class TopicPagerAdapter extends FragmentPagerAdapter {

		public TopicPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			super.destroyItem(container, position, object);
		}

		@Override
		public int getCount() {
			return titles.length;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return titles[position];
		}

		@Override
		public Fragment getItem(int position) {
			// Position 0 is posts, and every other position gets a reply list.
			// FragmentPagerAdapter calls getItem only when it has no fragment for that position,
			// so each call builds a new instance.
			if (position == 0) {
				return new MyPostsFragment();
			} else {
				return new MyReplyListFragment();
			}
		}
	}
}
