/*
 * An ImageView that fetches a picture by URL through a Volley ImageLoader and, until it arrives,
 * shows either a placeholder drawable or a ring-shaped progress indicator painted over the image.
 * loadImageWithSize stores the URL, loader and size and calls refresh; onLayout calls refresh
 * again once the view has a size. refresh reuses or cancels the pending ImageContainer and hands a
 * new request to an HttpImageListener. The onStart, onProgress and onFinish callbacks move the
 * shared state field from 1 to 2 to 3 and update the counters that drawProgress reads. onDraw
 * paints the ring only in states 1 and 2, and only while showLoading is on, which any placeholder
 * turns off.
 */
package cn.albevex.http.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import cn.albevex.activity.R;
import cn.albevex.activity.ResourceStyleables;
import cn.albevex.util.LogUtil;
import cn.albevex.util.CommonUtil;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.ImageLoader.ImageContainer;

/**
 * 带有进度条的HTTP图片加载控件
 */
public class HttpImageView extends ImageView {
	/**
	 * 占位图片
	 */
	Drawable placeholder;
	
	private int maxSize;
	
	/** 请求状态:1初始化，2请求中，3请求结束 */
	int state = 1;
	
	/**
	 * 进度每变化该百分比时重绘一次
	 */
	private int progressStep = 10;
	
	/**
	 * 当前加载的图片
	 */
	private ImageContainer imageContainer;
	
	/**
	 * 设置是否显示进度条
	 */
	private boolean showLoading;
	
	/**
	 * Size given to loadImageWithSize; loadImage passes 0.
	 */
	int requestSize;
	/**
	 * URL of the latest load call; refresh compares it with the pending request's URL so a
	 * repeated call or layout pass does not restart the same download.
	 */
	private String url;
	
	/**
	 * 图片加载器
	 */
	private ImageLoader imageLoader;
	
	/**
	 * Downloaded fraction, kept between 0 and 1 by onProgress and set to 1 by onFinish; the ring
	 * itself is drawn from currentProgress and maxProgress.
	 */
	private float progress;
	int borderWidth;
	
	/**
	 * Horizontal offset for the ring, set to a third of a positive requested size (90 gives 30); a
	 * later call with size 0 keeps the old value, and 0 leaves the ring in its default position.
	 */
	private int ringInset;
	
	/**
	 * Colours from the CircleProgressBar styleable for text, track and outer ring; each stays null
	 * without XML attributes, and drawing then falls back to fixed colours.
	 */
	private ColorStateList textColor;
	private ColorStateList trackColor;
	private ColorStateList arcColor;

	/** 进度条遮罩的颜色 */
	private int maskColor;
	
	/** 进度条颜色 */
	private int progressColor;
	
	/** 文字大小 */
	private int textSize;
	
	/** 进度条宽度 */
	private int strokeWidth = 7;
	
	/** 进度条最大值 */
	private int maxProgress = 100;
	
	/** 当前进度 */
	private int currentProgress = 0;
	
	/**
	 * Shared bounds that drawProgress overwrites first for the outer circle and then for the
	 * progress arc.
	 */
	RectF rect;
	private Paint paint;
	
	public HttpImageView(Context context) {
		super(context);
		init();
	}

