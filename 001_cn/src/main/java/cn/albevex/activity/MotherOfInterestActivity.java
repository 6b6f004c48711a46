/*
 * Hosts a ViewPager whose tabs are titled from the mama_recommend_titles string array, with a
 * PagerTagTitle strip above it for switching tabs. onCreate binds the views and loads the titles.
 * setupViewPager then builds the fragment adapter, styles the strip, attaches it to the pager,
 * selects the first tab and records an event. The adapter gives positions 0, 1 and 2 fixed
 * fragments, and every later position gets NearlyMamaFragment.
 */
package cn.albevex.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.albevex.fragment.MasterListFragment;
import cn.albevex.fragment.NearbyMamaFragment;
import cn.albevex.fragment.NearlyMamaFragment;
import cn.albevex.fragment.SyngeneticFragment;
import cn.albevex.util.EventTracker;
import cn.albevex.util.PrefsUtils;
import cn.albevex.view.widget.PagerTagTitle;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;

/**
 * 兴趣主页（一个viewpager+4个fragment）
 */

@Instrumented
public class MotherOfInterestActivity extends BaseActivity2 implements
		View.OnClickListener {

	ImageView backImage;
	PagerTagTitle tagTitle;
	ViewPager viewPager;
	/**
	 * Tab labels. The array's length sets the page count, so it must be loaded before the adapter
	 * is attached.
	 */
	String[] titles;
	private TitlePagerAdapter pagerAdapter;
	String bbType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityInfo.startTraceActivity(this.getClass().getName());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mother_of_interest_layout);
		// bindViews has to run first because setupViewPager and the adapter both read titles.
		bindViews();
		setupViewPager();
		ActivityInfo.endTraceActivity(this.getClass().getName());
	}

	private void bindViews() {
		this.backImage = (ImageView) findViewById(R.id.back_img);
		backImage.setOnClickListener(this);
		this.tagTitle = (PagerTagTitle) findViewById(R.id.pager_tag_title);
		this.viewPager = (ViewPager) findViewById(R.id.viewpagers);
		this.titles = getResources().getStringArray(R.array.mama_recommend_titles);
	}
	@Override
	public void onClick(View v) {
		CrashTrail.getInstance().onClickEventEnter(v, this);
		super.onClick(v);
		switch (v.getId()) {
		case R.id.back_img:
			this.finish();
			break;
		}

	}

	void setupViewPager() {
		bbType = PrefsUtils.getString(this, "bb_type");
		// Keeps up to four pages on each side of the current one alive, so with four tabs no
		// fragment is torn down when switching between them.
		viewPager.setOffscreenPageLimit(4);
		pagerAdapter = new TitlePagerAdapter(getSupportFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		applyTitleStyle();
		tagTitle.setTagUnderLine(R.drawable.blueline);
		tagTitle.setDividerColorResource(R.color.white);
		// The strip gets its titles and the pager before the first tab is selected below.
		tagTitle.setTitles(titles);
		tagTitle.setViewPager(viewPager);
		tagTitle.setOnScrollTitlePageChangeListener(new PagerTagTitle.OnTagTitlePageChangeListener() {
			@Override
			public void onPageSelected(int position) {

			}
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
			public void onPageScrollStateChanged(int state) {}
		});

		tagTitle.setInitCurrentItem(0);
		// Logs the findNearby event on every setup, which happens once per activity creation.
		EventTracker.onEvent(this, "findNearby");
	}

	private void applyTitleStyle() {
		tagTitle.setTagUnderLine(R.drawable.blueline);
		tagTitle.setTextNormalColor(getResources().getColor(R.color.deep_brown));
		tagTitle.setTextSelectColor(getResources().getColor(R.color.weak_green));
	}

	/**
	 * Page count and labels follow titles. FragmentPagerAdapter calls getItem only when the
	 * manager holds no fragment for that position yet, so a page already created is not rebuilt
	 * here.
	 */
	public class TitlePagerAdapter extends FragmentPagerAdapter {
		public TitlePagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return titles[position];
		}

		@Override
		public int getCount() {
			return titles.length;
		}

		@Override
		public void destroyItem(ViewGroup container, int position,
				Object object) {
			super.destroyItem(container, position, object);
		}

		@Override
		public Fragment getItem(int position) {
			// Positions 0 to 2 have dedicated fragments. Any position from 3 up falls to the last
			// branch, so extra titles would all show NearlyMamaFragment.
			if (position == 0) {
				return new MasterListFragment();
			} else if (position == 1) {
				return new SyngeneticFragment();
			} else if (position == 2) {
				return new NearbyMamaFragment();
			} else {
				return new NearlyMamaFragment();
			}

		}
	}

	/**
	 * Each lifecycle override brackets its super call with ActivityInfo trace calls.
	 */
	@Override
	public void finish() {
		super.finish();
		ActivityInfo.finishActivity(this.getClass().getName());
	}

	@Override
	public void onPause() {
		ActivityInfo.pauseActivity(this.getClass().getName());
		super.onPause();
	}

	@Override
	public void onResume() {
		ActivityInfo.resumeActivity(this.getClass().getName(), this.getClass().getName());
		super.onResume();
		ActivityInfo.endResumeTrace(this.getClass().getName());
	}

	@Override
	public void onStart() {
		ActivityInfo.onStartTrace(this.getClass().getSimpleName());
		super.onStart();
		ActivityInfo.endStartTrace(this.getClass().getSimpleName());
	}

	@Override
	public void onStop() {
		super.onStop();
		ActivityInfo.stopActivity();
	}

}
