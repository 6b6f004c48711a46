/*
 * A ListView with three pull gestures: a stretchable parallax header image, a pull-down refresh
 * that rotates and then spins a circle view, and a pull-up "load more" footer. onTouchEvent
 * computes a damped pull offset, which is a third of the drag from the down position recorded in
 * dispatchTouchEvent. It moves the footer through states 4096–4099, which updateFooterState
 * renders. The over-scroll and touch-up helper objects resize the header. Worker threads only
 * sleep and send messages to a handler, which changes the circle margin, footer state and load
 * state on the handler's thread.
 */
package cn.albevex.friends.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.Transformation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.albevex.activity.R;
import cn.albevex.util.DeviceInfo;

public class ParallaxScollListView extends ListView implements AbsListView.OnScrollListener {
	
	/*
	 * 用于反弹的效果(reboundable)
	 */
	ImageView parallaxImageView;
	/**
	 * Overlay that is resized together with the header image. It may be null, and it is skipped
	 * while GONE.
	 */
	ImageView parallaxMaskView;
	/**
	 * The pull-to-refresh indicator. It must be set through setCircleProgress before a pull passes
	 * the threshold or a refresh starts, because those paths dereference it.
	 */
	ImageView circleView;
	private LayoutInflater layoutInflater;
	private LinearLayout footerView;
	
	private ImageView arrowImage;
	private ProgressBar progressBar;
	private TextView titleText;
	private TextView labelText;
	private RotateAnimation arrowUpAnim;
	private RotateAnimation arrowDownAnim;
	
	/**
	 * The footer is hidden by a bottom padding of minus this height.
	 */
	private int footerHeight;
	public LinearLayout footerContainer;
	/**
	 * updateFooterState renders each value. 4099 hides the footer with an up-arrow hint, 4097
	 * shows the pull-up hint, 4096 flips the arrow and shows the release text, and 4098 shows the
	 * progress bar while loading.
	 */
	int footerState;
	/**
	 * Both header bounds stay at -1 until setViewsBounds fills them in.
	 */
	int parallaxMaxHeight = -1;
	int parallaxBaseHeight = -1;
	/**
	 * scheduleLoadMore sets this to STATE_LOADING. It returns to STATE_DOWN_PULL_TO_REFESH when
	 * message 101 is handled 500 ms later.
	 */
	int loadState;
	/**
	 * Base height used when the header has no laid-out height yet.
	 */
	private int fallbackHeight = 0;
	private RefreshListener refreshListener;
	private LoadMoreListener loadMoreListener;
	/**
	 * Latest damped pull distance. PaddingScrollTask decays it back to 0.
	 */
	private int pullOffset;
	private boolean dragging;
	static final int STATE_DOWN_PULL_TO_REFESH = 0;
	static final int STATE_LOADING = 1;
	/**
	 * A Handler built without a looper binds to the constructing thread's looper, so messages from
	 * worker threads run there.
	 */
	private Handler handler = new ScrollMessageHandler(this);
	/**
	 * These codes must match the cases in ScrollMessageHandler.handleMessage.
	 */
	private final int paddingMessage = 100;
	private final int loadMoreMessage = 101;
	private final int marginMessage = 102;
	ScrollListener scrollListener;
	private int circleMargin;
	private float downY;

	private boolean loadMoreEnabled = false;
	private boolean loadingMore = false;
	private int lastVisibleItem;
	private int totalItemCount;
	private int firstVisibleItem;
	private boolean preLoadEnabled;
	/**
	 * Set when the footer enters 4096 from 4097, so that the next 4097 render rotates the arrow
	 * back down.
	 */
	private boolean arrowFlipPending;
	private String releaseText = "松开加载更多";
	private String pullUpText = "上拉加载更多";

