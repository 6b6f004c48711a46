/*
 * Glide target that, after the standard drawable display, resizes the pregnancy item's ImageView
 * to the width from CommonUtil.getContentWidth with 20 while keeping the image's aspect ratio; the
 * item view's context must be an Activity for that cast.
 */
package cn.albevex.listitem;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.albevex.util.CommonUtil;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;

class PregnancyImageTarget extends GlideDrawableImageViewTarget {
	final HappyPregnancyItemView itemView;

	PregnancyImageTarget(HappyPregnancyItemView itemView, ImageView view) {
		super(view);
		this.itemView = itemView;
	}

	@Override
	public void onResourceReady(GlideDrawable resource,
			GlideAnimation<? super GlideDrawable> animation) {
		super.onResourceReady(resource, animation);
		int naturalWidth = resource.getIntrinsicWidth();
		int naturalHeight = resource.getIntrinsicHeight();
		int Width = CommonUtil.getContentWidth((Activity) itemView.getContext(), 20);
		RelativeLayout.LayoutParams lp;
		lp = (RelativeLayout.LayoutParams) itemView.pic.getLayoutParams();
		// For a 1400x1000 image and a width of 700 the height becomes 700*1000/1400 = 500;
		// narrower images are also widened to that width, wider ones keep their current width.
		if (naturalWidth >= Width) {
			lp.height = Width * naturalHeight / naturalWidth;
		} else {
			lp.height = Width * naturalHeight / naturalWidth;
			lp.width = Width;
		}
		itemView.pic.setLayoutParams(lp);
	}
}
