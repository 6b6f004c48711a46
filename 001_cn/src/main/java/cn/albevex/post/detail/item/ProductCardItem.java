/*
 * Binds a product card ad row. It loads the brand logo as a circle, the product picture with a
 * cross-fade and the brand, subject, subheading and tag texts, all from one
 * PostDetailBannerADBean. A tap on the tag image is passed as a reply click to the hosting context
 * when that context implements PostDetailItemListener. Only TYPE_POST_AD_AGE items use this
 * layout.
 */
package cn.albevex.post.detail.item;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.albevex.activity.R;
import cn.albevex.bean.PostDetailBannerADBean;
import cn.albevex.http.ImageLoader;
import cn.albevex.post.detail.bean.NewPostDetailBean;
import cn.albevex.post.detail.callback.PostDetailItemListener;
import cn.albevex.view.CircleImageView;
import cn.albevex.view.recycleview.base.ItemViewDelegate;
import cn.albevex.view.recycleview.base.RecyclerViewHolder;

/**
 * 产品卡片
 */
public class ProductCardItem implements ItemViewDelegate<NewPostDetailBean> {
    protected Context context;
    private PostDetailItemListener listener;

    public ProductCardItem(Context context) {
        this.context = context;
        // When the context doesn't implement the interface, the listener stays null and tag taps
        // are ignored.
        if (context instanceof PostDetailItemListener) {
            this.listener = (PostDetailItemListener) context;
        }
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_post_detail_product_card;
    }

    @Override
    public void convert(RecyclerViewHolder holder, final NewPostDetailBean postDetailBean, final int position) {
        // Without a custom object, the row keeps whatever an earlier bind left in it.
        if (postDetailBean == null || postDetailBean.getCustomObject() == null) {
            return;
        }
        // The cast throws if the custom object is not a banner ad bean.
        PostDetailBannerADBean bannerADBean = (PostDetailBannerADBean) postDetailBean.getCustomObject();
        CircleImageView ivLogo = (CircleImageView) holder.getView(R.id.iv_product_card_logo);
        TextView tvBrand = (TextView) holder.getView(R.id.tv_product_card_brand_name);
        TextView tvLukeTag = (TextView) holder.getView(R.id.tv_post_detail_ad_lukeTag);
        ImageView ivLukeTag = (ImageView) holder.getView(R.id.iv_product_card_lukeTag);
        ImageView ivPic = (ImageView) holder.getView(R.id.iv_product_card_pic);
        TextView tvSubject = (TextView) holder.getView(R.id.tv_product_card_subject);
        TextView tvContent = (TextView) holder.getView(R.id.tv_post_detail_content);

        String iconUrl = bannerADBean.getIcon();
        ImageLoader.loadCircle(context, ivLogo, iconUrl);
        tvBrand.setText(bannerADBean.getBrand());
        //图片
        ImageLoader.loadCrossFade(context, ivPic, bannerADBean.getPic());
        //标题
        tvSubject.setText( bannerADBean.getSubject() );
        //副标题
        tvContent.setText( bannerADBean.getSubheading() );
        // The text tag shows the luke_tag value, while the image tag beside it only takes taps.
        tvLukeTag.setText(bannerADBean.getLuke_tag());
        ivLukeTag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Reports the bean and bind-time position, the same way BannerAdItem reports
                    // its tag taps.
                    listener.onReplyClick(v, postDetailBean, position);
                }
            }
        });
    }

    @Override
    public boolean isForViewType(NewPostDetailBean item, int position) {
        return item.getObject_type() == NewPostDetailBean.TYPE_POST_AD_AGE;
    }
}
