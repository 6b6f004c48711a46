/*
 * Shows an auto-scrolling banner of headline images sized to the screen width, with a title line
 * and a dot indicator. setData replaces the adapter contents, rebuilds the indicator and restarts
 * the carousel. Page changes arrive in onPageSelected, which updates the title and reports
 * impressions. Taps arrive in onItemClick, which branches on the item's isad flag. Both callbacks
 * read the ad helper and site flag that setData stores, so setData must run before any page is
 * selected or tapped.
 */
package cn.albevex.header;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.albevex.activity.R;
import cn.albevex.ads.AdDisplayHelper;
import cn.albevex.adapter.HotLineBannerAdapter;
import cn.albevex.base.CustomLinearLayout;
import cn.albevex.bean.HotLineImgBean;
import cn.albevex.fragment.SquareFragment;
import cn.albevex.post.detail.DetailActivity;
import cn.albevex.post.detail.bean.DetailEntry;
import cn.albevex.util.AdManager;
import cn.albevex.util.AnalyticsUtil;
import cn.albevex.util.DensityUtil;
import cn.albevex.view.banner.CarouselViewPager;
import cn.albevex.view.banner.CircleIndicator;
import cn.albevex.view.banner.OnItemClickListener;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.List;

public class HeadlinesHeader extends CustomLinearLayout implements ViewPager.OnPageChangeListener, OnItemClickListener {

	public CircleIndicator indicator;
	public TextView titleText;
	public CarouselViewPager viewPager;
	private HotLineBannerAdapter adapter;
	public FrameLayout frameLayout;
	private String sourceTag;
	/**
	 * Only setData assigns this; items whose isad is "2" dereference it in both page and click
	 * handling.
	 */
	private AdDisplayHelper adCallback;

	public HeadlinesHeader(Context context) {
		super(context);
		initViews();
	}

	private void initViews() {
		inflate(context, R.layout.headlines_head, this);
		indicator = (CircleIndicator) findViewById(R.id.indicator);
		titleText = (TextView) findViewById(R.id.image_title);
		viewPager = (CarouselViewPager) findViewById(R.id.viewPager);
		frameLayout = (FrameLayout) findViewById(R.id.framelayout);
		setupViewPager();
	}

	@Override
	public void bindItem(Object item) {
		super.bindItem(item);
	}

	public void setupViewPager() {
		ViewGroup.LayoutParams lp = frameLayout.getLayoutParams();
		// The frame's params object is changed in place. Example: a 1080 px screen gives a height
		// of 1080*300/700 = 462 px, because integer division drops the fraction.
		lp.width = DensityUtil.getScreenWidth(getContext());
		// 热点图片按 7:3 的宽高比显示
		lp.height = lp.width * 300 / 700;
		adapter = new HotLineBannerAdapter();
		viewPager.setAdapter(adapter);
		indicator.setViewPager(viewPager);
		viewPager.setOnItemClickListener(this);
		indicator.setOnPageChangeListener(this);
	}

	public void setData(List<HotLineImgBean> datas, AdDisplayHelper cb, String siteFlag) {
		adCallback = cb;
		sourceTag = siteFlag;
		// The carousel is stopped while the adapter is cleared and refilled, and it is restarted
		// only at the end of setData.
		viewPager.stopCarousel();
		this.adapter.clearItems();
		this.adapter.addItems(datas);
		adapter.notifyDataSetChanged();
		// datas is read directly here, so it must not be null.
		indicator.setmPageCount(datas.size());
		this.indicator.createIndicators();
		// Calls onPageSelected(0) directly so the first item's title and impression are handled
		// without waiting for a page change. An empty list skips this, because getItem would have
		// nothing to return.
		if (adapter.getDataSize() > 0) {
			onPageSelected(0);
		}
		viewPager.startCarousel();
	}

	public void stopAutoScroll() {
		viewPager.stopCarousel();
	}
	
	public void pauseAutoScroll() {
		viewPager.pauseCarousel();
	}
	
	public void resumeAutoScroll() {
		viewPager.resumeCarousel();
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// The trace enter/exit calls bracket the whole handler; there is no early return between
		// them.
		NBSEventTraceEngine.onPageSelectedEnter(position,this);
		HotLineImgBean item = adapter.getItem(position);
		this.titleText.setText(item.getSubject());
		// "2" items only call adCallback.refresh() and log nothing. "1" items report an ad page
		// view tagged with sourceTag and then fall through to the position event. Any other value
		// only logs the event, e.g. position 0 sends label "1".
		if ("2".equals(item.getIsad())) {
			adCallback.refresh();
		} else {
			if ("1".equals(item.getIsad())) {
				AdManager.reportAdPv(getContext(), item, sourceTag);
			}
			AnalyticsUtil.onEventWithLabel(getContext(), "home322_hotPic", (position + 1) + "");
		}
		NBSEventTraceEngine.onPageSelectedExit();
	}

	@Override
	public void onPageScrollStateChanged(int position) {
		// The argument is the pager's scroll state, despite the parameter name, and it is handed
		// straight to the carousel.
		viewPager.handleScrollState(position);
	}

	@Override
	public void onItemClick(View view, int position) {
		HotLineImgBean item = adapter.getItem(position);
		if (item != null) {
			SquareFragment.shouldRefreshOnReturn = true;
			if ("1".equals(item.getIsad())) {
				// The click code has the site flag appended, while the extra code is sent
				// unchanged, so each ad tap produces two click reports before the ad is handled.
				String code = item.getClick_code() + sourceTag;
				String extraCode = item.getClick_code_extra();
				AdManager.sendAdClick(getContext(), code);
				AdManager.sendAdClick(getContext(), extraCode);
				// context is cast to Activity, so this header must be built with an Activity
				// context whenever an ad item can be tapped.
				AdManager.handleAdClick(
						(Activity) context, item);
			} else if ("2".equals(item.getIsad())) {
				adCallback.hide();
			} else {
				// Items that are not ads open DetailActivity with an entry built from the item's
				// siteflag, fid, subject and tid.
				DetailEntry entry = new DetailEntry(item.getSiteflag());
				entry.setFid(item.getFid());
				entry.setTitle(item.getSubject());
				entry.setTid(item.getTid());
				entry.setSite(item.getSiteflag());
				DetailActivity.start(context, entry);
			}
			SquareFragment.shouldRefreshOnReturn = true;
			// The event name carries the 1-based position, e.g. a tap at position 2 sends
			// "hot_pic3".
			AnalyticsUtil.onEvent(getContext(), "hot_pic" + (position + 1));
		}
	}
}
