/*
 * Renders a shopping-guide search result that carries three or more products, shown as a strip of
 * exactly three product cells. isForViewType accepts it only when searchType is 100, the type
 * equals SEARCH_TYPE_SHOPPING_GUIDE, and the product list holds at least three entries. convert
 * binds the highlighted title and description, the views text, the author and the total-product
 * text. It then clears the strip container and inflates one cell per product for indices 0 to 2,
 * each with a rounded image, a price and a sold-out badge. Cell image height comes from
 * imageOffset, which the constructor computes once from the screen width.
 */
package app.search.adapter;

import android.app.Activity;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
 * Description: 3个或3个以上商品
 */
public class ShoppingGuideFullProducts implements ItemViewDelegate<BaseSortBean> {
    /**
     * Roughly one third of the screen width in pixels. Example: a 1080 px wide display gives 360,
     * so each cell image is 350 px high.
     */
    int imageOffset = 0;
    /**
     * Provides resources, display metrics, the LayoutInflater and the image-loading context.
     */
    public Activity activity;

    /**
     * Stored for isForViewType, which requires 100.
     */
    private int searchType;

    public ShoppingGuideFullProducts(Activity activity, int type) {
        this.activity = activity;
        this.searchType = type;
        // Computed once at construction, so a later change of screen width is not picked up by
        // this instance.
        this.imageOffset = activity.getResources().getDisplayMetrics().widthPixels / 3;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.search_adapter_shopping_guide_full;
    }

    @Override
    public void convert(RecyclerViewHolder holder, BaseSortBean base, int layoutPosition) {
        if (!(base instanceof PostSearchListBean.PostSearchBean)) {
            return;
        }
        PostSearchListBean.PostSearchBean bean = (PostSearchListBean.PostSearchBean) base;
        // A bean without a shopping_guide payload is skipped entirely.
        ShoppingExpertBean shoppingExpertBean = ((PostSearchListBean.PostSearchBean) base).shopping_guide;
        if (shoppingExpertBean == null) {
            return;
        }


        holder.getView(R.id.iss_brand_txt).setVisibility(View.GONE);
        SpannableStringBuilder spanStr = new SpannableStringBuilder();
        // The title is keyword-highlighted in red, or cleared when empty, so recycled holders
        // don't show old text.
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
            // The description uses its own builder and is GONE when empty, collapsing its space.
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
        // When user info is missing, the name is blanked and the avatar is loaded from an empty
        // URL, replacing any earlier author.
        if (shoppingExpertBean.getUserInfo() != null) {
            ((TextView)holder.getView(R.id.siss_authorname_txt)).setText(shoppingExpertBean.getUserInfo().getUsername());
            ImageLoader.loadCircle(activity, (ImageView) holder.getView(R.id.siss_headicon_img), shoppingExpertBean.getUserInfo().getAvatar());
        } else {
            ((TextView)holder.getView(R.id.siss_authorname_txt)).setText("");
            ImageLoader.loadCircle(activity, (ImageView) holder.getView(R.id.siss_headicon_img), "");
        }
        ((TextView)holder.getView(R.id.siss_description_txt)).setText(shoppingExpertBean.getTotal_product_desc());

        // Clearing the strip before adding is what keeps a rebound holder at three cells. Without
        // removeAllViews, each bind would append three more.
        LinearLayout itemsll = (LinearLayout) holder.getView(R.id.siss_item_wll);
        itemsll.removeAllViews();
        // Only the first three products are shown even if the list is longer. With fewer than
        // three, the strip stays empty.
        if(shoppingExpertBean.getProduct() != null && shoppingExpertBean.getProduct().size() >= 3){
            for (int i = 0; i < 3; i++) {
                // Each cell is inflated fresh on every bind with no parent. Its layout params are
                // therefore set by hand below.
                View item = LayoutInflater.from(activity).inflate(R.layout.search_adapter_shopping_guide_full_item, null);
                ImageView imageView = item.findViewById(R.id.fi_shopping_img);
                LinearLayout linearLayout = item.findViewById(R.id.fi_root_ll);
                // Weight 1 on each cell makes the three cells share the strip's width equally.
                linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1));
                // The first cell has no left padding, and later cells get 8 px, which forms the
                // gap between cells. All cells get 6 px at top and bottom.
                if (i == 0) {
                    linearLayout.setPadding(0, 6, 0, 6);
                } else {
                    linearLayout.setPadding(8, 6, 0, 6);
                }

                // Image height is imageOffset minus 10 px. The width fills the cell.
                imageView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, imageOffset - 10));
                String imgUrl = shoppingExpertBean.getProduct().get(i).getImage();
                // Cell images use a placeholder drawable while loading, unlike the single-image
                // rows.
                ImageLoader.loadRoundedWithPlaceholder(activity, imageView, imgUrl,
                        R.drawable.default_image_large, activity.getResources().getDimension(R.dimen.uniform_round_corner_radius));

                ((TextView) item.findViewById(R.id.fi_price_txt)).setText(shoppingExpertBean.getProduct().get(i).getPrice());

                // The badge is hidden only when is_on_sale equals 1.
                if(shoppingExpertBean.getProduct().get(i).getIs_on_sale() == 1){
                    item.findViewById(R.id.fi_soldout_img).setVisibility(View.GONE);
                }else {
                    item.findViewById(R.id.fi_soldout_img).setVisibility(View.VISIBLE);
                }
                itemsll.addView(item);
            }
        }

        // The divider is set to 1 px high, inset 40 px on the left when margins are supported, and
        // given a fixed color.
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
        // Limited to searchType 100. No guide delegate shown here handles three or more products
        // under any other searchType.
        if (base instanceof PostSearchListBean.PostSearchBean
                && searchType == 100) {
            PostSearchListBean.PostSearchBean bean = (PostSearchListBean.PostSearchBean) base;
            if (!TextUtils.isEmpty(bean.type) && bean.type.equals(PostSearchListBean.SEARCH_TYPE_SHOPPING_GUIDE)) {
                ShoppingExpertBean shoppingExpertBean = ((PostSearchListBean.PostSearchBean) base).shopping_guide;
                //这里直接判断图片个数,3个及以上用
                if(shoppingExpertBean!=null && shoppingExpertBean.getProduct() != null && bean.shopping_guide.getProduct().size()>=3){
                    return true;
                }
            }
        }
        return false;
    }
}
