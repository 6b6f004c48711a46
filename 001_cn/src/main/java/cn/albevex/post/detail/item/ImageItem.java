/*
 * Binds an inline image of a post body. It first settles the image's type and size: a plain image
 * whose URL contains an original listed in the post's gif_info is sized as a GIF from its cover,
 * and anything still unknown is sized as a normal image. Off wifi, a GIF that hasn't been loaded
 * in full shows a badge and loads its thumbnail. The first tap hides the badge and loads the full
 * file, keeping the current picture as the placeholder. Loads either go straight into the view at
 * original size or pass through ImageTarget and ImageLoadListener, which resize the view from a
 * decoded bitmap. The spinner view shows only while a full GIF load runs.
 */
package cn.albevex.post.detail.item;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.albevex.activity.R;
import cn.albevex.bean.PostsDetaiBean;
import cn.albevex.post.bean.Gif_Info;
import cn.albevex.post.detail.bean.NewPostDetailBean;
import cn.albevex.post.detail.bean.NewPostDetailImageBean;
import cn.albevex.post.detail.callback.PostDetailItemListener;
import cn.albevex.util.DeviceInfo;
import cn.albevex.util.StringUtil;
import cn.albevex.util.ToastUtil;
import cn.albevex.view.recycleview.base.ItemViewDelegate;
import cn.albevex.view.recycleview.base.RecyclerViewHolder;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.List;

public class ImageItem implements ItemViewDelegate<NewPostDetailBean> {
	protected Context context;
	/**
	 * Copied once from DeviceInfo at construction. Later updates to DeviceInfo.screenWidth, such
	 * as the one in loadImageFromBuildBitmap, do not change it.
	 */
	protected int screenWidth;
	/**
	 * Set only when the context implements PostDetailItemListener. When null, image taps do
	 * nothing.
	 */
	private PostDetailItemListener listener;

	public ImageItem(Context context) {
		this.context = context;
		this.screenWidth = DeviceInfo.screenWidth;
		if (context instanceof PostDetailItemListener)
			this.listener = (PostDetailItemListener) context;
	}

	@Override
	public int getItemViewLayoutId() {
		return R.layout.item_post_detail_image;
	}

