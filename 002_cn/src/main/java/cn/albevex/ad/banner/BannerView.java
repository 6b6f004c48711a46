/*
 * Builds a self-paging banner of images in a VerticalViewPager. createView inflates the layout,
 * finds the pager and hides the banner. setData installs an adapter that repeats the URL list
 * across Integer.MAX_VALUE pages, slows page changes with a replacement Scroller and starts auto
 * scrolling. A single-thread scheduler advances currentPosition every intervalSeconds and posts to
 * BannerHandler, which sets the pager item. The banner stays hidden until GlideLoadListener sees a
 * page image load.
 */
package cn.albevex.ad.banner;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.Scroller;

import cn.albevex.ad.banner.resource.ResourceIds;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class BannerView {
	String TAG = "MainActivity";
	// 滚动时间
	private int intervalSeconds = 3;
	// 顶部显示的图片列表
	List<String> urls;
	// 当前显示的图片位置索引
	int currentPosition = 0;
	Context context;
	VerticalViewPager viewPager;
	// 单例子线成池，负责切换图片
	private ScheduledExecutorService scheduler;
	private int itemCount = 0;
	private boolean autoScrolling = false;
	private Handler handler;
	private RequestManager glideManager;

	boolean imageLoaded = false;
	View bannerView;
	// viewpager 切换 动画时间
	private int scrollDuration = 2000;

	public interface OnBannerClickListener {
		public void onBannerClick(int postion);
	}

	public interface OnBannerLoadedListener {
		public void onBannerShown(int postion);
	}

	public OnBannerClickListener clickListener = null;
	public OnBannerLoadedListener loadListener;

	public OnBannerClickListener getClickListener() {
		return clickListener;
	}

	public void setClickListener(OnBannerClickListener clickListener) {
		this.clickListener = clickListener;
	}

	public BannerView(Context context) {
		// The handler binds to the looper of the constructing thread, which is where pager moves
		// then run.
		this.handler = new BannerHandler(this);
		this.context = context;
		glideManager = Glide.with(this.context);

	}

	/**
	 * @param context
	 * @param i
	 *            dp值
	 * @return int px
	 */
	public static int dpToPx(Context context, float i) {
		// Rounds to nearest: at density 2.75, 50 dp gives 137.5 + 0.5 = 138 px.
		return (int) (context.getResources().getDisplayMetrics().density * i + 0.5f);
	}

	int bannerHeight;

	public View createView() {
		bannerHeight = dpToPx(context, 50);
		bannerView = LayoutInflater.from(context).inflate(ResourceIds.getLayoutId(context, "mama_ad_head_banner"), null);
		// createView must run before setData, which uses this pager.
		viewPager = (VerticalViewPager) bannerView.findViewById(ResourceIds.getViewId(context, "viewpager"));
		bannerView.setVisibility(View.GONE);
		return bannerView;
	}

	public void setData(List<String> data) {
		this.urls = data;
		// data must be non-null; an empty list gives zero pages, and the scheduler started below
		// then never advances.
		this.itemCount = data.size();
		viewPager.setAdapter(new BannerPagerAdapter());

		// 滚动时间
		replaceScroller();
		startAutoScroll();
	}

	public void stopAutoScroll() {

		if (scheduler != null && autoScrolling) {
			// shutdown ends this scheduler, so the next start creates a new one.
			scheduler.shutdown();
			autoScrolling = false;
		}
	}

	/** 开启自动轮播 */
	public void startAutoScroll() {
		// A second call while scrolling does nothing; a single item posts one message to show page
		// currentPosition instead of starting a scheduler.
		if (!autoScrolling) {
			if (itemCount == 1) {
				handler.obtainMessage().sendToTarget();
			} else {
				scheduler = Executors.newSingleThreadScheduledExecutor();
				// The first tick comes after 3 seconds, then one every 3 seconds.
				scheduler.scheduleAtFixedRate(new AutoScrollTask(), intervalSeconds, intervalSeconds, TimeUnit.SECONDS);
			}
			autoScrolling = true;
		}
	}

	// 利用反射特性修改viewpager scroller时间
	private void replaceScroller() {
		try {
			// Swaps the pager's private field l for a BannerScroller built with the interpolator
			// read from static field c. If either field is missing or cannot be set, the exception
			// is ignored and the pager keeps its own scroller.
			Field scrollerFiled = VerticalViewPager.class.getDeclaredField("l");
			scrollerFiled.setAccessible(true);
			Field interpolateFiled = VerticalViewPager.class.getDeclaredField("c");
			interpolateFiled.setAccessible(true);
			BannerScroller bannerScroller = new BannerScroller(viewPager.getContext(),
					(Interpolator) interpolateFiled.get(null));
			scrollerFiled.set(viewPager, bannerScroller);

		} catch (NoSuchFieldException e) {
		} catch (IllegalArgumentException e) {
		} catch (IllegalAccessException e) {
		}
	}

	/**
	 * Forces every scroll to take scrollDuration as read when the scroller is built (2000 ms by
	 * default), whatever duration the pager asks for.
	 */
	public class BannerScroller extends Scroller {
		private int duration = scrollDuration;

		public BannerScroller(Context context, Interpolator interpolator) {
			super(context, interpolator);
		}

		@Override
		public void startScroll(int startX, int startY, int dx, int dy, int duration) {
			super.startScroll(startX, startY, dx, dy, this.duration);
		}

		@Override
		public void startScroll(int startX, int startY, int dx, int dy) {
			super.startScroll(startX, startY, dx, dy, this.duration);
		}
	}

	/** Adapter */
	class BannerPagerAdapter extends cn.albevex.ad.banner.BannerPagerAdapter {
		// 供外部回调类访问所属的BannerView
		final BannerView owner = BannerView.this;

		@Override
		public int getCount() {
			// A non-empty list reports Integer.MAX_VALUE pages so paging can keep going forward;
			// instantiateItem wraps the positions.
			return urls.isEmpty() ? 0 : Integer.MAX_VALUE;
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// E.g. with three URLs, page 7 maps to index 1.
			position %= urls.size();
			String url = urls.get(position);
			ImageView image = new ImageView(context);
			image.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			image.setScaleType(ImageView.ScaleType.FIT_XY);
			glideManager.load(url).listener(new GlideLoadListener(this, position)).into(new BannerImageTarget(this, url, image));
			image.setOnClickListener(new BannerItemClickListener(this, position));
			container.addView(image);
			return image;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			Log.d("PagerAdapter", "destroyItem:" + position);
			container.removeView((View) object);
		}

	}

	private class AutoScrollTask implements Runnable {

		public void run() {
			synchronized (viewPager) {
				// Runs on the scheduler thread under the pager's lock; with one item or none it
				// does nothing.
				if (itemCount > 1) {
					currentPosition = currentPosition + 1;
					handler.obtainMessage().sendToTarget();
				}
			}
		}

	}

}
