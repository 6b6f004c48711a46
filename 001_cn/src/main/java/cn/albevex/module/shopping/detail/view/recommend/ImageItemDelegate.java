/*
 * Binds full-width image rows of object type 1204 and loads each image with Glide, showing a
 * spinning loading icon until the load ends. When an image arrives, its view is resized to the
 * screen width less 60, keeping the aspect ratio, and that size is saved on the DataBean. convert
 * reapplies the saved size on later binds, so a recycled row takes its final height before the
 * image loads again.
 */
package cn.albevex.module.shopping.detail.view.recommend;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import cn.albevex.R;
import cn.albevex.module.shopping.detail.bean.DelShopRcmdBean;
import cn.albevex.module.shopping.detail.bean.DelShopRcmdData;
import cn.albevex.util.CommonUtil;
import cn.albevex.view.recycleview.base.RecyclerViewHolder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class ImageItemDelegate extends BaseFullSpanDelegate {
    private Context context;

    public ImageItemDelegate(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_shop_rcmd_image;
    }

    @Override
    public boolean isForViewType(DelShopRcmdBean item, int position) {
        return item.getObject_type() == 1204;
    }

    @Override
    public void convert(RecyclerViewHolder holder, DelShopRcmdBean rcmdBean, int position) {
        applyFullSpan(holder.getItemView());
        final DelShopRcmdData.DataBean imageBean = (DelShopRcmdData.DataBean) rcmdBean.getCustomObject();
        ImageView imageView = (ImageView) holder.getView(R.id.comment_iv);
        // Zero in both means the image has not loaded yet, so the layout's own size is kept; if
        // either is set, both are copied.
        if (imageBean.ivLayoutParamWidth != 0 || imageBean.ivLayoutParamHeight != 0) {
            ViewGroup.LayoutParams params = imageView.getLayoutParams();
            params.height = imageBean.ivLayoutParamHeight;
            params.width = imageBean.ivLayoutParamWidth;
            imageView.setLayoutParams(params);
        }
        // Resetting to the default drawable clears the previous row's image from a recycled view
        // before the new load.
        imageView.setImageResource(R.drawable.ic_default);
        loadImage(context, imageBean, imageView, (ImageView) holder.getView(R.id.loadingIv));
        // applyPadding, from the base class, receives whether the item is flagged as the bottom
        // item.
        applyPadding(holder.getView(R.id.empty_divider), rcmdBean.isBottomItem());
    }

    public void loadImage(Context context, final DelShopRcmdData.DataBean recommendBean, final ImageView imageView, final ImageView pgLoadIv) {
        // A null bean skips loading, leaving the loading icon and image as they were.
        if (recommendBean == null) {
            return;
        }
        pgLoadIv.setVisibility(View.VISIBLE);
        Animation operatingAnim = AnimationUtils.loadAnimation(this.context, R.anim.progressbaranim);
        pgLoadIv.startAnimation(operatingAnim);
        // Repeat settings are applied to the started animation, so the icon spins until a listener
        // callback clears it.
        pgLoadIv.getAnimation().setRepeatMode(Animation.RESTART);
        pgLoadIv.getAnimation().setRepeatCount(Animation.INFINITE);
        Glide.with(context)
                .load(recommendBean.image)
                .placeholder(R.drawable.ic_default)//默认的图片
                .error(R.drawable.ic_image_error)//加载失败的图片
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)//缓存原始样式的图片
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        pgLoadIv.clearAnimation();
                        pgLoadIv.setVisibility(View.GONE);
                        // Returning false lets Glide still show the error drawable.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        int imageViewHeight = 0;
                        int imageViewWidth = 0;
                        //获取资源图片宽度
                        int bitmapWidth = resource.getIntrinsicWidth();
                        int bitmapHeight = resource.getIntrinsicHeight();
                        //获取imageView想要显示的宽度
                        int imageWidth = CommonUtil.getScreenWidth(context) - 60;
                        //等比缩放, 计算显示高度
                        int scaledHeight = (bitmapHeight * imageWidth) / bitmapWidth;
                        imageViewWidth = imageWidth;
                        imageViewHeight = scaledHeight;
                        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                        layoutParams.height = imageViewHeight;
                        layoutParams.width = imageViewWidth;
                        imageView.setLayoutParams(layoutParams);
                        // Saved so the next convert for this item sizes the view at once.
                        recommendBean.ivLayoutParamHeight = layoutParams.height;
                        recommendBean.ivLayoutParamWidth = layoutParams.width;
                        pgLoadIv.clearAnimation();
                        pgLoadIv.setVisibility(View.GONE);
                        // Returning false lets Glide set the drawable into the view itself.
                        return false;
                    }
                })
                .into(imageView);
    }
}
