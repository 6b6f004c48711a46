/*
 * A vertical auto-playing banner. setData builds the adapter, adds indicator dots, swaps in a
 * fixed-duration scroller and starts autoplay. The root stays GONE until a page reports a loaded
 * height. Then the root grows to the tallest height seen and becomes visible, with the close
 * button shown only if setShowClose(true) was called. During autoplay, a background single-thread
 * scheduler bumps currentPosition and sends a message, and BannerHandler moves the pager on the
 * thread that built this view. The interval, scroll speed and click listener are read inside
 * setData, so they must be set before it.
 */
package cn.albevex.ad.banner.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import cn.albevex.ad.banner.LayoutIds;
import cn.albevex.ad.banner.VerticalViewPager;
import cn.albevex.ad.banner.ViewIds;
import cn.albevex.ad.banner.adapter.BannerPagerAdapter;
import cn.albevex.ad.banner.bean.BannerBean;
import cn.albevex.ad.banner.view.listener.OnBannerIndexListener;
import cn.albevex.ad.banner.view.listener.OnBannerPageListener;

import java.lang.reflect.Field;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class BannerView extends LinearLayout implements OnBannerPageListener {
    private VerticalViewPager viewPager;
    private PointView pointView;
    private BannerPagerAdapter adapter;
    private ScheduledExecutorService scheduler;
    private Context context;
    private boolean autoPlayStarted = false;
    /**
     * Seconds; used both as the first delay and as the period between page moves.
     */
    private int changePageTime = 3;  //轮播间隔时间
    private BannerHandler handler;
    private int currentPosition = 0;
    private BannerBean bannerBean;
    private boolean bannerShown = false;
    private RelativeLayout rootView;
    private OnBannerPageListener imageLoadCallback;

    private OnBannerIndexListener bannerClickListener;

    /**
     * Milliseconds handed to Scroller.startScroll; each AutoScroller copies the value when it is
     * created.
     */
    private int scrollSpeed = 2000;  //轮播动画滑动时间

    /**
     * The tallest page height reported so far; it only grows.
     */
    private int maxHeight = 0;
    private ImageView closeButton;
    private boolean showClose = false;

    public BannerView(Context context) {
        super(context);
        init(context);
    }

    /**
     * True when the bean has at least one image URL or one ad entry; a null bean gives false.
     */
    private boolean hasData() {
        if (bannerBean == null) {
            return false;
        }
        if (bannerBean.imageUrls != null && bannerBean.imageUrls.size() > 0) {
            return true;
        } else if (bannerBean.list != null && bannerBean.list.size() > 0) {
            return true;
        }
        return false;
    }

    private void init(Context context) {
        this.context = context;
        inflate(context, LayoutIds.layout_banner, this);
        closeButton = (ImageView) findViewById(ViewIds.banner_close);
        viewPager = (VerticalViewPager) findViewById(ViewIds.banner_viewpager);
        pointView = (PointView) findViewById(ViewIds.point_layout);
        rootView = (RelativeLayout) findViewById(ViewIds.root_view);
        rootView.setVisibility(View.GONE);
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                close();
            }
        });

        // Created with no Looper argument, so it binds to the constructing thread's looper, and
        // handleMessage runs there instead of on the scheduler thread.
        handler = new BannerHandler();

    }

    /**
     * Uses reflection to put an AutoScroller into the pager's private mScroller, reusing the
     * pager's own static sInterpolator. If either field is missing or not accessible, the
     * exception is dropped and the default scroller stays.
     */
    private void replaceScroller() {
        try {
            Field scrollField = VerticalViewPager.class.getDeclaredField("mScroller");
            scrollField.setAccessible(true);
            Field interpolatorField = VerticalViewPager.class.getDeclaredField("sInterpolator");
            interpolatorField.setAccessible(true);

            // get(null) reads the static field, so no instance is needed.
            AutoScroller autoScroller = new AutoScroller(viewPager.getContext(), (Interpolator) interpolatorField.get(null));
            scrollField.set(viewPager, autoScroller);
        } catch (NoSuchFieldException e) {
        } catch (IllegalArgumentException e) {
        } catch (IllegalAccessException e) {
        }
    }

    @Override
    public void onPageChanged(int height) {
        // Marks the banner as shown.
        bannerShown = true;
        if (height > maxHeight) {
            maxHeight = height;
        }
        // The root takes the running maximum, not this page's height, so a shorter later page
        // cannot shrink the banner.
        ViewGroup.LayoutParams layoutParams = rootView.getLayoutParams();
        layoutParams.height = maxHeight;
        rootView.setLayoutParams(layoutParams);
        // Refreshes the pages so they can pick up the new height: posted, since a picture already in
        // memory reports while the pager is still making its pages.
        handler.post(new Runnable() {
            @Override
            public void run() {
                adapter.notifyDataSetChanged();
            }
        });
        rootView.setVisibility(View.VISIBLE);
        if (imageLoadCallback != null) {
            imageLoadCallback.onPageChanged(height);
        }
        if (showClose) {
            closeButton.setVisibility(View.VISIBLE);
        }
    }

    public ImageView getClose() {
        return closeButton;
    }

    public void startAutoPlay() {
        if (!autoPlayStarted) {
            // A single image URL gets one message, which moves the pager to currentPosition (still
            // 0), and no scheduler is made. A single ad entry in list still goes through the
            // scheduler.
            if (bannerBean != null && bannerBean.imageUrls != null && bannerBean.imageUrls.size() == 1) {
                // 轮播图只有一张的情况
                Message message = handler.obtainMessage();
                message.sendToTarget();
            } else {
                scheduler = Executors.newSingleThreadScheduledExecutor();
                // For example, with changePageTime 3, the pages move at 3 s, 6 s, 9 s and so on.
                scheduler.scheduleAtFixedRate(new AutoPlayTask(), changePageTime, changePageTime, TimeUnit.SECONDS);
            }
            // Keeps repeated calls from starting a second scheduler until stopAutoPlay clears this
            // flag.
            autoPlayStarted = true;
        }
    }

    public void setData(BannerBean bannerBean) {
        this.bannerBean = bannerBean;
        if (hasData()) {
            adapter = new BannerPagerAdapter(context, bannerBean, this);
            adapter.setBannerClickListener(bannerClickListener);
            viewPager.setAdapter(adapter);
            // The dot count comes from imageUrls whenever that list is not null, and from list
            // otherwise.
            pointView.attachPager(viewPager, bannerBean.imageUrls != null ? bannerBean.imageUrls.size() : bannerBean.list.size());
            // 轮播图动画时长
            replaceScroller();
            startAutoPlay();
        }
    }

    private class AutoPlayTask implements Runnable {
        @Override
        public void run() {
            synchronized (viewPager) {
                if (hasData()) {
                    // The position only grows; the adapter's endless count and its modulo wrapping
                    // turn it into a real item.
                    currentPosition = currentPosition + 1;
                    Message message = handler.obtainMessage();
                    message.sendToTarget();
                }
            }
        }
    }


    private class BannerHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // Pages move only when imageUrls or list has entries.
            if (hasData()) {
                viewPager.setCurrentItem(currentPosition);
            }
        }
    }

    /**
     * 使用固定滑动时长的Scroller
     */
    public class AutoScroller extends Scroller {

        /**
         * Copied from scrollSpeed when this scroller is built, so later calls to setScrollSpeed do
         * not change it.
         */
        private int duration = scrollSpeed; //轮播动画滑动时间

        public AutoScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            // Ignore received duration, use fixed one instead
            super.startScroll(startX, startY, dx, dy, this.duration);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            // Ignore received duration, use fixed one instead
            super.startScroll(startX, startY, dx, dy, duration);
        }
    }

    public void close() {
        // Stops the scheduler before hiding the whole view; nothing here shows the view again.
        stopAutoPlay();
        setVisibility(GONE);
    }

    /**
     * 暂停自动轮播
     */
    public void stopAutoPlay() {
        // Stops only once autoplay has started; otherwise this call
        // does nothing. A shut-down scheduler is replaced by a new one on the next startAutoPlay.
        if (scheduler != null && autoPlayStarted) {
            // shutdown lets a run already in progress finish but starts no further runs.
            scheduler.shutdown();
            autoPlayStarted = false;
        }
    }

    public void setBannerClickListener(OnBannerIndexListener bannerClickListener) {
        this.bannerClickListener = bannerClickListener;
    }

    /**
     * 设置轮播间隔时间 单位：秒
     *
     * @param changePageTime
     */
    public void setChangePageTime(int changePageTime) {
        this.changePageTime = changePageTime;
    }


    public void setImageLoadCallback(OnBannerPageListener callback) {
        imageLoadCallback = callback;
    }


    /**
     * 动画轮播时常设置
     *
     * @param speed
     */
    public void setScrollSpeed(int speed) {
        // Takes effect only through an AutoScroller built after this call, that is, in a later
        // setData.
        scrollSpeed = speed;
    }

    public void setShowClose(boolean showClose) {
        // Read each time a page reports its height, so it affects only reports that come after
        // this call.
        this.showClose = showClose;
    }

}
