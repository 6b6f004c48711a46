/*
 * Shows week-by-week development pages, one tab per week, for either a baby's first year or a
 * pregnancy, chosen by the "type" extra. onCreate registers the activity with ActivityStack2 and
 * reads type and time from the intent. initView then builds the week titles, the pager, the tab
 * strip and its colours, and selects the starting week. ParentingPagerAdapter hands out
 * ParentingChangeFragment instances kept in fragmentCache, so the share button can ask that same
 * fragment for its share data. The exit button closes every activity in ActivityStack2 with a
 * slide-up transition, and onDestroy clears the cache and unregisters the activity.
 */
package cn.albevex.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.albevex.bean.Share;
import cn.albevex.jssdk.R;
import cn.albevex.util.ShareHelper;
import cn.albevex.util.EventUtil;
import cn.albevex.util.ActivityStack2;
import cn.albevex.view.widget.PagerSlidingTabStrip;

import app.active.ui.ParentingChangeFragment;
import app.aldabex.util.WeekUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 宝宝发育周变化
 * 
 * 
 */
public class ParentingChangeActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * time comes from the intent and sets both the starting tab and each fragment's argument;
	 * currentPosition tracks the tab the share button acts on.
	 */
	private int time, currentPosition;
	/**
	 * Set only by the exit button, and finish checks it to choose the exit animation.
	 */
	private boolean exitPending;
	private LinearLayout contentLayout;
	private ImageView backButton, shareButton;
	private PagerSlidingTabStrip tabStrip;
	private ViewPager viewPager;
	private ParentingPagerAdapter pagerAdapter;

    /**
     * 当前的类型
     */
    private String type;
	List<String> titles = new ArrayList<String>();
	private boolean scrollPending;

	/**
	 * Fragment缓存map，key=tab的位置，如"1"，value=对应的Fragment实例
	 */
	private Map<String, ParentingChangeFragment> fragmentCache = new HashMap<String, ParentingChangeFragment>();
	private ShareHelper shareHelper;

	/**
	 * Colours the tab at position according to type and resets every other tab to black, which
	 * assumes each child up to titles.size() is a TextView. For a type other than the two known
	 * values, the selected tab keeps its previous colour.
	 */
	private void highlightTab(int position) {
		int count = titles.size();
		for (int i = 0;i < count; i++) {
			View view = tabStrip.tabsContainer.getChildAt(i);
			if (view instanceof TextView && i == position) {
				if("change_parenting".equals(type)){
					((TextView) view).setTextColor(getResources().getColor(R.color.trl_textColor7));
				}else if("change_pregnancy".equals(type)){
					((TextView) view).setTextColor(getResources().getColor(R.color.cn_tx_pink));
				}
			} else {
				((TextView) view).setTextColor(getResources().getColor(
						R.color.cn_tx_black));
			}
		}
	}

	private void readIntentExtras() {
		Intent intent = getIntent();
		// Each extra is read only when present, so a missing one leaves the field at null or 0.
		if (intent.hasExtra("type")) {
			type = intent.getStringExtra("type");
		}
		if (intent.hasExtra("time")) {
			time = intent.getIntExtra("time", 0);
		}
	}

	public static void start(Context context, String type, int time) {
		Intent intent = new Intent(context, ParentingChangeActivity.class);
		intent.putExtra("type", type);
		intent.putExtra("time", time);
		context.startActivity(intent);
	}

	private void initView() {
		contentLayout = (LinearLayout) findViewById(R.id.content);
		shareHelper = new ShareHelper(this, contentLayout);
		pagerAdapter = new ParentingPagerAdapter(getSupportFragmentManager());
		backButton = (ImageView) findViewById(R.id.backButton);
		shareButton = (ImageView) findViewById(R.id.shareButton);
		shareButton.setVisibility(View.VISIBLE);
		shareButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		findViewById(R.id.exitButton).setOnClickListener(this);
		TextView title = (TextView) findViewById(R.id.title);
		// Adds 52 weekly titles for the parenting type and 40 for pregnancy, so index 0 is "宝宝1周"
		// and index 39 is "孕40周". Any other type leaves titles empty and the pager with no pages.
		if("change_parenting".equals(type)){
			title.setText("0-1岁宝宝发育周变化");
			for (int i = 0; i < 52; i++)
				titles.add("宝宝" + (i + 1) + "周");
		}else if("change_pregnancy".equals(type)){
			title.setText("孕妈周变化");
			for (int i = 0; i < 40; i++)
				titles.add("孕" + (i + 1) + "周");
		}

		// 初始化控件
		tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tab_strip);
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		viewPager.setAdapter(pagerAdapter);
		tabStrip.setViewPager(viewPager);
		// titles is filled before the adapter is attached, and the notify calls refresh the pager
		// and strip with the resulting count.
		pagerAdapter.notifyDataSetChanged();
		tabStrip.setShouldExpand(false);
		tabStrip.setShowDivider(false);
		tabStrip.setTabPaddingLeftRight(50);
		tabStrip.setDividerColor(436207616);
		if("change_parenting".equals(type)){
			tabStrip.setIndicatorColorResource(R.color.trl_textColor7);
		}else if("change_pregnancy".equals(type)){
			tabStrip.setIndicatorColorResource(R.color.cn_tx_pinkblue);
		}
		tabStrip.setIndicatorHeight(10);
		tabStrip.setScrollOffset(200);
		tabStrip.setTabBackground(0);
		tabStrip.setUser4ChangeActivity(true);
		tabStrip.setDividerMargin(70);
		// A tab tap updates currentPosition directly, in addition to the page-change listener
		// below.
		tabStrip.setTextTabClick(new PagerSlidingTabStrip.OnTabClickListener() {

			@Override
			public void onTabClick(int position) {
				currentPosition = position;
			}
		});
		tabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				scrollPending = false;
				currentPosition = position;
				highlightTab(position);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
		tabStrip.notifyDataSetChanged();
		// WeekUtil.fullWeeks turns time minus one into the starting index, which is applied to the
		// pager, currentPosition and the highlight together.
		int _selectIndex = WeekUtil.fullWeeks(time - 1);
		viewPager.setCurrentItem(_selectIndex);
		currentPosition = _selectIndex;
		highlightTab(_selectIndex);
	}

	@Override
	public void finish() {
		super.finish();
		// The custom animation is applied only when the exit button started the close; back keeps
		// the default transition.
		if (exitPending)
			overridePendingTransition(0, R.anim.activity_exit_top);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backButton:
			finish();
			break;
		case R.id.shareButton:
		    // A negative index is clamped to 0 so that getItem gets a valid position.
		    if (currentPosition<0) {
		        currentPosition = 0;
		    }
			// Goes through the adapter's cache, so it returns the fragment already built for this
			// tab or creates and caches one.
			ParentingChangeFragment _curentFragment = pagerAdapter.getItem(currentPosition);
			if (_curentFragment != null) {
				Share shareinfo = _curentFragment.getShareInfo();
				// Without share data the popup is not shown.
				if(shareinfo == null) break;
				if("change_pregnancy".equals(type)){
					EventUtil.onEvent(this, "pregnancy_pregmonthershare");
				}
				shareHelper.setShareContent(shareinfo.getMshareTitle(), shareinfo.getMshareDesc(), shareinfo.getMshareUrl(), "","3",shareinfo.getMshareImg());
				shareHelper.showPopup();
			}
			break;
		case R.id.exitButton:
			// Set before finishAll, so this activity's finish override sees it.
			exitPending = true;
			ActivityStack2.getInstance().finishAll();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_parenting);
		// Paired with pop in onDestroy, which removes this instance from ActivityStack2 again.
		ActivityStack2.getInstance().push(this);
		readIntentExtras();
		initView();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (fragmentCache != null) {
			fragmentCache.clear();
		}
		ActivityStack2.getInstance().pop(this);

	}

	/**
	 * 周变化 导航适配器
	 */
	private class ParentingPagerAdapter extends FragmentPagerAdapter {
		public ParentingPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public ParentingChangeFragment getItem(int position) {
			// Scans the entries for the key equal to the position as a string, so position 3
			// matches "3". This gives the same result as a direct map lookup.
			Iterator<Map.Entry<String, ParentingChangeFragment>> it = fragmentCache.entrySet().iterator();
			ParentingChangeFragment bfragment = null;
			while (it.hasNext()) {
				Map.Entry<String, ParentingChangeFragment> entry = it.next();
				String key = entry.getKey();
				if ((key != null) && key.equals("" + position)) {
					bfragment = entry.getValue();
					break;
				}
			}
			if (bfragment == null) {
				// Each fragment gets the 1-based week number, so position 0 becomes week 1, along
				// with the type and time from the intent.
				bfragment = ParentingChangeFragment.newInstance(type,(position + 1),time);
				fragmentCache.put("" + position, bfragment);
			}
			return bfragment;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return titles.get(position);
		}

		@Override
		public int getCount() {
			return titles.size();
		}
	}
}
