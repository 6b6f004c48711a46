/*
 * Binds list entries of object type 1305 to a guide card with a cover, title, view count, author
 * and up to three product tiles. The tile width is computed once from the screen width in the
 * constructor. convert rebuilds the product row on every bind, sizing each tile and its image from
 * that width. Clicking the card reports an event and starts DelShopRcmdAty with a config built
 * from the guide's id.
 */
package cn.albevex.module.welromex.view.delegate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.albevex.http.ImageLoader;
import cn.albevex.module.welromex.bean.WelroMexBean;
import cn.albevex.module.welromex.bean.WelroMexListBean;
import cn.albevex.module.shopping.detail.activity.DelShopRcmdAty;
import cn.albevex.module.shopping.detail.bean.config.DelShopRcmdConfig;
import cn.albevex.post.postslist.view.OuterLayerImageView;
import cn.albevex.util.CommonUtil;
import cn.albevex.view.recycleview.base.ItemViewDelegate;
import cn.albevex.view.recycleview.base.RecyclerViewHolder;

import app.welromex.report.EventReporter;

import java.util.List;

/** 浏览记录导购帖子视图代理。 */
public class ShoppingGuideDelegate implements ItemViewDelegate<WelroMexBean> {

    /**
     * Width in pixels of one product tile: the screen width minus 140, split three ways, so a 1080
     * px screen gives 313.
     */
    int itemWidth = 0;
    private Context context;
    LinearLayout cardLayout;
    TextView viewsView;
    TextView titleView;
    ImageView avatarView;
    TextView nameView;

    public ShoppingGuideDelegate(Context context) {
        this.context = context;
        itemWidth = (CommonUtil.getScreenWidth(context) - 140) / 3;
    }

    @Override
    public int getItemViewLayoutId() {
        return 2131427733;
    }

    @Override
    public void convert(RecyclerViewHolder holder, WelroMexBean data, int position) {
        TextView time_view = (TextView) holder.getView(2131298502);
        titleView = (TextView) holder.getView(2131298512);
        TextView desc_view = (TextView) holder.getView(2131298349);
        ImageView product_image_view = (ImageView) holder.getView(2131296989);
        viewsView = (TextView) holder.getView(2131298420);
        avatarView = (ImageView) holder.getView(2131297005);
        nameView = (TextView) holder.getView(2131298428);
        ImageView favorite_image_view = (ImageView) holder.getView(2131297007);
        cardLayout = (LinearLayout) holder.getView(2131296408);

        WelroMexListBean.ShoppingGuideBean welroMexBean = (WelroMexListBean.ShoppingGuideBean) data
                .getCustomObject();
        // A null guide object returns before anything is bound, so the recycled holder keeps its
        // earlier content and click handler.
        if (welroMexBean == null)
            return;

        OuterLayerImageView coverView = (OuterLayerImageView) holder.getView(2131296978);
        ImageLoader.loadWithDefault(context, coverView, welroMexBean.getCover());
        titleView.setText(welroMexBean.getTitle());
        // Concatenating with an empty string turns the view count into text before it is shown.
        viewsView.setText("" + welroMexBean.getViews());
        WelroMexListBean.ShoppingGuideBean.UserInfoBean user_info = welroMexBean.getUser_info();
        // Without user info, the name and avatar are not updated and keep the values from the
        // holder's previous binding.
        if (user_info != null) {
            nameView.setText(user_info.username);
            ImageLoader.loadCircle(context, avatarView, user_info.avatar);
        }
        ((TextView) holder.getView(2131298439)).setText(welroMexBean.getTotal_product_desc());
        LinearLayout productLayout = (LinearLayout) holder.getView(2131297217);
        // Holders are reused, so the old product views must be cleared before up to three new ones
        // are appended.
        productLayout.removeAllViews();
        List<WelroMexListBean.ShoppingGuideBean.ProductBean> productList = welroMexBean.getProduct();
        // 最多展示三个商品
        int productCount = productList == null ? 0 : Math.min(3, productList.size());
        for (int i = 0; i < productCount; i++) {
            // Only as many entries as the product list holds are shown, up to three.
            WelroMexListBean.ShoppingGuideBean.ProductBean product = productList.get(i);
            // The tile is inflated with no parent, so its size comes only from the layout params
            // set explicitly below.
            View itemView = LayoutInflater.from(context).inflate(2131427700, null);
            LinearLayout itemLayout = (LinearLayout) itemView.findViewById(2131297197);
            itemLayout.setLayoutParams(new LinearLayout.LayoutParams(itemWidth, LinearLayout.LayoutParams.MATCH_PARENT));
            // A 6 px inset on every side of the tile.
            itemLayout.setPadding(6, 6, 6, 6);
            ImageView productImageView = (ImageView) itemView.findViewById(2131296823);
            // The product image is a square 10 px narrower than the tile, so a 313 px tile holds a
            // 303 px image.
            productImageView.setLayoutParams(new RelativeLayout.LayoutParams(itemWidth - 10, itemWidth - 10));
            ImageLoader.loadRoundedOrNull(context, productImageView, product.getImage(),
                    context.getResources().getDimension(2131165450));
            ((TextView) itemView.findViewById(2131296826)).setText(product.getPrice());
            TextView goodsNameView = (TextView) itemView.findViewById(2131296825);
            goodsNameView.setText(product.getGoods_name());
            // Fixing the name to two lines keeps tiles equally tall whatever the name length.
            goodsNameView.setLines(2);
            // Each tile is freshly inflated, so the indicator is set explicitly for both on-sale
            // states.
            if (product.getIs_on_sale() == 1) {
                itemView.findViewById(2131296941).setVisibility(View.GONE);
            } else {
                itemView.findViewById(2131296941).setVisibility(View.VISIBLE);
            }
            productLayout.addView(itemView);
        }
        cardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click handler captures this binding's guide, so the report and the opened
                // page use its title and id.
                EventReporter.getInstance().report(context, welroMexBean.report_event, welroMexBean.getTitle());
                DelShopRcmdConfig config = new DelShopRcmdConfig.Builder(welroMexBean.getId()).build();
                DelShopRcmdAty.start(context, config);
            }
        });
    }

    @Override
    public boolean isForViewType(WelroMexBean item, int position) {
        return item.getObject_type() == 1305;
    }

}
