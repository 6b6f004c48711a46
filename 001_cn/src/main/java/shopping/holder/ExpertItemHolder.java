/*
 * Renders a shopping guide with at least three products as a card showing cover, title, views,
 * author, product count, and a row of up to three product cells that is rebuilt on each bind. The
 * bean is either a ShoppingExpertBean or the guide inside an AiShoppingInformationItemBean, the
 * same two sources isForViewType checks. ShoppingItemHolder.convert must run first so the
 * inherited setters point at this row's views.
 */
package shopping.holder;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.albevex.R;
import cn.albevex.http.ImageLoader;
import cn.albevex.module.shopping.bean.AiShoppingInformationItemBean;
import cn.albevex.module.shopping.bean.BaseShoppingBean;
import cn.albevex.module.shopping.bean.ShoppingExpertBean;
import cn.albevex.post.postslist.view.OuterLayerImageView;
import cn.albevex.util.CommonUtil;
import cn.albevex.view.recycleview.base.RecyclerViewHolder;

import java.util.List;

/**
 * Expert Item
 */

public class ExpertItemHolder extends ShoppingItemHolder {

    /**
     * Width in pixels of one product cell, set once per holder from the screen width.
     */
    int itemWidth = 0;

    public ExpertItemHolder(Activity activity) {
        super(activity);
        // Screen width minus 140 px, split three ways: a 1080 px screen gives (1080 - 140) / 3 =
        // 313.
        itemWidth = (CommonUtil.getScreenWidth(activity) - 140) / 3;
    }

    @Override
    public void convert(RecyclerViewHolder holder, BaseShoppingBean baseShoppingBean, int position) {
        // Must come first: it binds the inherited view fields that setTitle and the other setters
        // use below.
        super.convert(holder, baseShoppingBean, position);

        ShoppingExpertBean expertBean = null;
        if (baseShoppingBean instanceof ShoppingExpertBean) {
            expertBean = (ShoppingExpertBean) baseShoppingBean;
        } else if (baseShoppingBean instanceof AiShoppingInformationItemBean) {
            AiShoppingInformationItemBean itemBean = (AiShoppingInformationItemBean) baseShoppingBean;
            if (itemBean.getShopping_guide() != null) {
                expertBean = ((AiShoppingInformationItemBean) baseShoppingBean).getShopping_guide();
            }
        }

        if (expertBean != null) {

            // The cover here uses a cross-fade load into this layout's coverImage instead of the
            // base loadCover.
            OuterLayerImageView coverImage = (OuterLayerImageView) holder.getView(R.id.coverImage);
            ImageLoader.loadCrossFade(activity, coverImage, expertBean.getCover());
            setTitle(expertBean.getTitle());
            setViewsText(expertBean.getViews());

            ShoppingExpertBean.UserInfo user = expertBean.getUserInfo();
            if (user != null) {
                setNickname(user.getUsername());
                loadAvatar(user.getAvatar());
            }

            TextView totalProduct = (TextView) holder.getView(R.id.totalProduct);
            totalProduct.setText(expertBean.getTotal_product_desc());

            LinearLayout productContainer = (LinearLayout) holder.getView(R.id.productContainer);
            // Recycled rows still hold the previous item's cells. Clearing first keeps the row at
            // three at most.
            productContainer.removeAllViews();

            List<ShoppingExpertBean.Product> productList = expertBean.getProduct();

            // Reads at most the first three products. isForViewType sends a bean here only when
            // its total_product, or its product list size, is at least 3.
            for (int i = 0; productList != null && i < 3 && i < productList.size(); i++) {
                ShoppingExpertBean.Product product = productList.get(i);

                // Inflated without a parent, so the root gets no layout params from the XML; the
                // cell width is set explicitly on goods_rl below.
                View goodView = LayoutInflater.from(activity).inflate(R.layout.view_product_item, null);
                LinearLayout goods_rl = ((LinearLayout) goodView.findViewById(R.id.goods_rl));
                // Each cell is itemWidth wide and fills the row height, so three cells fit the
                // share of the screen computed in the constructor.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(itemWidth, LinearLayout.LayoutParams.MATCH_PARENT);
                goods_rl.setLayoutParams(layoutParams);
                goods_rl.setPadding(6, 6, 6, 6);

                ImageView goodsIcon = (ImageView) goodView.findViewById(R.id.goods_icon);
                // Square icon 10 px narrower than the cell, for example 303 px in a 313 px cell.
                RelativeLayout.LayoutParams lins = new RelativeLayout.LayoutParams(itemWidth - 10, itemWidth - 10);
                goodsIcon.setLayoutParams(lins);
                ImageLoader.loadRoundedWithPlaceholder(activity, goodsIcon, product.getImage(), R.drawable.ic_default_diary_cover, imageSize);
                TextView price = (TextView) goodView.findViewById(R.id.price);
                price.setText(product.getPrice());

                TextView productTitle = (TextView) goodView.findViewById(R.id.product_title);
                productTitle.setText(product.getGoods_name());

                // Two fixed lines keep every cell the same height, however long the name is.
                productTitle.setLines(2);

                // An is_on_sale of 1 hides the cover overlay; any other value, including 0, shows
                // it.
                if(product.getIs_on_sale() == 1){
                    goodView.findViewById(R.id.cover).setVisibility(View.GONE);
                }else {
                    goodView.findViewById(R.id.cover).setVisibility(View.VISIBLE);
                }
                productContainer.addView(goodView);
            }

        }
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_shopping_expert;
    }

    @Override
    public boolean isForViewType(BaseShoppingBean baseShoppingBean, int i) {
        // Plain expert beans are chosen by their total_product count, not by the size of the
        // product list they carry.
        if (baseShoppingBean instanceof ShoppingExpertBean) {
            ShoppingExpertBean expertBean = (ShoppingExpertBean) baseShoppingBean;
            if (expertBean.getTotal_product() >= 3) {
                return true;
            }
        } else if (baseShoppingBean instanceof AiShoppingInformationItemBean && !TextUtils.isEmpty(baseShoppingBean.getType()) && baseShoppingBean.getType().equals("shopping_guide")) {
            AiShoppingInformationItemBean itemBean = (AiShoppingInformationItemBean) baseShoppingBean;
            if (itemBean.getShopping_guide() != null) {
                ShoppingExpertBean expertBean = itemBean.getShopping_guide();
                if (expertBean != null && expertBean.getProduct() != null && expertBean.getProduct().size() >= 3) {
                    return true;
                }
            }
        }
        // Other beans, and guides below the threshold, are left to other delegates such as
        // GuideItemHolder.
        return false;
    }
}
