/*
 * Renders shopping-guide feed rows with three or more products. The card shows a title, an
 * optional product-count tip, an author and view-count line, and a strip of three product
 * thumbnails that is rebuilt on every bind. isForViewType takes the total_product >= 3 side of the
 * split whose other side is ShoppingGuideSingleItem. The "not interested" icon opens a
 * FlowListCloseDialog, and either dialog choice reports the bound position to the IndexListener
 * passed in at construction.
 */
package cn.albevex.home.itemView;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.callback.IndexListener;
import cn.albevex.R;
import cn.albevex.bean.Comment;
import cn.albevex.home.bean.RecommendInfoFlowBean;
import cn.albevex.http.ImageLoader;
import cn.albevex.util.CommonUtil;
import cn.albevex.util.StringUtil;
import cn.albevex.util.TouchAreaExpander;
import cn.albevex.view.popup.FlowListCloseDialog;
import cn.albevex.view.recycleview.base.ItemViewDelegate;
import cn.albevex.view.recycleview.base.RecyclerViewHolder;

/**
 * 购物指南 图文三图
 *
 */
public class ShoppingGuideTripleItem extends AttentionItemBase implements ItemViewDelegate<RecommendInfoFlowBean> {

    public Activity activity;


    public ShoppingGuideTripleItem(Activity context, IndexListener listener) {
        this.activity = context;
        this.listener = listener;
    }
    private IndexListener listener;


    /**
     * Both dialog choices report the same position captured at bind time; ClickCallBackProxy wraps
     * the callbacks before the dialog receives them.
     */
    private void showCloseDialog(final View anchor, final int position) {
        final Context context = anchor.getContext();
        FlowListCloseDialog.OnCommentSelectListener listener = new FlowListCloseDialog.ClickCallBackProxy(context).build(new FlowListCloseDialog.OnCommentSelectListener() {
            @Override
            public void onCommentClick(@NonNull Comment selectContent) {
                if (ShoppingGuideTripleItem.this.listener != null) {
                    ShoppingGuideTripleItem.this.listener.onIndexSelected(position);
                }
            }

            @Override
            public void onReduceClick(@NonNull Comment selectContent) {
                if (ShoppingGuideTripleItem.this.listener != null) {
                    ShoppingGuideTripleItem.this.listener.onIndexSelected(position);
                }
            }
        });
        FlowListCloseDialog dialog = new FlowListCloseDialog(context);
        dialog.setListener(listener);
        dialog.showRelativeTo(anchor, 4, 8);

    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_shopping_guide_triple_rec;
    }

    @Override
    public boolean isForViewType(RecommendInfoFlowBean item, int position) {
        if (!StringUtil.isEmpty(item.type) &&
                "shopping_guide".equals(item.type)) {
            if (item.getObject_type() != 0) {
                return false;
            }
            // The boundary is inclusive: a total of 3 binds here, and 2 goes to the single-image
            // item.
            return item.shopping_guide != null && item.shopping_guide.getTotal_product() >= 3;
        }
        return false;
    }

    @Override
    public void convert(final RecyclerViewHolder holder, RecommendInfoFlowBean item, final int position) {
        // Unlike the single-image item, this returns before setThick, so a row without
        // shopping_guide leaves the divider as it was.
        if (item.shopping_guide == null) {
            return;
        }

        View viewLessIcon = holder.getView(R.id.img_less_not_interest);
        TouchAreaExpander.INSTANCE.expandTouchArea(viewLessIcon);
        viewLessIcon.setOnClickListener(v -> showCloseDialog(v, position));
        ((TextView) holder.getView(R.id.tv_title)).setText(item.shopping_guide.getTitle());
        // The tip line collapses when there is no total-product description.
        if (TextUtils.isEmpty(item.shopping_guide.getTotal_product_desc())) {
            holder.getView(R.id.tv_tip).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.tv_tip).setVisibility(View.VISIBLE);
            ((TextView) holder.getView(R.id.tv_tip)).setText(item.shopping_guide.getTotal_product_desc());
        }


        // Same footer rule as the single-image card: "username · 浏览 views", with either part
        // dropped when empty.
        StringBuffer sb = new StringBuffer("");

        if (item.shopping_guide.getUserInfo() != null && !TextUtils.isEmpty(item.shopping_guide.getUserInfo().getUsername())) {
            sb.append(item.shopping_guide.getUserInfo().getUsername());
        }

        if (!TextUtils.isEmpty(item.shopping_guide.getViews())) {
            if (sb.length() > 0) {
                sb.append(" · ");
            }
            sb.append("浏览");
            sb.append(" ");
            sb.append(item.shopping_guide.getViews());
        }

        ((TextView) holder.getView(R.id.tv_bottominfo)).setText(sb);


        // Thumbnail height is a quarter of the screen width minus 10. For example, a 1080 px
        // screen gives 270, so images are 260 px tall.
        int height = CommonUtil.getScreenWidth(activity) / 4;
        LinearLayout ll = (LinearLayout) holder.getView(R.id.ll_content);
        // Clearing first stops a recycled holder from accumulating thumbnails across binds.
        ll.removeAllViews();
        // The actual list must hold at least three products, since total_product alone does not
        // guarantee it. With fewer, the strip stays empty; with more, only the first three appear.
        if (item.shopping_guide.getProduct() != null && item.shopping_guide.getProduct().size() >= 3) {
            for (int i = 0; i < 3; i++) {
                View v = LayoutInflater.from(activity).inflate(R.layout.item_shopping_guide_product_triple, null);
                ImageView iv = (ImageView) v.findViewById(R.id.iv_product);
                LinearLayout llImgUrl = (LinearLayout) v.findViewById(R.id.ll_img_url);
                // Equal weight of 1 gives each thumbnail a third of the row.
                llImgUrl.setLayoutParams(new LinearLayout.LayoutParams
                        (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1));
                // Only the first thumbnail gets no left padding, leaving an 8 px gap before each
                // later one. These values are raw pixels, not dp.
                if (i == 0) {
                    llImgUrl.setPadding(0, 6, 0, 6);
                } else {
                    llImgUrl.setPadding(8, 6, 0, 6);
                }
                iv.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height - 10));
                String img = item.shopping_guide.getProduct().get(i).getImage();
                ImageLoader.loadBitmap(activity, iv, img, R.drawable.skin_logo_the_list, false);
                v.findViewById(R.id.iv_icon).setVisibility(View.GONE);
                ((ImageView) v.findViewById(R.id.iv_horizontalextraitem_big_tip)).setImageResource(R.drawable.shopping_tuiguang);
                if (item.shopping_guide.getProduct().get(i).getIs_on_sale() == 1) {
                    v.findViewById(R.id.iv_horizontalextraitem_big_tip).setVisibility(View.GONE);
                } else {
                    v.findViewById(R.id.iv_horizontalextraitem_big_tip).setVisibility(View.VISIBLE);
                }
                ll.addView(v);
            }
        }

        setThick(item.isthick, holder.getView(R.id.v_devidingline));

    }
}