	private boolean footerShown = true;
	private int downStartY = 0;
	private int pullThreshold = 120;
	private int defaultScreenWidth = 480;
	private int touchDownY;
	/**
	 * These helpers are created with this as the list, so they read and write the package fields
	 * directly.
	 */
	private OverScrollListener overScrollListener = new OverScrollHandler(this);
	private TouchListener touchListener = new TouchUpHandler(this);

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollListener != null) {
            scrollListener.onScrollStateChanged2(view, scrollState);
		}
	}

	/*
	 * This method is from implements OnScrollListener which is called when
	 * listview is do scrolling
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// lastVisibleItem counts items up to and including the last visible one. It equals
		// totalItemCount only at the bottom of the list.
		this.firstVisibleItem = firstVisibleItem;
		lastVisibleItem = firstVisibleItem + visibleItemCount;
		this.totalItemCount = totalItemCount;

		// Preload fires only when the list overflows the screen and the visible end is exactly
		// five items before the last one. For example, with 50 items it fires when lastVisibleItem
		// is 45.
		if (preLoadEnabled && (visibleItemCount - getHeaderViewsCount() < totalItemCount)
				&& loadMoreEnabled && !loadingMore && (lastVisibleItem == totalItemCount - 5)) {
			footerState = 4098;
			updateFooterState();
			triggerLoadMore();
		}
		if (scrollListener != null) {
			scrollListener.onScroll2(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}

	/**
	 * loadingMore is set only when a listener exists; finishLoadMore clears it.
	 */
	private void triggerLoadMore() {
		if (loadMoreListener != null) {
			loadingMore = true;
			loadMoreListener.onLoadMore();
		}
	}

	/**
	 * Values other than the four states leave the footer untouched.
	 */
	private void updateFooterState() {
        switch(footerState) {
        case 4099: 
        	footerView.setPadding(0, 0, 0, -footerHeight);
	        progressBar.setVisibility(View.GONE);
	        arrowImage.setVisibility(View.VISIBLE);
	        arrowImage.clearAnimation();
	        arrowImage.setImageResource(R.drawable.arrow_up);
	        titleText.setText(pullUpText);
	        break;
        case 4098: 
        	footerView.setPadding(0, 0, 0, 0);
	        progressBar.setVisibility(View.VISIBLE);
	        arrowImage.clearAnimation();
	        arrowImage.setVisibility(View.GONE);
	        titleText.setText("正在加载...");
	        break;
        case 4096: 
        	arrowImage.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            titleText.setVisibility(View.VISIBLE);
            arrowImage.clearAnimation();
            // arrowUpAnim has fillAfter set, so the arrow stays flipped until it is cleared or
            // reversed.
            arrowImage.startAnimation(arrowUpAnim);
            titleText.setText(releaseText);
	        break;
        case 4097:
        	progressBar.setVisibility(View.GONE);
            titleText.setVisibility(View.VISIBLE);
            arrowImage.clearAnimation();
            arrowImage.setVisibility(View.VISIBLE);
            if (arrowFlipPending) {
            	arrowFlipPending = false;
                arrowImage.clearAnimation();
                arrowImage.startAnimation(arrowDownAnim);
                titleText.setText(pullUpText);
	        } else {
	        	titleText.setText(pullUpText);
	        }
        }
	}

	public ParallaxScollListView(Context context) {
        super(context);
        init(context);
	}

	public ParallaxScollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
	}

	public ParallaxScollListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
	}

	/**
	 * Each constructor calls this. It reads the three dimension resources and builds the footer,
	 * and the screen width from DeviceInfo overrides the 480 default when that width is non-zero.
	 */
	public void init(Context context) {
		loadState = STATE_DOWN_PULL_TO_REFESH;
        fallbackHeight = context.getResources().getDimensionPixelSize(R.dimen.w_cut4);
        initFooter(context);
        pullThreshold = (int) getResources().getDimension(R.dimen.w_cut5);
        circleMargin = (int) this.getResources().getDimension(R.dimen.w_cut3);
		DisplayMetrics displayMetrics = new DisplayMetrics();
		if (DeviceInfo.screenWidth != 0) {
			defaultScreenWidth = DeviceInfo.screenWidth;
		}
		
	}

	/**
	 * Builds the two arrow flips and inflates the footer. The footer is wrapped in a container
	 * added as a non-selectable list footer. Registering this as the OnScrollListener means
	 * outside listeners should use setListViewScrollListener, since a second setOnScrollListener
	 * replaces this one.
	 */
	private void initFooter(Context context) {
        footerContainer = new LinearLayout(context);
        footerContainer.setLayoutParams(new AbsListView.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        footerContainer.setOrientation(LinearLayout.VERTICAL);
        // The rotation pivots on the arrow's centre, from 0 to -180 degrees over 250 ms.
        // arrowDownAnim below undoes it.
        arrowUpAnim = new RotateAnimation(0, -180,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        arrowUpAnim.setInterpolator(new LinearInterpolator());
        arrowUpAnim.setDuration(250);
        arrowUpAnim.setFillAfter(true);
        arrowDownAnim = new RotateAnimation(-180, 0,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        arrowDownAnim.setInterpolator(new LinearInterpolator());
        arrowDownAnim.setDuration(250);
        arrowDownAnim.setFillAfter(true);
        layoutInflater = LayoutInflater.from(context);
        footerView = (LinearLayout) layoutInflater.inflate(R.layout.foot_load_more_view, null);
        arrowImage = (ImageView) footerView.findViewById(R.id.foot_load_more_view_arrow);
        progressBar = (ProgressBar) footerView.findViewById(R.id.foot_load_more_view_progressBar);
        titleText = (TextView) footerView.findViewById(R.id.foot_load_more_view_title);
        labelText = (TextView) footerView.findViewById(R.id.foot_load_more_view_label);
        labelText.setVisibility(View.GONE);
        // The footer is measured before layout so that its height is known, then hidden by padding
        // it up by that height.
        measureView(footerView);
        footerHeight = footerView.getMeasuredHeight();
        footerView.setPadding(0, 0, 0, -footerHeight);
        footerView.invalidate();
        footerContainer.addView(footerView);
        this.addFooterView(footerContainer, null, false);
        footerState = 4099;
        setOnScrollListener(this);
	}

	/**
	 * Measures a detached view. The height is exact when the layout params give a positive height.
	 * Otherwise it is unspecified, so the view reports its natural height.
	 */
	private void measureView(View child) {
		ViewGroup.LayoutParams p = child.getLayoutParams();
        if (p == null) {
            p = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        int childWidthSpec = ViewGroup.getChildMeasureSpec(0,
                0 + 0, p.width);
        int lpHeight = p.height;
        int childHeightSpec;
        if (lpHeight > 0) {
            childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight,
                    MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = MeasureSpec.makeMeasureSpec(0,
                    MeasureSpec.UNSPECIFIED);
        }
        child.measure(childWidthSpec, childHeightSpec);
	}

	/**
	 * The || short-circuits, so the ListView's own over-scroll runs only when the header handler
	 * returns false.
	 */
	@Override
	protected boolean overScrollBy(int deltaX, int deltaY, int scrollX,
			int scrollY, int scrollRangeX, int scrollRangeY,
			int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
		return overScrollListener.onOverScroll(deltaX, deltaY, scrollX, scrollY,
				scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, 
				isTouchEvent) || super.overScrollBy(deltaX, deltaY, scrollX, 
						scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, 
						maxOverScrollY, isTouchEvent);
	}

	/**
	 * Animates a view's layout height from its height at construction to targetHeight. For
	 * example, start 400 and target 300 give a delta of -100; at time 0.5 the height is 300 + 50 =
	 * 350.
	 */
	public class HeightAnimation extends Animation {
		View view;
		int targetHeight;
		int startHeight;
		int heightDelta;

		protected HeightAnimation (View view, int targetHeight) {
			this.view = view;
			this.targetHeight = targetHeight;
			this.startHeight = view.getHeight();
			heightDelta = targetHeight - this.startHeight;
		}

		@Override
		protected void applyTransformation(float interpolatedTime, Transformation transformation) {
			int height = (int) (targetHeight - heightDelta * (1 - interpolatedTime));
			view.getLayoutParams().height = height;
			view.requestLayout();
		}
	}
	
	interface OverScrollListener {
		boolean onOverScroll(int deltaX, int deltaY, int scrollX, int scrollY,
				int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY,
				boolean isTouch);
	}

	interface TouchListener {
		void onTouchEvent(MotionEvent event);
	}

	/**
	 * The header touch handler runs first. realPullY divides the drag since the down position by
	 * 3, so a 360 px drag gives 120.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		touchListener.onTouchEvent(event);
		
		int realPullY = (int) ((event.getY() - downY) / 3.0);
		
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
             touchDownY = (int)event.getY();
             downStartY = (int)event.getY();
             // A press made while the list is already at its end arms footer dragging at once.
             if (loadMoreEnabled && lastVisibleItem == totalItemCount && !dragging) {
                 dragging = true;
                 loadingMore = true;
             }
             break;
        case MotionEvent.ACTION_MOVE:
             int moveY = (int)event.getY();
             // realMoveDeltaY is the change since the previous move event, and it is taken before
             // pullOffset is overwritten.
             int realMoveDeltaY = realPullY - pullOffset;
             pullOffset = realPullY;
             if (pullOffset > 0 && loadState != STATE_LOADING && firstVisibleItem == 0 &&
            		 realPullY > pullThreshold) {
            	 // The circle rotates only while the list is at the top, no load is pending, and
            	 // the pull is past the threshold.
            	 offsetCircleUp();
            	 // rotate from the previous pull offset to the current one
            	 ViewAnimations.rotateView(circleView, (pullOffset - realMoveDeltaY) * 5, realPullY * 5);
             }
             if (loadMoreEnabled && loadingMore) {
                 // If the drag reaches the end mid-gesture, it starts here and the footer drag is
                 // measured from this move.
                 if (!dragging && lastVisibleItem == totalItemCount && !dragging) {
                     dragging = true;
                     touchDownY = moveY;
                 }
                 // While the footer is loading (4098), moves do not change it.
                 if (footerState != 4098 && dragging) {
                     switch (footerState) {
                     case 4099:
                          if (touchDownY - moveY > 0) {
                              footerState = 4097;
                          }
                          updateFooterState();
                          break;
                     case 4096:
                        setSelection(totalItemCount);
                        // Footer padding is drag/3 - footerHeight. For example, with footerHeight
                        // 60, a 90 px drag gives -30, so half the footer shows. At 180 px the
                        // padding reaches 0 and the state becomes 4096.
                        if ((touchDownY - moveY) / 3 < footerHeight && touchDownY - moveY > 0) {
                             footerState = 4097;
                             updateFooterState();
                        } else if (touchDownY - moveY <= 0) {
                             footerState = 4099;
                             updateFooterState();
                        }
                        footerView.setPadding(0, 0, 0, (touchDownY - moveY) / 3 - footerHeight);
                        break;
                     case 4097:
                        setSelection(totalItemCount);

                        if ((touchDownY - moveY) / 3 >= footerHeight) {
                             footerState = 4096;
                             arrowFlipPending = true;
                             updateFooterState();
	                        } else if (touchDownY - moveY <= 0) {
	                             footerState = 4099;
	                             updateFooterState();
	                        } else {
		                         footerView.setPadding(0, 0, 0, (touchDownY - moveY) / 3 - footerHeight);
	                        }
	                        break;
	                   }
                 }
	          }
             break;
        case MotionEvent.ACTION_UP:
        	 // A release past the threshold at the top springs the pull back, notifies the refresh
        	 // listener unless the footer is loading, and starts the spin.
        	 if (pullOffset > 0 && loadState != STATE_LOADING &&
        			 firstVisibleItem == 0 && realPullY > pullThreshold) {
        		 animatePullBack(pullOffset);
        		 if (footerState != 4098 && refreshListener != null) {
        			 refreshListener.onRefresh();
        		 }
        		 startCircleRefresh();
        	 } else if (loadState == STATE_DOWN_PULL_TO_REFESH && firstVisibleItem == 0 && 
        			 pullOffset > 0) {
        		 loadMore();
        	 }
             // With load more disabled, the footer is always re-hidden on release.
             if (!loadMoreEnabled) {
                  footerView.setPadding(0, 0, 0, -footerHeight);
             } else {
	             // Releasing in 4096 starts the load. Releasing in 4097 or 4099 drops the armed
	             // load-more flag.
	             if (loadingMore && footerState != 4098) {
                     switch (footerState) {
                     case 4096:
                         footerState = 4098;
                         updateFooterState();
                         triggerLoadMore();
                         break;
                     case 4097:
                         footerState = 4099;
                         updateFooterState();
                         loadingMore = false;
                         break;
                     case 4099:
                         loadingMore = false;
                         break;
			         }
	             }
	             dragging = false;
	             arrowFlipPending = false;
             }
             break;
        }
        // The list always receives the event as well, so normal scrolling continues under these
        // gestures.
        return super.onTouchEvent(event);
	}

	/**
	 * Call this once the loaded data is in place. It hides the footer and re-enables the next
	 * load.
	 */
	public void finishLoadMore() {
        footerState = 4099;
		loadingMore = false;
		footerView.setPadding(0, 0, 0, -footerHeight);
		footerShown = false;
		updateFooterState();
	}

	/**
	 * Raises the circle 10 px while it rotates during a pull.
	 */
	private void offsetCircleUp() {
		ViewGroup.MarginLayoutParams params = (MarginLayoutParams) circleView.getLayoutParams();
		params.topMargin = circleMargin - 10;
		circleView.setLayoutParams(params);
		
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
        float y = ev.getY();
        switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
             //y为按下初始点相对父容器的偏移量
             downY = y;
             break;
        }
        return super.dispatchTouchEvent(ev);
	}

	/**
	 * Each scroll that pushes the header's parent above the top padding shrinks the header and the
	 * mask.
	 */
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		adjustParallaxHeight(parallaxImageView);
		adjustParallaxHeight(parallaxMaskView);
	}

	public void setParallaxImageView(ImageView imageView) {
		parallaxImageView = imageView;
		parallaxImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		
	}
	
	public void setParallaxMaskView(ImageView imageView) {
		parallaxMaskView = imageView;
		parallaxMaskView.setScaleType(ImageView.ScaleType.CENTER_CROP);
	}

	/**
	 * Shrinks the view by how far its parent sits above the padding, never below the base height.
	 * For example, padding 0, parent top -30, height 350 and base 300 give 320. The parent is then
	 * laid out again at top 0.
	 */
	private void adjustParallaxHeight(ImageView view) {
		if (view == null || view.getVisibility() == View.GONE)
			return;
		View parent = (View) view.getParent();
		if (parent.getTop() < getPaddingTop() 
				&& view.getHeight() > parallaxBaseHeight) {
			view.getLayoutParams().height = 
					Math.max(view.getHeight() - (getPaddingTop() - parent.getTop()), 
							parallaxBaseHeight);
			parent.layout(parent.getLeft(), 0, parent.getRight(), parent.getHeight());
			view.requestLayout();
		}
	}

	/**
	 * Set circle image view which will be show when user refresh list data.
	 */
	public void setCircleProgress(ImageView circleProgress) {
		circleView = circleProgress;
	}
	
	/**
	 * Runs only once, while the base is still -1, so call it after the header is laid out with a
	 * drawable set. The maximum is the drawable height scaled to the view width, times ratio when
	 * ratio is above 1. For example, a 1080x720 drawable in a 540 px view gives 360, and ratio 1.5
	 * makes it 540.
	 */
	public void setViewsBounds(double ratio) {
		if (parallaxBaseHeight == -1) {
			parallaxBaseHeight = parallaxImageView.getHeight();
			if (parallaxBaseHeight <= 0) 
				parallaxBaseHeight = fallbackHeight;
			double wr = (double) parallaxImageView.getDrawable().getIntrinsicWidth() /
					((double)parallaxImageView.getWidth() == 0 ? defaultScreenWidth : parallaxImageView.getWidth());
			parallaxMaxHeight = (int) (parallaxImageView.getDrawable().getIntrinsicHeight() / wr * (ratio > 1 ? ratio : 1));
		}
	}

	/**
	 * Puts the circle back at its normal margin, then spins it until message 102 with margin 0
	 * cancels the spin.
	 */
	public void startCircleRefresh() {
		resetCircleMargin();
		ViewAnimations.spinView(circleView);
	}
	
	protected void resetCircleMargin() {
		ViewGroup.MarginLayoutParams params = (MarginLayoutParams) circleView.getLayoutParams();
		params.topMargin = circleMargin;
		circleView.setLayoutParams(params);
		
	}

	/**
	 * Only the pull offset decays here. The thread posts every change through the handler.
	 */
	private void animatePullBack(int offset) {
		new Thread(new PaddingScrollTask(offset)).start();
	}
	
	/**
	 * Slides the circle margin from circleMargin to 0 in 10 steps, 20 ms apart, through
	 * marginMessage. For example, circleMargin 45 gives stepSize 4 and margins 45, 41, …, 9, then
	 * 0. The final 0 hides the circle and stops its spin.
	 */
	class HeightShrinkTask implements Runnable {
		private final int steps = 10;
		private final int stepSize;
		public HeightShrinkTask() {
			stepSize = circleMargin / steps;
		}

		@Override
		public void run() {
			for (int i = 0; i <= steps; i ++) {
				int margin = 0;
				if (i == steps) {
					margin = 0;
				} else {
					margin = circleMargin - stepSize * i;
					try {
						Thread.sleep(20);
					} catch (InterruptedException e) {
					}
				}
				Message message = Message.obtain();
				message.what = marginMessage;
				message.arg1 = margin;
				handler.sendMessage(message);
			}
		}
	}

	/**
	 * Over 25 iterations the pull offset drops by startOffset/25 each time, and the last one
	 * forces 0. For example, 130 gives a decrement of 5. Each iteration also sends paddingMessage,
	 * which resets the circle margin and marks the footer as loading.
	 */
	private class PaddingScrollTask implements Runnable {
		private int decrement;

		public PaddingScrollTask(int startOffset) {
			decrement = startOffset / 25;
		}

		@Override
		public void run() {
            for (int i = 0; i < 25; i ++) {
            	if (i == 24) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            pullOffset = 0;
                        }
                    });
            	} else {
                   	handler.post(new Runnable() {
                   		@Override
                   		public void run() {
                   			pullOffset = pullOffset - decrement;
                   		}
                   	});
                   	try {
	                   	Thread.sleep(10);
                    } catch (InterruptedException e) {
                    }
                }
                Message message = Message.obtain();
                message.what = paddingMessage;
                handler.sendMessage(message);
            }
		}
	}

	/**
	 * A margin of 0 means hidden, so the circle is placed one full margin above its slot.
	 */
	protected void setCircleMargin(int margin) {
		ViewGroup.MarginLayoutParams params = (MarginLayoutParams) circleView.getLayoutParams();
		params.topMargin = margin;
		if (margin == 0) {
			params.topMargin = -circleMargin;
		}
		circleView.setLayoutParams(params);
	}

	/**
	 * The delayed message 101 is the only path that clears STATE_LOADING.
	 */
	private void scheduleLoadMore() {
        loadState = STATE_LOADING;
        Message m = Message.obtain();
        m.what = loadMoreMessage;

        handler.sendMessageDelayed(m, 500);
	}

	public void setPreLoadMore(boolean enabled) {
		preLoadEnabled = enabled;
	}

	public void setLoadMoreable(boolean loadable) {
		loadMoreEnabled = loadable;
	}

	public void loadMore() {
        scheduleLoadMore();
	}

	public void setOnRefreshListener(RefreshListener onRefreshListener) {
        refreshListener = onRefreshListener;
	}

	/**
	 * Registering a listener also turns load more on.
	 */
	public void setOnLoadMoreListener(LoadMoreListener onLoadMoreListener) {
        loadMoreListener = onLoadMoreListener;
        loadMoreEnabled = true;
	}

	/**
	 * This listener receives every scroll callback after the list's own handling.
	 */
	public void setListViewScrollListener(ScrollListener scrollListener) {
		this.scrollListener = scrollListener;
	}

	public interface ScrollListener {
		void onScrollStateChanged2(AbsListView view, int scrollState);
		void onScroll2(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);
	}
	
	public interface RefreshListener {
		void onRefresh();
	}
	
    public interface LoadMoreListener {
        void onLoadMore();
    }

}
