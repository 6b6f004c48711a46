/*
 * Renders a shopping-guide search result with fewer than three products when searchType is 103, in
 * a gray-backed single-image layout. isForViewType requires searchType 103, type
 * SEARCH_TYPE_SHOPPING_GUIDE and a non-null product list of size 0 to 2. convert binds the
 * highlighted title and description, the views text and the author's name and avatar. It then
 * shows the first product's rounded image and sold-out badge. Unlike the other guide rows, it does
 * not touch the brand line or the divider. If the product list is empty, a blank Product is
 * appended to the bean's list before index 0 is read.
 */
package app.search.adapter;

import android.app.Activity;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.albevex.R;
import cn.albevex.bean.BaseSortBean;
import cn.albevex.bean.PostSearchListBean;
import cn.albevex.http.ImageLoader;
import cn.albevex.module.shopping.bean.ShoppingExpertBean;
import cn.albevex.util.SpannableUtil;
import cn.albevex.view.recycleview.base.ItemViewDelegate;
import cn.albevex.view.recycleview.base.RecyclerViewHolder;

/**
 * Description: 3个以下商品
 */
public class ShoppingGuideSingleProduct implements ItemViewDelegate<BaseSortBean> {
    /**
     * Used for color and dimension lookups and as the image-loading context.
     */
    public Activity activity;

    /**
     * Compared against 103 in isForViewType. convert does not read it.
     */
    private int searchType;

    public ShoppingGuideSingleProduct(Activity activity, int type) {
        this.activity = activity;
        this.searchType = type;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.search_adapter_shopping_guide_single;
    }

    @Override
    public void convert(RecyclerViewHolder holder, BaseSortBean base, int layoutPosition) {
        if (!(base instanceof PostSearchListBean.PostSearchBean)) {
            return;
        }

        PostSearchListBean.PostSearchBean bean = (PostSearchListBean.PostSearchBean) base;

        // Without a shopping_guide payload, nothing is bound.
        if (bean.shopping_guide == null) {
            return;
        }

        // The root is always painted gray for this row type, before any text is bound.
        holder.getView(R.id.sis_root).setBackgroundColor(activity.getResources().getColor(R.color.gray_f7f8f9));

        ShoppingExpertBean shoppingExpertBean = ((PostSearchListBean.PostSearchBean) base).shopping_guide;

        SpannableStringBuilder spanStr = new SpannableStringBuilder();
        // The title gets red highlighting of keyword characters when a keyword is present, or is
        // set to an empty string when there is no title.
        if (!TextUtils.isEmpty(shoppingExpertBean.getTitle())) {
            spanStr.clear();
            spanStr.append(shoppingExpertBean.getTitle());
            if (!TextUtils.isEmpty(bean.keyword)) {
                spanStr = SpannableUtil.colorMatchingChars(spanStr, bean.keyword, activity.getResources().getColor(R.color.red_e23223));
            }
            if (spanStr != null) {
                ((TextView) holder.getView(R.id.sisf3_title_txt)).setText(spanStr);
            }


        } else {
            ((TextView) holder.getView(R.id.sisf3_title_txt)).setText("");
        }

        if (!TextUtils.isEmpty(shoppingExpertBean.getDescription())) {
            // A fresh builder isolates the description's spans. An empty description is GONE,
            // which removes its space.
            spanStr = new SpannableStringBuilder();
            spanStr.clear();
            spanStr.append(shoppingExpertBean.getDescription());
            if (!TextUtils.isEmpty(bean.keyword)) {
                spanStr = SpannableUtil.colorMatchingChars(spanStr, bean.keyword, activity.getResources().getColor(R.color.red_e23223));
            }
            if (spanStr != null) {
                ((TextView)holder.getView(R.id.sisf3__titile_des_txt)).setVisibility(View.VISIBLE);
                ((TextView)holder.getView(R.id.sisf3__titile_des_txt)).setText(spanStr);
            }

        } else {
            ((TextView)holder.getView(R.id.sisf3__titile_des_txt)).setVisibility(View.GONE);
        }

        ((TextView)holder.getView(R.id.sisf3_sku_txt)).setText(shoppingExpertBean.getViews());
        // With no user info, the name is cleared and the avatar is loaded from an empty URL,
        // overwriting the previous author.
        if (shoppingExpertBean.getUserInfo() != null) {
            ((TextView)holder.getView(R.id.siss_authorname_txt)).setText(shoppingExpertBean.getUserInfo().getUsername());
            ImageLoader.loadCircle(activity, (ImageView) holder.getView(R.id.siss_headicon_img), shoppingExpertBean.getUserInfo().getAvatar());
        } else {
            ((TextView)holder.getView(R.id.siss_authorname_txt)).setText("");
            ImageLoader.loadCircle(activity, (ImageView) holder.getView(R.id.siss_headicon_img), "");
        }

        // The title, description and author are already bound at this point. A null product list
        // returns here, leaving the image and badge as they were.
        if(shoppingExpertBean.getProduct() == null){
            return;
        }

        // 没有商品时补一个空商品,下面取第0个
        if(shoppingExpertBean.getProduct().size()==0){
            // This appends to the bean's own list. For example, size 0 becomes 1, get(0) returns
            // the blank Product, and the row still matches isForViewType's size-below-3 test.
            shoppingExpertBean.getProduct().add(new ShoppingExpertBean.Product());
        }
        ImageLoader.loadRoundedOrNull(activity, (ImageView) holder.getView(R.id.fi_shopping_img), shoppingExpertBean.getProduct().get(0).getImage(),
                activity.getResources().getDimension(R.dimen.uniform_round_corner_radius));

        // Only is_on_sale == 1 hides the sold-out badge. Every other value shows it.
        if(shoppingExpertBean.getProduct().get(0).getIs_on_sale() == 1){
            holder.getView(R.id.fi_soldout_img).setVisibility(View.GONE);
        }else {
            holder.getView(R.id.fi_soldout_img).setVisibility(View.VISIBLE);
        }

    }

    @Override
    public boolean isForViewType(BaseSortBean base, int position) {
        // searchType 103 routes guide rows here, while 100 routes them to the few or full
        // delegates.
        if (base instanceof PostSearchListBean.PostSearchBean
                && searchType == 103) {
            PostSearchListBean.PostSearchBean bean = (PostSearchListBean.PostSearchBean) base;
            if (!TextUtils.isEmpty(bean.type) && bean.type.equals(PostSearchListBean.SEARCH_TYPE_SHOPPING_GUIDE)) {
                ShoppingExpertBean shoppingExpertBean = ((PostSearchListBean.PostSearchBean) base).shopping_guide;
                //这里直接判断图片个数,3个以下用
                if(shoppingExpertBean!=null && shoppingExpertBean.getProduct() != null && bean.shopping_guide.getProduct().size()<3){
                    return true;
                }
            }
        }
        return false;
    }
}
