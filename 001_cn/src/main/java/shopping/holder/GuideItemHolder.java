/*
 * Renders a shopping guide with fewer than three products as a single-cover card showing title,
 * description, views and author, with the first product's image as the cover. It reads the bean
 * from the same two sources as ExpertItemHolder, and its isForViewType accepts the opposite count
 * range, so the two delegates split guide items between them. A sold-out overlay follows the first
 * product's sale flag.
 */
package shopping.holder;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import cn.albevex.R;
import cn.albevex.module.shopping.bean.AiShoppingInformationItemBean;
import cn.albevex.module.shopping.bean.BaseShoppingBean;
import cn.albevex.module.shopping.bean.ShoppingExpertBean;
import cn.albevex.util.StringUtil;
import cn.albevex.view.recycleview.base.RecyclerViewHolder;

import java.util.List;

/**
 * Guide Item
 */

public class GuideItemHolder extends ShoppingItemHolder {


    public GuideItemHolder(Activity activity) {
        super(activity);
    }

    @Override
    public void convert(RecyclerViewHolder holder, BaseShoppingBean baseShoppingBean, int position) {
        // Binds the inherited view fields before the setters below use them.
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
            setTitle(expertBean.getTitle());
            setDescription(expertBean.getDescription());
            setViewsText(expertBean.getViews());
            ShoppingExpertBean.UserInfo user = expertBean.getUserInfo();
            if (user != null) {
                setNickname(user.getUsername());
                loadAvatar(user.getAvatar());
            }

            List<ShoppingExpertBean.Product> products = expertBean.getProduct();
            // The first product's image becomes the cover. With no products a default drawable is
            // loaded instead, so a recycled row never keeps an old cover.
            if (StringUtil.isNotEmpty(products)) {
                loadCover(products.get(0).getImage());
            } else {
                setCoverResource(R.drawable.ic_default_diary_cover);
            }

            // 没有商品时不显示售罄遮罩
            if(!StringUtil.isNotEmpty(products) || expertBean.getProduct().get(0).getIs_on_sale() == 1){
                // Short-circuit evaluation means get(0) is never reached when products is null or
                // empty.
                holder.getView(R.id.cover).setVisibility(View.GONE);
            }else {
                holder.getView(R.id.cover).setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_shopping_guide;
    }

    @Override
    public boolean isForViewType(BaseShoppingBean baseShoppingBean, int i) {
        boolean undersizedIns = false;
        // A total_product of 2 or less lands here; 3 or more goes to ExpertItemHolder.
        if (baseShoppingBean instanceof ShoppingExpertBean) {
            ShoppingExpertBean expertBean = (ShoppingExpertBean) baseShoppingBean;
            undersizedIns = expertBean != null && expertBean.getTotal_product() <= 2;
        } else if (baseShoppingBean instanceof AiShoppingInformationItemBean && !TextUtils.isEmpty(baseShoppingBean.getType()) && baseShoppingBean.getType().equals("shopping_guide")) {
            AiShoppingInformationItemBean itemBean = (AiShoppingInformationItemBean) baseShoppingBean;
            if (itemBean.getShopping_guide() != null) {
                ShoppingExpertBean expertBean = itemBean.getShopping_guide();
                // Wrapped guides need a non-null list of 0 to 2 products. A null list matches
                // neither this holder nor ExpertItemHolder.
                if (expertBean != null && expertBean.getProduct() != null && expertBean.getProduct().size() < 3) {
                    undersizedIns = true;
                }
            }
        }
        return undersizedIns;
    }

}
