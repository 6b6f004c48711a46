/*
 * Binds a full-width banner ad row in the post detail list. The banner URL is first decoded as a
 * bitmap into AdImageTarget. AdImageTarget then runs the same Glide builder into the ImageView
 * with an AdImageListener, which sizes the view from that first bitmap. The close button hands the
 * row position to the ProgressListener given at construction.
 */
package cn.albevex.post.detail.item;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.albevex.activity.R;
import cn.albevex.bean.PostDetailAdsBean;
import cn.albevex.post.detail.bean.NewPostDetailBean;
import cn.albevex.util.StringUtil;
import cn.albevex.view.recycleview.base.ItemViewDelegate;
import cn.albevex.view.recycleview.base.RecyclerViewHolder;

import app.callback.ProgressListener;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class AdImageItem implements ItemViewDelegate<NewPostDetailBean> {
	protected Context context;
	private ProgressListener listener;

	public AdImageItem(Context context, ProgressListener listener) {
		this.context = context;
		this.listener = listener;
	}

	@Override
	public int getItemViewLayoutId() {
		return R.layout.item_ad_image;
	}
	
	/**
	 * Shared with AdImageListener, which calls it after each load. The view must already have
	 * layout params, because they are changed in place rather than created.
	 */
	static void setViewSize(ImageView imageView,int width, int height) {
		ViewGroup.LayoutParams lp = imageView.getLayoutParams();
		lp.width = width;
		lp.height = height;
		imageView.setLayoutParams(lp);
	}
	
	@Override
	public void convert(RecyclerViewHolder holder,final NewPostDetailBean postDetailBean,final int position) {
		// With no ad bean, the row binds nothing, not even the close button, so a recycled view
		// keeps its earlier listener.
		if(postDetailBean == null || postDetailBean.getCustomObject() == null) return;
		ImageView adv_action_img =(ImageView)holder.getView(R.id.imageView);
		final PostDetailAdsBean bean =(PostDetailAdsBean)postDetailBean.getCustomObject();
		// A blank banner skips the load but still wires the close button below.
		if(bean != null && !StringUtil.isBlank(bean.getBanner())){
			// The SOURCE cache keeps the downloaded file, so the second pass started by
			// AdImageTarget can reuse it.
			DrawableTypeRequest<String> builder = (DrawableTypeRequest<String>) Glide.with(context).load(bean.getBanner()).diskCacheStrategy(DiskCacheStrategy.SOURCE);
			builder.placeholder(R.drawable.bg_gray_normal);
			builder.dontAnimate();
			// asBitmap makes the target receive a decoded Bitmap whose dimensions AdImageListener
			// later uses to size the view.
			builder.asBitmap().into(new AdImageTarget(this, builder, adv_action_img));
			
		}
		holder.getView(R.id.adv_close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reports the adapter position captured at bind time, not an ad id.
				listener.onProgress(position);
			}
		});
	}
	
	@Override
	public boolean isForViewType(NewPostDetailBean item, int position) {
		return item.getObject_type() == NewPostDetailBean.TYPE_POST_AD_BANNER;
	}

}
