/*
 * Carousel banner for must-buy items: a CarouselViewPager fed by MustBuyBannerAdapter with a
 * circle indicator, shown once setBanners gets a non-empty list. Each page selection sends that
 * banner's pv_code request. Each click sends its click_code request, then opens a detail page, a
 * list page or a web page by banner type. Requests are queued under volleyTag, so any sent before
 * setVolleyTag carry a null tag.
 */
package cn.albevex.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import cn.albevex.activity.MustBuyDetail;
import cn.albevex.activity.MyMustBuy;
import cn.albevex.activity.R;
import cn.albevex.adapter.MustBuyBannerAdapter;
import cn.albevex.bean.MustBuyBannerBean;
import cn.albevex.http.request.HttpRequest;
import cn.albevex.http.RequestManager2;
import cn.albevex.util.ActivityNavigator;
import cn.albevex.util.DensityUtil;
import cn.albevex.view.banner.CarouselViewPager;
import cn.albevex.view.banner.CirclePageIndicator;
import cn.albevex.view.banner.OnItemClickListener;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.List;

public class MustBuyBannerView extends LinearLayout implements ViewPager.OnPageChangeListener, OnItemClickListener {

	MustBuyBannerAdapter adapter;
	CarouselViewPager viewPager;
	CirclePageIndicator indicator;
	FrameLayout container;
	private Object volleyTag;

	public MustBuyBannerView(Context context) {
		super(context);
		initViews(context);
	}	

	private void initViews(Context context) {
		inflate(context, R.layout.must_buy_banner, this);
		
		container = (FrameLayout) findViewById(R.id.container);
		viewPager = (CarouselViewPager) findViewById(R.id.viewPager);
		indicator = (CirclePageIndicator) findViewById(R.id.indicator);
		
		setupBanner();
	}

	protected void setupBanner() {
		ViewGroup.LayoutParams params = container.getLayoutParams();
		
		int width = DensityUtil.getScreenWidth(getContext());
		// Keeps a 720:280 box across the full screen width. For example, width 1080 gives height
		// 1080*280/720 = 420; integer division rounds down.
		int height = width * 280 / 720;
		params.width = width;
		params.height = height;
		container.setLayoutParams(params);
		
		// Hidden until setBanners receives data.
		container.setVisibility(View.GONE);
		
		adapter = new MustBuyBannerAdapter();
		
		viewPager.setAdapter(adapter);
		viewPager.setOnItemClickListener(this);
		
		// Page changes reach this view through the indicator's listener hook, not through the
		// pager.
		indicator.setViewPager(viewPager);
		indicator.setOnPageChangeListener(this);
		
	}
	
	public void setBanners(List<MustBuyBannerBean> banners) {
		// A null or empty list only hides the banner; the old adapter items and the carousel state
		// stay as they were.
		if (banners == null || banners.isEmpty()) {
			container.setVisibility(View.GONE);
			return;
		}
		
		container.setVisibility(View.VISIBLE);
		
		// The carousel is stopped before the items are swapped and started again at the end of
		// this method.
		viewPager.stopCarousel();
		adapter.clearItems();
		adapter.addItems(banners);
		adapter.notifyDataSetChanged();
		indicator.refresh();
		
		// Calling onPageSelected(0) directly sends the first banner's pv_code request after each
		// refresh.
		if (adapter.getDataSize() > 0)
			onPageSelected(0);		
		
		viewPager.startCarousel();
	}
	
	public boolean isBannerVisible() {
		return container.getVisibility() == View.VISIBLE;
	}
	
	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
	}

	
	public void setVolleyTag(Object tag) {
		this.volleyTag = tag;
	}
	
	@Override
	public void onPageSelected(int position) {
		 NBSEventTraceEngine.onPageSelectedEnter(position, this);
		 // getItem must return a banner for this position, or getPv_code throws.
		 String pv_code = adapter.getItem(position).getPv_code();
         // An empty pv_code sends nothing. The trace exit is still called on this early return so
         // enter and exit stay paired.
         if(TextUtils.isEmpty(pv_code)) {
             NBSEventTraceEngine.onPageSelectedExit();
             return;
         }
         HttpRequest request = new HttpRequest(pv_code, String.class);
         // Failures of this impression request show no toast.
         request.setShowToastOnUnexpected(false);
         RequestManager2.getInstance(getContext()).addWithTag(request, volleyTag);
         NBSEventTraceEngine.onPageSelectedExit();
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		// Scroll state is passed on to the pager's handleScrollState.
		viewPager.handleScrollState(state);
	}

	@Override
	public void onItemClick(View parent, int position) {
		MustBuyBannerBean banner = adapter.getItem(position);
		
		// The cast needs an Activity context; any other context type throws ClassCastException
		// before the null check below.
		Activity activity = (Activity) parent.getContext();
		
		if (banner == null || activity == null)
			return;
		
		// Click tracking is sent before navigation starts.
		trackBannerClick(banner, activity);
		
    	// Type "1" opens MustBuyDetail with sid as rid. Type "2" opens MyMustBuy in mode 1 with
    	// the title and cid. Type "3" opens adlink as a web page. Any other type only sends the
    	// click request.
    	if ("1".equals(banner.getType())) {
    		//必买商品
        	Intent intent = new Intent(activity, MustBuyDetail.class);
        	intent.putExtra("rid", banner.getSid());
        	ActivityNavigator.getInstance()
        			.startActivityWithIntent(activity, intent);
    	} else if ("2".equals(banner.getType())) {
    		//必买列表
        	Intent intent = new Intent(activity, MyMustBuy.class); 
    		intent.putExtra("mode", 1);
    		intent.putExtra("title", banner.getTitle());
    		intent.putExtra("id", banner.getCid());
    		ActivityNavigator.getInstance()
				.startActivityWithIntent(activity, intent);
    	} else if ("3".equals(banner.getType())) {
    		//快速打开的页面
    		Intent intent = new Intent();
    		intent.putExtra("urlpath", banner.getAdlink());
    		
    		ActivityNavigator.getInstance()
				.openWebPage(activity, intent);
    	}
	}

	protected void trackBannerClick(MustBuyBannerBean banner, Activity activity) {
		String code = banner.getClick_code();
		// An empty click_code sends nothing.
		if (!TextUtils.isEmpty(code)) {
			HttpRequest request = new HttpRequest(code, String.class);
			request.setShowToastOnUnexpected(false);
			RequestManager2.getInstance(activity).addWithTag(request, volleyTag);
		}
	}
	
}