	/**
	 * Only this constructor reads the XML colour attributes; the three-argument one stops after
	 * init.
	 */
	public HttpImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
		setAttributes(attrs);
	}

	public HttpImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	/**
	 * 加载中图片
	 */
	private Bitmap loadingBitmap;
	
	/**
	 * Arc bounds sit 5 pixels plus half the stroke inside the outer circle. With strokeWidth 7
	 * (half is 3 by integer division) and width 80, left is 3+80+5=88 and right is 160-3-5=152. A
	 * positive ringInset replaces these with ringInset+8 and ringInset+72. Top is also computed
	 * from the width argument, bottom from height.
	 */
	private RectF computeArcBounds(RectF arcRect, int width, int height) {
		arcRect.left = this.strokeWidth / 2 + width + 5;
		arcRect.right = width + width - this.strokeWidth / 2 - 5;
		if(ringInset>0) {
			arcRect.left = ringInset+this.strokeWidth / 2 + 5;
			arcRect.right = ringInset + width- this.strokeWidth / 2 - 5;
		}
		arcRect.top = this.strokeWidth / 2 + width + 5;
		arcRect.bottom = height + height- this.strokeWidth / 2 - 5;
		return arcRect;
	}

	private void init() {
		this.paint = new Paint();
		this.rect = new RectF();
		this.paint.setFlags(Paint.ANTI_ALIAS_FLAG);
		this.textSize = this.getResources().getDimensionPixelSize(R.dimen.image_progress_textsize);
		this.progressColor = this.getResources().getColor(R.color.default_image_progress_color);
		this.loadingBitmap = ((BitmapDrawable) this.getResources().getDrawable(R.drawable.loadingpic)).getBitmap();
		this.maskColor = this.getResources().getColor(R.color.image_pregress_mask_color);
		// A drawable already set, such as an XML source applied by the superclass constructor,
		// becomes the placeholder and turns the ring off.
		if(getDrawable()!=null) {
			showLoading = false;
			setPlaceholder(getDrawable());
		} else {
			showLoading = true;
		}
		maxSize = CommonUtil.getScreenWidth(getContext()) * 10;
	}
	
	private void drawProgress(Canvas canvas, boolean animated) {
		if(showLoading) {
			int outterRadius;
			// The ring uses a square a third of the smaller view side: a 300x240 view gives 100
			// and 80, so both become 80.
			int framHeight = getWidth() / 3;
			int frahgwidht = getHeight() / 3;
			if(framHeight!=frahgwidht) {
				outterRadius = Math.min(framHeight, frahgwidht);
				framHeight = outterRadius;
				frahgwidht = outterRadius;
			} else {
				framHeight = frahgwidht;
			}
			paint.setAntiAlias(true);
			paint.setColor(arcColor!=null?arcColor.getDefaultColor():Color.parseColor("#ffffff"));
			canvas.drawColor(Color.TRANSPARENT);
			paint.setStrokeWidth(3);
			paint.setStyle(Paint.Style.STROKE);

			// 画外圆背景
			rect.left = this.strokeWidth / 2 + framHeight;
			// Without an inset the square starts one frame size in from the top-left corner, so
			// for 80 the outer circle spans 83 to 157 (strokeWidth 7, half 3); a positive
			// ringInset moves only the horizontal span.
			rect.top = this.strokeWidth / 2 + framHeight;
			rect.right = framHeight + framHeight- this.strokeWidth / 2;
			rect.bottom = frahgwidht + frahgwidht- this.strokeWidth / 2;
			if(ringInset>0) {
				rect.left = ringInset+this.strokeWidth / 2;
				rect.right = ringInset+framHeight - this.strokeWidth / 2;
			}
			canvas.drawArc(rect, -90, 360, false, paint);
			paint.setColor(trackColor!=null?trackColor.getDefaultColor():Color.parseColor("#d7d7d7"));
			rect = computeArcBounds(rect, framHeight, frahgwidht);
			// The arc sweeps clockwise from the top by 360 times currentProgress over maxProgress,
			// so 500 of 2000 gives 90 degrees; maxProgress must not be 0, or the integer
			// percentage below throws ArithmeticException.
			paint.setStrokeWidth(this.strokeWidth);
			// 画圈圈
			canvas.drawArc(rect, -90, 360 * ((float) this.currentProgress / this.maxProgress), false, paint);
			paint.setStrokeWidth(1);
			// 百分比文字只用于测量，绘制的是空字符串
			String text = this.currentProgress * 100 / this.maxProgress + "%";
			// Text size is a quarter of the frame, 20 for an 80-pixel frame; the measured width
			// only centres the drawn text.
			int newTextSize = frahgwidht / 4;
			paint.setTextSize(newTextSize);
			int textWidth = (int) paint.measureText(text, 0, text.length());
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(textColor!=null?textColor.getDefaultColor():Color.parseColor("#000000"));
			canvas.drawText("", framHeight / 2 - textWidth / 2 , frahgwidht / 2 + newTextSize / 2, paint);
		}
	}
	
	/**
	 * Without a placeholder the image is cleared, so a cancelled request does not leave the
	 * previous URL's picture showing.
	 */
	private void showPlaceholder() {
		if(placeholder != null) {
			setImageDrawable(placeholder);
		} else {
			setImageBitmap(null);
		}
	}
	
	/**
	 * Reads text, track and arc colours from indexes 0, 1 and 2; the TypedArray is recycled in
	 * finally even if a read throws.
	 */
	private void setAttributes(AttributeSet attrs) {
		TypedArray a = getContext().obtainStyledAttributes(attrs, ResourceStyleables.CircleProgressBar );
		try {
			textColor = a.getColorStateList(0);
			trackColor = a.getColorStateList(1);
			arcColor = a.getColorStateList(2);
		} finally {
			a.recycle();
		}
	}
	
	/**
	 * 设置占位图片
	 * @param placeholder
	 */
	public HttpImageView setPlaceholder(Drawable placeholder) {
		// Because this turns the ring off, setShowLoading(true) must come after setPlaceholder or
		// setDefaultImage to get both.
		this.placeholder = placeholder;
		showLoading = false;
		return this;
	}
	
	/**
	 * Clips the view to a rounded rectangle of this radius (half the side gives a circle).
	 */
	public void setCornerRadius(final int radius) {
		// ViewOutlineProvider and setClipToOutline need API level 21; the outline reads the view's
		// current size each time it is requested, so only the radius is fixed.
		setOutlineProvider(new android.view.ViewOutlineProvider() {
			@Override
			public void getOutline(android.view.View view, android.graphics.Outline outline) {
				outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
			}
		});
		setClipToOutline(true);
	}

	public HttpImageView loadImage(String url,ImageLoader imageLoader) {
		loadImageWithSize(url, imageLoader,0);
		return this;
	}

	/** The names the callers use for loadImage, loadImageWithSize and setPlaceholder. */
	public HttpImageView setImageUrl(String url, ImageLoader imageLoader) {
		return loadImage(url, imageLoader);
	}

	public void setImageUrlWithSize(String url, ImageLoader imageLoader, int size) {
		loadImageWithSize(url, imageLoader, size);
	}

	public HttpImageView setDefaultImage(int resId) {
		return setPlaceholder(getResources().getDrawable(resId));
	}

	/** Whether a loaded picture fades in. */
	boolean fadeIn = true;

	public HttpImageView setFadeIn(boolean fadeIn) {
		this.fadeIn = fadeIn;
		return this;
	}

	/**
	 * 是否显示进度条
	 * @param showLoading
	 */
	public HttpImageView setShowLoading(boolean showLoading) {
		if(this.showLoading!=showLoading) {
			this.showLoading = showLoading;
		}
		return this;
	}
	
	/**
	 * 下载进度回调
	 */
	public void onProgress(int receivedLength, long totalLength) {
		// Each chunk sets state 2 and stores the byte count as absolute progress. A redraw is
		// posted only when the integer percentage is a multiple of progressStep: 200 of 2000 is 10
		// percent and redraws, 250 is 12 and does not. postInvalidate lets this run off the UI
		// thread.
		state = 2;
		currentProgress = receivedLength;
		if (this.currentProgress * 100 / this.maxProgress % this.progressStep == 0) {
			postInvalidate();
		}
		LogUtil.log("progress", "" + currentProgress);

		// The clamp keeps the fraction at 1 even when more bytes arrive than the announced total.
		this.progress = (float) receivedLength / totalLength;
		if (this.progress < 0) {
			this.progress= 0;
		}
		if (this.progress > 1) {
			this.progress = 1;
		}
	}

	public void onStart(long totalLength) {
		state = 2;
		// The total byte count becomes the ring maximum. The int cast keeps only the low 32 bits,
		// and 0 would make the percentage arithmetic in onProgress and drawProgress divide by
		// zero.
		this.maxProgress = (int) totalLength;
		LogUtil.log("progress", "Max" + maxProgress);
	}
	
	public void loadImageWithSize(String url, ImageLoader imageLoader, int size) {
		this.url = url;
		this.imageLoader = imageLoader;
		this.requestSize = size;
		if(size>0) {
			this.ringInset = size / 3;
		}
		// Resetting to state 1 makes the ring visible again for the new request before refresh
		// starts it.
		state = 1;
		refresh(false);
	}
	
	/**
	 * 下载完成回调
	 */
	public void onFinish(long totalLength) {
		// State 3 stops onDraw from painting the ring, so this posted redraw removes it.
		state = 3;
		this.progress = 1;
		postInvalidate();
	}
	
	/**
	 * 动态加载图片
	 */
	void refresh(boolean refreshAnyway) {
		int width = getWidth();
		int height = getHeight();
		boolean widthWrap = false;
		boolean heightWrap = false;
		if(getLayoutParams()!=null) {
			widthWrap = getLayoutParams().width == android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
			heightWrap = getLayoutParams().height == android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
		}
		// With no size yet the request would have no bounds, so refresh waits for the call from
		// onLayout, unless both dimensions are wrap_content and may stay 0.
		boolean wrapped = width == 0 && height == 0 && !(widthWrap && heightWrap);
		
		if(wrapped) {
			return ;
		}
		
		if(TextUtils.isEmpty(url)) {
			if(imageContainer != null) {
				imageContainer.cancelRequest();
				imageContainer = null;
			}
			showPlaceholder();
			return ;
		}
		
		// An equal URL means that request is already pending or finished. A different URL cancels
		// it, and the placeholder covers the old picture until the new one arrives.
		if(imageContainer != null && imageContainer.getRequestUrl()!=null) {
			if(imageContainer.getRequestUrl().equals(url)) {
				return ;
			} else {
				imageContainer.cancelRequest();
				showPlaceholder();
			}
		}
		// A wrap_content side is sent as 0, which Volley treats as no limit on that side.
		width = widthWrap?0:width;
		height = heightWrap?0:height;
		
		// Volley reports no download progress, so the onStart/onProgress/onFinish callbacks above are not called from here.
		imageContainer = imageLoader.get(url, new HttpImageListener(this, refreshAnyway), width, height);
	}
	
	@Override
	protected void drawableStateChanged() {
		super.drawableStateChanged();
		invalidate();
	}
	
	@Override
	protected void onDetachedFromWindow() {
		// Dropping the container as well as cancelling it means a reattached view issues a fresh
		// request on its next layout instead of matching the old URL.
		if(imageContainer != null) {
			imageContainer.cancelRequest();
			setImageBitmap(null);
			imageContainer = null;
		}
		super.onDetachedFromWindow();
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The ring is painted over the image in states 1 and 2; after onFinish sets 3, only the
		// image remains.
		switch(state) {
		case 1:
			drawProgress(canvas, false);
			break;
		case 2:
			drawProgress(canvas, true);
			break;
		case 3:
			break;
		}
	}
	
	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// Every layout pass reruns refresh, which is how a load requested before the view had a
		// size finally starts; the URL check keeps later passes from restarting it.
		refresh(true);
	}
}