	@Override
	public void convert(RecyclerViewHolder holder, final NewPostDetailBean postDetailBean, final int position) {
		// A missing bean, custom object, image or image URL leaves the row untouched. The custom
		// object must be a PostsDetaiBean, since it is cast below.
		if (postDetailBean == null || postDetailBean.getCustomObject() == null
				|| postDetailBean.getImage() == null || StringUtil.isEmpty(postDetailBean.getImage().getUrl()))
			return;
		final ImageView imageView = (ImageView) holder.getView(R.id.imageView);
		final ImageView tvOrigin = (ImageView) holder.getView(R.id.tvOrigin);
		final ImageView gifIV = (ImageView) holder.getView(R.id.gifIV);
		PostsDetaiBean detaiBean = (PostsDetaiBean) postDetailBean.getCustomObject();
		final NewPostDetailImageBean image = postDetailBean.getImage();
		
		if (image == null)
			return;
		
		Object object = imageView.getTag(R.id.id_imageview_bean);
		if (object == null && object instanceof NewPostDetailImageBean) {
			NewPostDetailImageBean bean = (NewPostDetailImageBean)object;
			if (bean.getUrl() != null && bean.getUrl().equals(image.getUrl())) {
				ToastUtil.show(bean.getUrl());
				return ;
			}
		}
		
		// Tags the view with the bean it now shows.
		imageView.setTag(R.id.id_imageview_bean, image);
		imageView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (listener != null) 
					listener.onImageClick(v, image);
			}
		});

		// For a plain image listed in gif_info, the size is set from the cover as TYPE_GIF. The
		// first entry whose original is contained in this URL wins.
		if (image.getImgType() == NewPostDetailImageBean.TYPE_UNKNOWN) {// 图片
			if (detaiBean.getGif_info() != null && detaiBean.getGif_info().size() > 0) {
				// 是gif图片
				List<Gif_Info> gifInfoList = detaiBean.getGif_info();
				for (Gif_Info i : gifInfoList) {
					if (image.getUrl().contains(i.getOriginal())) {
						NewPostDetailImageBean.setImageSize(context, image, NewPostDetailImageBean.TYPE_GIF, i.getCover(), screenWidth);
						break;
					}
				}
			}
		}

		// TYPE_UNKNOWN images are then sized from their own URL as TYPE_NORMAL. This runs after the
		// gif check above.
		if (image.getImgType() == NewPostDetailImageBean.TYPE_UNKNOWN)
			NewPostDetailImageBean.setImageSize(context, image, NewPostDetailImageBean.TYPE_NORMAL, image.getUrl(), screenWidth);
		// The badge shows only for TYPE_GIF images, not yet loaded at original size, and off wifi.
		// Once the original loads, loadOriginal becomes true and later binds hide the badge.
		final boolean isShow = !image.isLoadOriginal() && !"wifi".equals(DeviceInfo.getInstance(context).getNetworkType()) && image.getImgType() == NewPostDetailImageBean.TYPE_GIF;
		if (isShow)
			tvOrigin.setVisibility(View.VISIBLE);
		else
			tvOrigin.setVisibility(View.GONE);
		
		// isShow doubles as useThumbnail. For example, a GIF off wifi that hasn't been loaded in
		// full gets its thumbnail URL, and every other image gets its full URL.
		loadThumbnailImage(imageView, gifIV, image, isShow);
		
		// Replaces the listener set just above. While the badge shows, the first tap loads the
		// full image instead of opening it. Later taps, or taps with no badge, go to the listener.
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (tvOrigin.getVisibility() == View.VISIBLE) {
					tvOrigin.setVisibility(View.GONE);
					loadImageFromBuildBitmap(imageView, gifIV, image);
				} else {
					if (listener != null) 
						listener.onImageClick(v, image);
				}
			}
		});
	}
	
	/**
	 * The spinner view's drawable must be an AnimationDrawable or null, because it is cast without
	 * a check.
	 */
	final void hideLoading(ImageView gifView) {
		gifView.setVisibility(View.GONE);
		AnimationDrawable rowAnimation = (AnimationDrawable) gifView.getDrawable();
		if (null != rowAnimation)
			rowAnimation.stop();
	}
	
	private void loadImageFromBuildBitmap(final ImageView view, final ImageView gifView, final NewPostDetailImageBean image) {
		// Fills DeviceInfo's screen size from the display metrics if nothing has set it yet.
		if (DeviceInfo.screenWidth <= 0) {
			DisplayMetrics dm = context.getApplicationContext().getResources().getDisplayMetrics();
			DeviceInfo.screenWidth = dm.widthPixels;
			DeviceInfo.screenHeight = dm.heightPixels;
		}
		
		// Snapshots what the view shows now, usually the thumbnail. It is copied before the
		// drawing cache is turned off, so the copy outlives the cache and serves as the
		// placeholder while the full image loads.
		view.setDrawingCacheEnabled(true);
		view.buildDrawingCache(true);
		Bitmap cache = view.getDrawingCache();
		BitmapDrawable drawable = null;
		if (null != cache) {
			//去除绘图缓存  
			Bitmap copy = Bitmap.createBitmap(cache);
			view.setDrawingCacheEnabled(false);// 内存回收
		    drawable = new BitmapDrawable(copy);
		}
		
		// TYPE_GIF images show the spinner until a load callback calls hideLoading.
		if (image.getImgType() == NewPostDetailImageBean.TYPE_GIF) {
			gifView.setVisibility(View.VISIBLE);
			AnimationDrawable rowAnimation = (AnimationDrawable) gifView.getDrawable();
			if (null != rowAnimation)
				rowAnimation.start();
		}
		// false selects the full URL, so a successful load can set loadOriginal and stop the
		// badge.
		loadImage(view, gifView, image, drawable, false);
	}
	
	

	private void loadImage(final ImageView imageView,final ImageView gifView,final NewPostDetailImageBean bean, Drawable placeholder, boolean useThumbnail) {
		// Resets to the given placeholder, or else the gray background, first, so a recycled view
		// does not flash the previous image.
		if (null != placeholder)
			imageView.setImageDrawable(placeholder);
		else
			imageView.setImageResource(R.drawable.bg_gray_normal);

		// The thumbnail URL is used only when asked for. Only a load of the full URL can mark the
		// bean as loaded in full.
		final String url = useThumbnail ? bean.getThumbnailUrl() : bean.getUrl();
		// The SOURCE cache keeps the downloaded file, so the second, original-size pass in
		// ImageTarget can read it from disk.
		DrawableTypeRequest<String> builder  = (DrawableTypeRequest<String>) Glide.with(context)
				.load(url)
				.diskCacheStrategy(DiskCacheStrategy.SOURCE);
		if (null != placeholder)
			builder.placeholder(placeholder);
		else
			builder.placeholder(R.drawable.bg_gray_normal);
		builder.dontAnimate();
		// A failed load shows the error drawable in the view.
		builder.error(R.drawable.ic_post_detail_errorimg);
		
		// A known size is applied before loading so the row takes its final height early. A width
		// or height of 0 leaves the current params.
		if (bean.getWidth() != 0 && bean.getHeight() != 0)
			applyImageSize(imageView, bean);

		// SIZE_TYPE_FROM_BITMAP loads at original resolution straight into the view. Other sizes go
		// through ImageTarget, which decodes a bitmap first to measure it.
		if (bean.getSizeType() == NewPostDetailImageBean.SIZE_TYPE_FROM_BITMAP) {
			// 大图, 原图
			builder.override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
			// Both callbacks return false so Glide still sets the result or error drawable on the
			// view.
			builder.listener(new RequestListener<String, GlideDrawable>() {
				@Override
				public boolean onException(Exception e, String s, Target<GlideDrawable> target, boolean b) {
					hideLoading(gifView);
					imageView.setBackgroundResource(0);
					return false;
				}

				@Override
				public boolean onResourceReady(GlideDrawable resource, String s, Target<GlideDrawable> target, boolean b, boolean b2) {
					hideLoading(gifView);
					imageView.setBackgroundResource(0);
					// Compares with the bean's own URL, so a thumbnail load never marks the image
					// as loaded in full.
					if (null != url && url.equalsIgnoreCase(bean.getUrl()))
						bean.setLoadOriginal(true);
					return false;
				}
			}).into(imageView);
		} else {
			// The bitmap decode only measures the image. ImageTarget then reloads it at original
			// size into the view and resizes it in ImageLoadListener.
			builder.asBitmap().into(new ImageTarget(this, builder, gifView, url, bean, imageView));
		}
	}
	
	/**
	 * Whether the thumbnail is used depends only on the flag. No placeholder is passed, so the
	 * gray background is shown first.
	 */
	private void loadThumbnailImage(final ImageView imageView,final ImageView gifView,final NewPostDetailImageBean bean, boolean useThumbnail) {
		loadImage(imageView, gifView, bean, null, useThumbnail);
	}

	/**
	 * Params are set only when width or height differ, which avoids needless layout passes on
	 * rebinding.
	 */
	final void applyImageSize(ImageView imageView, NewPostDetailImageBean bean) {
		ViewGroup.LayoutParams lp = imageView.getLayoutParams();
		if (lp.width != bean.getWidth() ||  lp.height != bean.getHeight()) {
			lp.width = bean.getWidth();
			lp.height = bean.getHeight();
			imageView.setLayoutParams(lp);
		}
	}

	@Override
	public boolean isForViewType(NewPostDetailBean item, int position) {
		return item.getObject_type() == NewPostDetailBean.TYPE_POST_CONTENT_IMAGE;
	}
}
