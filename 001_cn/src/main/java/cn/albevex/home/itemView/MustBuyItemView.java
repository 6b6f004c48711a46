/*
 * Binds the daily-price row: a horizontal rebound scroll strip with one card per product and a
 * trailing card that stands for the full list. Clicks and exposures go to the MustBuyClickListener
 * supplied by the owner. convert rebuilds every card on each bind and reports up to the first
 * three products at once. After that, reportVisibleItems reports every product card on screen each
 * time the strip scrolls.
 */
package cn.albevex.home.itemView;

import android.app.Activity;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.albevex.R;
import cn.albevex.bean.BaseSortBean;
import cn.albevex.home.bean.RecommendInfoFlowBean;
import cn.albevex.http.ImageLoader;
import cn.albevex.module.shopping.bean.ShoppingMustBuyBean;
import cn.albevex.view.ReboundHScrollView;
import cn.albevex.view.recycleview.base.ItemTypeDelegate;
import cn.albevex.view.recycleview.base.RecyclerViewHolder;

import java.util.List;

public class MustBuyItemView extends AttentionItemBase implements ItemTypeDelegate<RecommendInfoFlowBean> {
    public Activity activity;
    private MustBuyClickListener clickListener;
    @Override
    public int getLayoutId() {
        return R.layout.must_buy_item;
    }

    public MustBuyItemView(Activity activity, MustBuyClickListener clickListener) {
        this.activity = activity;
        this.clickListener = clickListener;
    }

    /**
     * onItemClicked receives the tapped product, or null for the header group and the trailing
     * card. onItemExposed receives the feed bean and the product index.
     */
    public interface MustBuyClickListener{
        void onItemClicked(ShoppingMustBuyBean bean);

        void onItemExposed(RecommendInfoFlowBean infoFlowBean, int index);
    }


    @Override
    public boolean isForViewType(RecommendInfoFlowBean item, int position) {
        return item.getObject_type() == BaseSortBean.TYPE_DAYPRICE;
    }

    @Override
    public void convert(RecyclerViewHolder holder, final RecommendInfoFlowBean bean, int position) {
        final List<ShoppingMustBuyBean> today_good_price =bean.today_good_price;
        // With a null or empty list, the strip is left as last bound and only the divider below is
        // updated.
        if(today_good_price!=null && !today_good_price.isEmpty()) {
            holder.getView(R.id.group_layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clickListener.onItemClicked(null);
                }
            });
            final LinearLayout layout = (LinearLayout) holder.getView(R.id.must_buy_container);
            // Cards are removed and inflated anew on every bind, so a recycled holder never keeps
            // another row's products.
            layout.removeAllViews();
            // Runs one iteration more than the product count, and index size is the trailing card.
            // For example, 5 products give cards 0 to 4 plus card 5.
            for (int i = 0; i < today_good_price.size()+1; i++) {
                // Inflated without a parent, so the card has no layout params until addView gives
                // it LinearLayout defaults. The leftMargin cast after addView relies on that
                // order.
                View itemView = LayoutInflater.from(activity).inflate(R.layout.popular_column_goods_item, null);
                // Only the first card shows its line view.
                itemView.findViewById(R.id.line).setVisibility(i==0?View.VISIBLE:View.GONE);
                if(i!=today_good_price.size()) {
                    final ShoppingMustBuyBean good = today_good_price.get(i);
                    final ImageView image = (ImageView) itemView.findViewById(R.id.baby_product_item_icon);
                    ImageLoader.loadSimple(activity, image, good.getImage());
                    ((TextView) itemView.findViewById(R.id.baby_product_item_name)).setText(good.getTitle());
                    ((TextView) itemView.findViewById(R.id.baby_product_item_name)).setSingleLine();
                    ((TextView) itemView.findViewById(R.id.baby_product_item_name)).setMaxEms(7);
                    ((TextView) itemView.findViewById(R.id.baby_product_item_price)).setText(good.getPrice());
                    // An is_on_sale value of 1 hides the off tag, and any other value shows it.
                    if(good.getIs_on_sale()==1){
                        itemView.findViewById(R.id.item_off_tag).setVisibility(View.GONE);
                    }else{
                        itemView.findViewById(R.id.item_off_tag).setVisibility(View.VISIBLE);
                    }
                    itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            clickListener.onItemClicked(good);
                        }
                    });
                }else{
                    ((ImageView) itemView.findViewById(R.id.baby_product_item_icon)).setImageResource(R.drawable.more_selection_must_buy);
                    ((TextView) itemView.findViewById(R.id.baby_product_item_name)).setText("");
                    ((TextView) itemView.findViewById(R.id.baby_product_item_price)).setText("");
                    itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            clickListener.onItemClicked(null);
                        }
                    });
                }

                layout.addView(itemView);
                ((LinearLayout.LayoutParams) itemView.getLayoutParams()).leftMargin = 30;
            }
            ((ReboundHScrollView)holder.getView(R.id.group_gridview_scrollview)).setOnScrollChangeListener(new ReboundHScrollView.ScrollChangeListener() {
                @Override
                public void onScrollChanged2(ReboundHScrollView rs, int l, int t, int oldl, int oldt) {
                    // Called on each scroll step, so an index is reported again for as long as it
                    // stays in view.
                    reportVisibleItems(layout, bean);
                }

                @Override
                public void onReachBottom() {

                }
            });
            // Up to the first three indices are reported on every bind, without a visibility check.
            for(int i=0;i<today_good_price.size() && i<3;i++) {
                clickListener.onItemExposed(bean, i);
            }
        }

        // Bound on every call, even when there are no products, using the bean's isthick flag.
        bindDivider(bean.isthick,holder.getView(R.id.line_thinner));
    }

    public void reportVisibleItems(LinearLayout layout, RecommendInfoFlowBean bean) {
        // Stops one short of the child count, so the trailing card is never reported. Child i
        // matches product index i. getGlobalVisibleRect returns true when any part of the card is
        // on screen.
        for(int i=0;i<layout.getChildCount()-1;i++){
            Rect rect = new Rect();
            if(layout.getChildAt(i).getGlobalVisibleRect(rect)){
                clickListener.onItemExposed(bean, i);
            }
        }
    }

}
