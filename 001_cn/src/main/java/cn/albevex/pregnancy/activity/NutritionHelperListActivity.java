/*
 * Shows nutrition categories as swipeable pages under a tab strip. initViews seeds items with one
 * placeholder entry and binds a FragmentStatePagerAdapter that reads items directly. It then
 * configures the strip so that each page change recolors the tabs through highlightTab.
 * loadNutritionTypes requests the category list and hands the response to NutritionTypeCallback.
 * items is the state shared by the adapter, highlightTab and that callback's owner.
 */
package cn.albevex.pregnancy.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import cn.albevex.activity.BaseActivity3;
import cn.albevex.activity.R;
import cn.albevex.http.JsonRequest;
import cn.albevex.http.RequestManager2;
import cn.albevex.http.UrlBuilder;
import cn.albevex.pregnancy.bean.NutritionTypeBean;
import cn.albevex.pregnancy.eatwhat.NutritionFragment;
import cn.albevex.view.widget.PagerSlidingTabStrip;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 营养管家
 *
 */
@Instrumented
public class NutritionHelperListActivity extends BaseActivity3 implements View.OnClickListener {
	PagerSlidingTabStrip tabStrip;
	/**
	 * The first entry is a placeholder added in initViews. The adapter's page count and titles
	 * come straight from this list.
	 */
	List<NutritionTypeBean.NutritionTypeItem> items = new ArrayList<NutritionTypeBean.NutritionTypeItem>();
	private ViewPager viewPager;
	public int currentIndex;//当前index
	int selectedTab = 0;

	/**
	 * Started without a result. The "TITLE" extra is read by initTitle.
	 */
	public static void start(Context c, String title) {
		Intent i = new Intent(c, NutritionHelperListActivity.class);
		i.putExtra("TITLE", title);
		c.startActivity(i);
	}

	@Override
	protected void onCreate(Bundle arg0) {
		ActivityInfo.startTraceActivity(this.getClass().getName());
		super.onCreate(arg0);
		setContentView(R.layout.nutrionhelper_list);
		// initViews must run before initTitle, because it assigns titleView and sets the default
		// string resource that initTitle may overwrite.
		initViews();
		initTitle();
		loadNutritionTypes();
		ActivityInfo.endTraceActivity(this.getClass().getName());
	}

	private TextView titleView;

	private void initTitle() {
		Intent intent = getIntent();
		// Without the extra, the R.string.nutrition_food text set in initViews stays.
		if (intent.hasExtra("TITLE")) {
			titleView.setText(intent.getStringExtra("TITLE"));
		}
	}

	/**
	 * 获取标题 栏目数据 
	 */
	private void loadNutritionTypes() {
		// No query parameters are added, so the endpoint is requested as is.
		Map<String, String> requestParams = new HashMap<String, String>();
		String url = UrlBuilder.buildUrl("https://papi.babycare.example/api/open/api/quan/get_nutrition_type.php", requestParams);
		// NutritionTypeCallback receives this activity as both Context and owner. What it does
		// with the response is defined there.
		JsonRequest request = new JsonRequest<NutritionTypeBean>(url, NutritionTypeBean.class, 
				new NutritionTypeCallback(this, this));
		// Tagged with this screen's Volley tag through the shared RequestManager2 queue.
		RequestManager2.getInstance(this).add(request, getVolleyTag());
	}

	private void initViews() {
		titleView = (TextView) findViewById(R.id.title);
		titleView.setText(R.string.nutrition_food);

		findViewById(R.id.iv_back).setOnClickListener(this);
		// The placeholder gives the pager one page, with id "0" and an empty title, before any
		// response arrives.
		items.add(new NutritionTypeBean.NutritionTypeItem("0", ""));
		findViewById(R.id.iv_back).setOnClickListener(NutritionHelperListActivity.this);
		findViewById(R.id.tv_ok).setVisibility(View.INVISIBLE);

		// 获取控件
		viewPager = (ViewPager) findViewById(R.id.pager);
		tabStrip = (PagerSlidingTabStrip) findViewById(R.id.indicator);

		// The adapter is attached before setViewPager so the strip sees the placeholder page when
		// it builds its tabs.
		pagerAdapter = new NutritionPagerAdapter(getSupportFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		tabStrip.setViewPager(viewPager);
		// Runs after setViewPager so that tab views exist to recolor.
		highlightTab(0);
		// Keeps one page on each side of the current page alive.
		viewPager.setOffscreenPageLimit(1);
		tabStrip.setShouldExpand(false);
		tabStrip.setShowDivider(false);
		tabStrip.setTabPaddingLeftRight(42);
		// The sum is 0x1a000000: ARGB black with alpha 0x1a, 26 of 255, about 10% opacity.
		tabStrip.setDividerColor(0x00000000 + 0x1a000000);
		tabStrip.setIndicatorColorResource(R.color.weak_green);
		tabStrip.setScrollOffset(300);
		tabStrip.setTabBackground(0);
		// Tab taps go to TabSelectListener. Swipes are handled by the page-change listener below.
		tabStrip.setTextTabClick(new TabSelectListener(this));
		tabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int arg0) {
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageSelected(int arg0) {
				highlightTab(arg0);
			}
		});
	}

	/**
	 * 选中当前点击的tab
	 * @param id
	 */
	final void highlightTab(int id) {
		for (int i = 0; i < items.size(); i++) {
			View v = tabStrip.tabsContainer.getChildAt(i);
			if (v instanceof TextView && i==id) {
				((TextView) v).setTextColor(getResources().getColor(R.color.green_menu_text));
			}else {
				((TextView) v).setTextColor(getResources().getColor(R.color.weak_brown));
			}
		}
	}

	@Override
	public void onClick(View v) {
		// CrashTrail records the click first. super.onClick runs after the switch, so the base
		// activity also sees every click.
		CrashTrail.getInstance().onClickEventEnter(v, this);
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		default:
			break;
		}
		super.onClick(v);
	}

	NutritionPagerAdapter pagerAdapter;

	/**
	 * Builds a new NutritionFragment per page from the entry's id. Because count and titles are
	 * read live from items, any change to items must be followed by notifyDataSetChanged on
	 * pagerAdapter.
	 */
	class NutritionPagerAdapter extends FragmentStatePagerAdapter {
		public NutritionPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		//设定换fragment逻辑
		@Override
		public Fragment getItem(int index) {
				return NutritionFragment.newInstance(items.get(index).getId());
		}

		@Override
		public int getCount() {
			return items.size();
		}

		//设定内容
		@Override
		public CharSequence getPageTitle(int position) {
			return items.get(position).getTitle();
		}
	}
	
	/**
	 * Each lifecycle override below reports to the ActivityInfo tracing agent around the super
	 * call.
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
		ActivityInfo.resumeActivity(this.getClass().getName(),this.getClass().getName());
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
