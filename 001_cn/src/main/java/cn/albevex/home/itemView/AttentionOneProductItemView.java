/*
 * Binds attention-feed entries of type 2506 that show an author header, an optional group image,
 * body text, an optional review line, a time-and-views line and one product image with an
 * end-of-sale mark. convert fills all of this from public fields of HomeAttentionListBean. After
 * that it restyles the bottom divider bar, even when the item is null.
 */
package cn.albevex.home.itemView;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.albevex.bean.HomeAttentionListBean;
import cn.albevex.http.ImageLoader;
import cn.albevex.http.view.AvatarTransform;
import cn.albevex.jssdk.R;
import cn.albevex.module.shopping.bean.ShoppingExpertBean;
import cn.albevex.util.MMApplication;
import cn.albevex.view.recycleview.base.ItemViewDelegate;
import cn.albevex.view.recycleview.base.RecyclerViewHolder;

import java.util.List;

/**
 * 种草
 */
public class AttentionOneProductItemView extends AttentionItemBase implements ItemViewDelegate<HomeAttentionListBean> {
    /**
     * Serves as the context for loading the group and product images, while the avatar is loaded
     * with the application context.
     */
    public Activity activity;

    public AttentionOneProductItemView(Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean isForViewType(HomeAttentionListBean item, int position) {
        // Only attention_type 2506 is claimed; 2507 belongs to the three-product view.
        return item.attention_type == 2506;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.attention_item_one_product;
    }

    @Override
    public void convert(RecyclerViewHolder holder, HomeAttentionListBean item, int position) {
        // For a null item the row keeps its previous contents, and only the divider bar below is
        // restyled.
        if (item != null) {
            holder.getView(R.id.container_attention_item).setVisibility(View.VISIBLE);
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
            // When a review message exists, the body is limited to one line to make room for it;
            // otherwise the body may take two lines.
            if (!TextUtils.isEmpty(item.message)) {
                ((TextView) holder.getView(R.id.tvContent)).setMaxLines(1);
                holder.getView(R.id.tvReview).setVisibility(View.VISIBLE);
                ((TextView) holder.getView(R.id.tvReview)).setText(item.message);
            } else {
                ((TextView) holder.getView(R.id.tvContent)).setMaxLines(2);
                holder.getView(R.id.tvReview).setVisibility(View.GONE);
            }
            StringBuffer sb = new StringBuffer("");
            if (!TextUtils.isEmpty(item.show_time)) {
                sb.append(item.show_time);
            }
            // The separator is added only when there is a show_time. For example, "3天前" gives
            // "3天前 · 浏览 120", while an empty time gives "浏览 120".
            if (sb.length() > 0) {
                sb.append(" · ");
            }
            sb.append("浏览 ").append(item.views);
            ((TextView) holder.getView(R.id.tvBrowseReplyNum)).setText(sb);

            //填充1张商品样式
            List<ShoppingExpertBean.Product> product_list = item.product;
            if (product_list != null) {
                if (product_list.size() == 0) {
                    // An empty product list gets a blank Product appended so that get(0) has an
                    // element. This changes the item's own list, which stays at one entry on later
                    // binds.
                    item.product.add(new ShoppingExpertBean.Product());
                }
                ImageLoader.loadWithPlaceholderAnimate(activity, (ImageView) holder.getView(R.id.imageViewBig), item.product.get(0).getImage(), R.drawable.default_small_gray, R.drawable.default_small_gray, false);
                // Only is_on_sale == 1 hides the end-of-sale mark; every other value shows it.
                if (item.product.get(0).getIs_on_sale() == 1) {
                    holder.getView(R.id.imgEndOfSale).setVisibility(View.GONE);
                } else {
                    holder.getView(R.id.imgEndOfSale).setVisibility(View.VISIBLE);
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
