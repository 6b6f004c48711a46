/*
 * Binds attention entries of type 2507: an author header, an optional group image, body text, an
 * optional product summary, a time-and-views line and a row of three product thumbnails. The
 * product row is rebuilt on each bind. The container is emptied, then three item views are
 * inflated, sized, loaded and added, but only when the item carries at least three products. The
 * divider bar at the bottom is restyled on every call, including for a null item.
 */
package cn.albevex.home.itemView;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.albevex.bean.HomeAttentionListBean;
import cn.albevex.http.ImageLoader;
import cn.albevex.http.view.AvatarTransform;
import cn.albevex.jssdk.R;
import cn.albevex.module.shopping.bean.ShoppingExpertBean;
import cn.albevex.util.CommonUtil;
import cn.albevex.util.MMApplication;
import cn.albevex.view.recycleview.base.ItemViewDelegate;
import cn.albevex.view.recycleview.base.RecyclerViewHolder;

import java.util.List;

/**
 * 种草
 */
public class AttentionThreeProductItemView extends AttentionItemBase implements ItemViewDelegate<HomeAttentionListBean> {
    /**
     * Serves as the context for inflating the product cells, for reading the screen width and for
     * loading the content images.
     */
    public Activity activity;

    public AttentionThreeProductItemView(Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean isForViewType(HomeAttentionListBean item, int position) {
        // Only attention_type 2507 is claimed; 2506 is handled by the one-product view.
        return item.attention_type == 2507;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.attention_item_three_product;
    }

    @Override
    public void convert(RecyclerViewHolder holder, HomeAttentionListBean item, int position) {
        if (item != null) {
            holder.getView(R.id.container_attention_item).setVisibility(View.VISIBLE);
            //设置作者信息

            ImageLoader.loadTransformed(MMApplication.getAppContext(), (ImageView) holder.getView(R.id.avatar_attention_item), item.avatar, R.drawable.avatar_default, R.drawable.avatar_default, false, new AvatarTransform(MMApplication.getAppContext()));
            ((TextView) holder.getView(R.id.name_attention_item)).setText(item.author);

            //填充常规组件
            if (!TextUtils.isEmpty(item.group_pic)) {
                holder.getView(R.id.info).setVisibility(View.VISIBLE);
                ImageLoader.loadWithPlaceholderAnimate(activity, (ImageView) holder.getView(R.id.info), item.group_pic, R.drawable.default_small_gray, R.drawable.default_small_gray, false);
            } else {
                holder.getView(R.id.info).setVisibility(View.GONE);
            }
            ((TextView) holder.getView(R.id.tvContent)).setText(item.content);
            // An empty total_product_desc hides the description view, so it takes no space in the
            // row.
            if (TextUtils.isEmpty(item.total_product_desc)) {
                holder.getView(R.id.tv_product_desc).setVisibility(View.GONE);
            } else {
                holder.getView(R.id.tv_product_desc).setVisibility(View.VISIBLE);
                ((TextView) holder.getView(R.id.tv_product_desc)).setText(item.total_product_desc);
            }
            StringBuffer sb = new StringBuffer("");
            if (!TextUtils.isEmpty(item.show_time)) {
                sb.append(item.show_time);
            }
            // The separator is added only when there is a show_time. An empty time gives just
            // "浏览 " plus the view count.
            if (sb.length() > 0) {
                sb.append(" · ");
            }
            sb.append("浏览 ").append(item.views);
            ((TextView) holder.getView(R.id.tvBrowseReplyNum)).setText(sb);

            //填充3张商品样式
            LinearLayout mainLt = null;//主容器
            ImageView imageView;//每个item的ImageView
            LinearLayout ltParent = null;//每个item的容器（3个容器）
            View viewItem = null;
            // Each thumbnail is sized from a quarter of the screen width. For example, a 1080 px
            // screen gives 270, so each image is 260 px high after the 10 px trim below.
            int imgWidth = CommonUtil.getScreenWidth(activity) / 4;
            mainLt = (LinearLayout) holder.getView(R.id.container_product);
            // Recycled holders still contain the previous item's cells, so without this clear the
            // cells would pile up on every rebind.
            mainLt.removeAllViews();
            List<ShoppingExpertBean.Product> product_list = item.product;
            // With fewer than three products the container stays empty, and products beyond the
            // third are never shown.
            if (product_list != null && product_list.size() >= 3) {
                for (int i = 0; i < 3; i++) {
                    // The cell is inflated with no parent, so the layout params set below decide
                    // its size in the container.
                    viewItem = LayoutInflater.from(activity).inflate(R.layout.layout_shopping_expert_goods_item, null);
                    imageView = (ImageView) viewItem.findViewById(R.id.img_goods);
                    ltParent = (LinearLayout) viewItem.findViewById(R.id.lt_goods);
                    // Giving each of the three cells a weight of 1 lets them share the container's
                    // space evenly.
                    ltParent.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1));
                    // Only the first cell has no left padding, which leaves an 8 px gap between
                    // neighbouring cells and none at the left edge.
                    if (i == 0) {
                        ltParent.setPadding(0, 6, 0, 6);
                    } else {
                        ltParent.setPadding(8, 6, 0, 6);
                    }
                    // The image fills the cell's width and is imgWidth minus 10 px high.
                    imageView.setLayoutParams(new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, imgWidth - 10));

                    String url = item.product.get(i).getImage();
                    ImageLoader.loadWithPlaceholderAnimate(activity, imageView, url, R.drawable.default_small_gray, R.drawable.default_small_gray, false);
                    // The count label from the shared goods layout is hidden, and the end-of-sale
                    // icon is set explicitly for this row.
                    viewItem.findViewById(R.id.tv_handpick_number).setVisibility(View.GONE);
                    ((ImageView) viewItem.findViewById(R.id.imgEndOfSale)).setImageResource(R.drawable.icon_shopping_goods_end_sale);
                    // Only is_on_sale == 1 hides the end-of-sale icon; every other value shows it.
                    if (item.product.get(i).getIs_on_sale() == 1) {
                        viewItem.findViewById(R.id.imgEndOfSale).setVisibility(View.GONE);
                    } else {
                        viewItem.findViewById(R.id.imgEndOfSale).setVisibility(View.VISIBLE);
                    }
                    mainLt.addView(viewItem);
                }
            }


        }
        // The divider under the row is set to 15 px high and a light grey on every call, outside
        // the null check.
        View bar = holder.getView(R.id.bar_attention_item);
        bar.getLayoutParams().height = 15;
        bar.setBackgroundColor(0xfffafafa);
    }

}
