/*
 * Renders a shopping-guide search result that carries fewer than three products, shown with a
 * single product image. isForViewType accepts it only when searchType is 100, the type equals
 * SEARCH_TYPE_SHOPPING_GUIDE, and the product list is non-null with size 0, 1 or 2.
 * ShoppingGuideFullProducts handles the same type at three or more products. convert binds the
 * highlighted title and description, the views text, the author's name and circular avatar, the
 * first product's image and sold-out badge, and a 1 px divider. When the product list is empty,
 * convert appends a blank Product to the bean's own list so index 0 exists.
 */
package app.search.adapter;

import android.app.Activity;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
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
public class ShoppingGuideFewProducts implements ItemViewDelegate<BaseSortBean> {
    /**
     * Context used for resources and for ImageLoader calls.
     */
    public Activity activity;

    /**
     * Stored for isForViewType, which requires it to equal 100.
     */
    private int searchType;

    public ShoppingGuideFewProducts(Activity activity, int type) {
        this.activity = activity;
        this.searchType = type;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.search_adapter_shopping_guide_few;
    }

    @Override
    public void convert(RecyclerViewHolder holder, BaseSortBean base, int layoutPosition) {
        if (!(base instanceof PostSearchListBean.PostSearchBean)) {
            return;
        }
        PostSearchListBean.PostSearchBean bean = (PostSearchListBean.PostSearchBean) base;
        // The shopping_guide payload is read from the same cast bean. A null payload leaves the
        // holder untouched.
        ShoppingExpertBean shoppingExpertBean = ((PostSearchListBean.PostSearchBean) base).shopping_guide;
        if (shoppingExpertBean == null) {
            return;
        }


        holder.getView(R.id.iss_brand_txt).setVisibility(View.GONE);
        SpannableStringBuilder spanStr = new SpannableStringBuilder();
        // The title gets keyword highlighting in red_e23223 when a keyword is set, or is cleared
        // to an empty string when there is no title.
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
            // A separate builder keeps the title spans out of the description. A missing
            // description is GONE here, so the row collapses instead of leaving a gap.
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
        // Without user info, both the name and the avatar are reset, so a reused holder shows no
        // previous author. The avatar is loaded with an empty URL.
        if (shoppingExpertBean.getUserInfo() != null) {
            ((TextView)holder.getView(R.id.siss_authorname_txt)).setText(shoppingExpertBean.getUserInfo().getUsername());
            ImageLoader.loadCircle(activity, (ImageView) holder.getView(R.id.siss_headicon_img), shoppingExpertBean.getUserInfo().getAvatar());
        } else {
            ((TextView)holder.getView(R.id.siss_authorname_txt)).setText("");
            ImageLoader.loadCircle(activity, (ImageView) holder.getView(R.id.siss_headicon_img), "");
        }

        if(shoppingExpertBean.getProduct() != null){
            // 没有商品时补一个空商品,下面取第0个
            if(shoppingExpertBean.getProduct().size()==0){
                // This mutates the bean's list, not a copy. Example: a list of size 0 becomes size
                // 1, get(0) then returns the blank Product, and later isForViewType calls still
                // see a size below 3.
                shoppingExpertBean.getProduct().add(new ShoppingExpertBean.Product());
            }
            ImageLoader.loadRoundedOrNull(activity, (ImageView) holder.getView(R.id.fi_shopping_img), shoppingExpertBean.getProduct().get(0).getImage(),
                    activity.getResources().getDimension(R.dimen.uniform_round_corner_radius));

            // is_on_sale must be exactly 1 to hide the badge. A blank Product shows the badge if
            // its default value is not 1.
            if(shoppingExpertBean.getProduct().get(0).getIs_on_sale() == 1){
                holder.getView(R.id.fi_soldout_img).setVisibility(View.GONE);
            }else {
                holder.getView(R.id.fi_soldout_img).setVisibility(View.VISIBLE);
            }
        }

        // The divider is always configured here. It is 1 px high, with a 40 px left inset when
        // margin params are available, and a fixed ARGB background color.
        View iss_divid_line = holder.getView(R.id.iss_divid_line);
        if(iss_divid_line.getLayoutParams() instanceof ViewGroup.MarginLayoutParams){//iss_divid_line
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) iss_divid_line.getLayoutParams();
            lp.height = 1;
            lp.setMargins(40,0,0,0);
            iss_divid_line.setLayoutParams(lp);
        }else {
            iss_divid_line.getLayoutParams().height = 1;
        }
        iss_divid_line.setBackgroundColor(0xFFe9e9e9);
    }

    @Override
    public boolean isForViewType(BaseSortBean base, int position) {
        // Only searchType 100 uses this delegate. With 103, ShoppingGuideSingleProduct claims
        // guide rows of the same size instead.
        if (base instanceof PostSearchListBean.PostSearchBean
                && searchType == 100) {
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
