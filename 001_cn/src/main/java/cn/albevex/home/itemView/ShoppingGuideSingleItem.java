/*
 * Renders a shopping-guide feed row with fewer than three products as a single-image card. The
 * card shows a title, an optional description, an author and view-count line, and the first
 * product's image with a badge. isForViewType shares its type and object-type checks with
 * ShoppingGuideTripleItem and splits on total_product at 3, so each such row matches exactly one
 * of the two. The "not interested" icon opens a FlowListCloseDialog anchored to it, and either
 * choice in the dialog reports the row's adapter position to the IndexListener given at
 * construction.
 */
package cn.albevex.home.itemView;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.callback.IndexListener;
import cn.albevex.R;
import cn.albevex.bean.Comment;
import cn.albevex.home.bean.RecommendInfoFlowBean;
import cn.albevex.http.ImageLoader;
import cn.albevex.module.shopping.bean.ShoppingExpertBean;
import cn.albevex.util.StringUtil;
import cn.albevex.util.TouchAreaExpander;
import cn.albevex.view.popup.FlowListCloseDialog;
import cn.albevex.view.recycleview.base.ItemViewDelegate;
import cn.albevex.view.recycleview.base.RecyclerViewHolder;

/**
 * 购物指南 图文单图
 *
 */
public class ShoppingGuideSingleItem extends AttentionItemBase implements ItemViewDelegate<RecommendInfoFlowBean> {

    public Activity activity;


    public ShoppingGuideSingleItem(Activity context, IndexListener listener) {
        this.activity = context;
        this.listener = listener;
    }
    private IndexListener listener;


    /**
     * The position is captured when the row is bound. Both dialog choices call the same
     * onIndexSelected(position), and the callbacks are wrapped by ClickCallBackProxy before being
     * handed to the dialog.
     */
    private void showCloseDialog(final View anchor, final int position) {
        final Context context = anchor.getContext();
        FlowListCloseDialog.OnCommentSelectListener listener = new FlowListCloseDialog.ClickCallBackProxy(context).build(new FlowListCloseDialog.OnCommentSelectListener() {
            @Override
            public void onCommentClick(@NonNull Comment selectContent) {
                // Qualified with the class name because the local variable named listener shadows
                // the field.
                if (ShoppingGuideSingleItem.this.listener != null) {
                    ShoppingGuideSingleItem.this.listener.onIndexSelected(position);
                }
            }

            @Override
            public void onReduceClick(@NonNull Comment selectContent) {
                if (ShoppingGuideSingleItem.this.listener != null) {
                    ShoppingGuideSingleItem.this.listener.onIndexSelected(position);
                }
            }
        });
        FlowListCloseDialog dialog = new FlowListCloseDialog(context);
        dialog.setListener(listener);
        dialog.showRelativeTo(anchor, 4, 8);

    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_shopping_guide_single_rec;
    }

    @Override
    public boolean isForViewType(RecommendInfoFlowBean item, int position) {
        // Matches only type "shopping_guide" with object type 0 and total_product below 3. For
        // example, a total of 2 binds here, while 3 goes to the triple-image item.
        if (!StringUtil.isEmpty(item.type) &&
                "shopping_guide".equals(item.type)) {
            if (item.getObject_type() != 0) {
                return false;
            }
            return item.shopping_guide != null && item.shopping_guide.getTotal_product() < 3;
        }
        return false;
    }

    @Override
    public void convert(final RecyclerViewHolder holder, RecommendInfoFlowBean item, final int position) {
        // Without shopping_guide, no content is bound, but the divider is still set at the end.
        if (item.shopping_guide != null) {

            View viewLessIcon = holder.getView(R.id.img_less_not_interest);
            TouchAreaExpander.INSTANCE.expandTouchArea(viewLessIcon);
            viewLessIcon.setOnClickListener(v -> showCloseDialog(v, position));
            ((TextView) holder.getView(R.id.tv_title)).setText(item.shopping_guide.getTitle());
            // With a description, the title is limited to one line so both fit. Without one, the
            // title may take two lines and the description view is hidden.
            if (!TextUtils.isEmpty(item.shopping_guide.getDescription())) {
                ((TextView) holder.getView(R.id.tv_title)).setMaxLines(1);
                holder.getView(R.id.tv_desc).setVisibility(View.VISIBLE);
                ((TextView) holder.getView(R.id.tv_desc)).setText(item.shopping_guide.getDescription());
            } else {
                ((TextView) holder.getView(R.id.tv_title)).setMaxLines(2);
                holder.getView(R.id.tv_desc).setVisibility(View.GONE);
            }

            // Builds the footer text. Username A with 120 views gives "A · 浏览 120"; no username
            // gives "浏览 120"; with neither, the footer is empty.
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
            if (item.shopping_guide.getProduct() != null) {
                // An empty product list gets a default Product appended to the bean's own list so
                // get(0) has an element. The bean keeps that entry on later binds.
                if (item.shopping_guide.getProduct().size() == 0) {

                    item.shopping_guide.getProduct().add(new ShoppingExpertBean.Product());

                }
                ImageLoader.loadBitmap(activity, (ImageView) holder.getView(R.id.iv_horizontalextraitem), item.shopping_guide.getProduct().get(0).getImage(), R.drawable.skin_logo_the_list, false);
                // The badge is hidden only when is_on_sale is exactly 1 and shown for any other
                // value.
                if (item.shopping_guide.getProduct().get(0).getIs_on_sale() == 1) {
                    holder.getView(R.id.iv_horizontalextraitem_big_tip).setVisibility(View.GONE);
                } else {
                    holder.getView(R.id.iv_horizontalextraitem_big_tip).setVisibility(View.VISIBLE);
                }
            } else {
                // With no product list at all, the placeholder image is loaded from a null URL and
                // the badge is hidden.
                ImageLoader.loadBitmap(activity, (ImageView) holder.getView(R.id.iv_horizontalextraitem), null, R.drawable.skin_logo_the_list, false);
                holder.getView(R.id.iv_horizontalextraitem_big_tip).setVisibility(View.GONE);
            }
        }
        // Runs even when shopping_guide is null.
        setThick(item.isthick, holder.getView(R.id.v_devidingline));

    }
}
