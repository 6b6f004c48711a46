/*
 * Shows recipe pages as tabs for one category, with a tab strip over a ViewPager. onCreate reads
 * the category and title extras, sets up the views, attaches an empty pager and then requests the
 * tab titles. onTitlesLoaded fills the fragments and statuses lists that were handed to
 * TabPagerAdapter, refreshes the adapter and the strip, colours the tab at currentTab and moves to
 * the page whose cbid matches the model. setupPager must run before loadTitles, because the load
 * callback uses adapter and tabStrip.
 */
package cn.albevex.pregnancy.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.albevex.activity.BaseActivity3;
import cn.albevex.activity.R;
import app.pregnancy.adapter.TabPagerAdapter;
import cn.albevex.pregnancy.bean.CookbookTitleBean;
import app.cookbook.ui.CookbookFragment;
import cn.albevex.pregnancy.response.CookbookTitleModel;
import cn.albevex.pregnancy.response.CookbookTitleResponse;
import cn.albevex.http.UrlBuilder;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.DateFormatUtil;
import cn.albevex.util.ScreenUtil;
import cn.albevex.view.widget.PagerSlidingTabStrip;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Instrumented
public class CookbookActivity extends BaseActivity3 {

	ViewPager viewPager;
	PagerSlidingTabStrip tabStrip;
	LinearLayout loadingView;
	TextView titleView;

	TabPagerAdapter adapter;
	/**
	 * onTitlesLoaded appends to these same list objects that were passed to the adapter and then
	 * calls notifyDataSetChanged. The i-th entries of the two lists belong to the same tab.
	 */
	private List<Fragment> fragments = new ArrayList<Fragment>();
	private ArrayList<String> statuses = new ArrayList<String>();

	private String title;
	/**
	 * If the category extra is present, getIntExtra returns it, and the default of 1 is used
	 * otherwise.
	 */
	private int category = 1;

	/**
	 * Package-visible so other classes in this package can read or set it. onTitlesLoaded colours
	 * the tab view at this index.
	 */
	int currentTab;

	/**
	 * Starts the screen for a result and puts the category and title into the extras that
	 * readIntent reads back.
	 */
	public static void start(Activity activity, int requestCode, int category, String title) {
		Intent intent = new Intent(activity, CookbookActivity.class);
		intent.putExtra("category", category);
		intent.putExtra("title", title);
		activity.startActivityForResult(intent, requestCode);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityInfo.startTraceActivity(getClass().getName());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cookbook_activity);
		readIntent();
		initViews();
		setupPager();
		loadTitles();
		ActivityInfo.endTraceActivity(getClass().getName());
	}

	private void readIntent() {
		Intent intent = getIntent();
		// finish() does not end onCreate, so initViews, setupPager and loadTitles still run with
		// category left at 1 and title null.
		if (intent == null || !intent.hasExtra("category")) {
			finish();
		} else {
			title = intent.getStringExtra("title");
			category = intent.getIntExtra("category", 1);
		}
	}

	private void initViews() {
		titleView = (TextView) findViewById(R.id.mTitle);
		tabStrip = (PagerSlidingTabStrip) findViewById(R.id.pager_title);
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		loadingView = (LinearLayout) findViewById(R.id.dialogbody);

		// A null or empty title falls back to the fixed cookbook heading.
		titleView.setText(TextUtils.isEmpty(title) ? "月子食谱" : title);
		findViewById(R.id.back_img).setOnClickListener(new CookbookBackClickListener(this));

	}

	private void setupPager() {

		adapter = new TabPagerAdapter(getSupportFragmentManager(), fragments, statuses);
		viewPager.setAdapter(adapter);
		tabStrip.setViewPager(viewPager);
		tabStrip.setDividerPadding(4);
		tabStrip.setShouldExpand(false);
		tabStrip.setTabBackground(0);
		// Converts 15dp to pixels for each tab's left and right padding.
		tabStrip.setTabPaddingLeftRight(DateFormatUtil.dip2px(this, 15f));
		tabStrip.setShowDivider(false);
		// When the strip scrolls, the selected tab sits about one third of the screen width from
		// the left edge.
		tabStrip.setScrollOffset(ScreenUtil.getScreenWidth() / 3);
		tabStrip.setIndicatorColor(getResources().getColor(R.color.weak_green));
		tabStrip.setOnPageChangeListener(new PageChangeListener(this));
	}

	private void showLoading() {
		if (loadingView != null) {
			loadingView.setVisibility(View.VISIBLE);
		}
	}

	final void hideLoading() {
		if (loadingView != null) {
			loadingView.setVisibility(View.GONE);
		}
	}

	/**
	 * Shows the loading view and queues a CookbookTitleRequest for the current category, with the
	 * URL built from the category parameter.
	 */
	private void loadTitles() {
		showLoading();
		Map<String, Object> params = new HashMap<>();
		params.put("category", category);
		String url = UrlBuilder.buildUrl(ApiUrls.COOKBOOK_TITLES, params, true);
		addQueue(new CookbookTitleRequest(this, url, CookbookTitleResponse.class));
	}

	/**
	 * Creates one fragment per bean, in list order, together with its status. selectIndex ends as
	 * the index of the last bean whose cbid equals model.cbid, or 0 if none does. Example: cbids
	 * [a, b, c] with model.cbid b select page 1. This method never calls hideLoading.
	 */
	final void onTitlesLoaded(CookbookTitleModel model) {
		int selectIndex = 0;
		for (int i = 0; i < model.list.size(); i++) {
			CookbookTitleBean bean = model.list.get(i);
			CookbookFragment fragment = CookbookFragment.newInstance(bean.cbid, category);
			fragments.add(fragment);
			statuses.add(bean.status);
			if (bean.cbid.equals(model.cbid)) {
				selectIndex = i;
			}
		}
		adapter.notifyDataSetChanged();
		tabStrip.notifyDataSetChanged();
		// getChildAt returns null when the index is out of range, for example when the list is
		// empty, so the colouring is skipped in that case.
		TextView currentTabView = (TextView) tabStrip.tabsContainer.getChildAt(currentTab);
		if (currentTabView != null) {
			currentTabView.setTextColor(getResources().getColor(R.color.weak_green));
		}
		// Keeps as many pages alive on each side as there are tabs, so with 5 tabs no page is
		// destroyed while swiping.
		viewPager.setOffscreenPageLimit(statuses.size());
		viewPager.setCurrentItem(selectIndex);
	}

	/**
	 * Each lifecycle override only adds ActivityInfo tracing around super.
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
