package app.search.adapter;
import cn.albevex.activity.R;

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

import cn.albevex.bean.BaseSortBean;
import cn.albevex.bean.PostSearchListBean;
import cn.albevex.http.ImageLoader;
import cn.albevex.module.shopping.bean.ShoppingExpertBean;
import cn.albevex.post.postslist.view.OuterLayerImageView;
import cn.albevex.util.CommonUtil;
import cn.albevex.util.SpannableUtil;
import cn.albevex.view.recycleview.base.ItemViewDelegate;
import cn.albevex.view.recycleview.base.RecyclerViewHolder;

import java.util.List;

/**
 * Renders a shopping-guide result card: cover image, highlighted title, view count, author name
 * and avatar, a total-price description, and a row of three product tiles built in code.
 * isForViewType admits a PostSearchBean only when the delegate was created with resultType 103,
 * the item type is SEARCH_TYPE_SHOPPING_GUIDE, and the guide holds at least three products.
 * convert relies on that last check, because it reads products 0 to 2 without a size test. The
 * tile width is computed once in the constructor from the screen width.
 */
public class ShoppingGuideDelegate implements ItemViewDelegate<BaseSortBean> {

    public Activity activity;
    /**
     * Width of each product tile in pixels, fixed at construction as (screen width - 140) / 3 with
     * integer division; a 1080px screen gives 940 / 3 = 313.
     */
    int itemWidth = 0;
    /**
     * Fixed at construction; this delegate claims items only when it equals 103.
     */
    private int resultType;

    public ShoppingGuideDelegate(Activity activity, int resultType) {
        this.activity = activity;
        itemWidth = (CommonUtil.getScreenWidth(activity) - 7 * 20) / 3;
        this.resultType = resultType;
    }


    @Override
    public void convert(RecyclerViewHolder holder, BaseSortBean t, int position) {
        if (!(t instanceof PostSearchListBean.PostSearchBean)) {
            return;
        }
        PostSearchListBean.PostSearchBean bean = (PostSearchListBean.PostSearchBean) t;
        // convert checks only that a guide is present; the product count was already checked by
        // isForViewType.
        if(bean.shopping_guide == null){
            return;
        }
        // The background is reset to white on every bind rather than left to the layout.
        holder.getView(R.id.look_more_text).setBackgroundColor(activity.getResources().getColor(R.color.white));
        ShoppingExpertBean shoppingGuide = bean.shopping_guide;

        //封面
        OuterLayerImageView imageview = (OuterLayerImageView) holder.getView(R.id.img);
        // The cover is loaded with a cross-fade into the recycled image view.
        ImageLoader.loadCrossFade(activity, imageview, shoppingGuide.getCover());

        //标题
        TextView title = (TextView) holder.getView(R.id.text_question_title);
        SpannableStringBuilder spanParams = new SpannableStringBuilder();
        if (!TextUtils.isEmpty(shoppingGuide.getTitle())) {
            spanParams.clear();
            spanParams.append(shoppingGuide.getTitle());
            if (!TextUtils.isEmpty(bean.keyword)) {
                spanParams = SpannableUtil.colorMatchingChars(spanParams,
                        bean.keyword,
                        activity.getResources().getColor(R.color.herder_blue));
            }
            if(spanParams != null) {
                title.setText(spanParams);
            }
        }else{
            title.setText("");
        }

        //浏览数量
        TextView tv = (TextView) holder.getView(R.id.expert_share_num_text);
        tv.setText(shoppingGuide.getViews());

        //作者
        TextView name = (TextView) holder.getView(R.id.text_tag);
        // Without user info, the name is cleared and the avatar is loaded with an empty string, so
        // a recycled row drops the previous author.
        if(shoppingGuide.getUserInfo() != null) {
            name.setText(shoppingGuide.getUserInfo().getUsername());
            //头像
            ImageView avatar = (ImageView) holder.getView(R.id.useravatar);
            ImageLoader.loadCircle(activity, avatar, shoppingGuide.getUserInfo().getAvatar());
        }else{
            name.setText("");
            ImageView avatar = (ImageView) holder.getView(R.id.useravatar);
            ImageLoader.loadCircle(activity, avatar, "");
        }

        //总金额
        ((TextView) holder.getView(R.id.sum_str)).setText(shoppingGuide.getTotal_product_desc());

        //商品
        LinearLayout product_list_layout = (LinearLayout) holder.getView(R.id.product_list_layout);
        // Product tiles are inflated anew on every bind, so the old ones must be removed first or
        // they would stack up.
        product_list_layout.removeAllViews();
        List<ShoppingExpertBean.Product> produclist =  shoppingGuide.getProduct();
        // Exactly three tiles are built, and any products after index 2 are ignored. isForViewType
        // admits only guides with three or more products, so indices 0 to 2 exist.
        for(int i = 0;i < 3;i++){
            ShoppingExpertBean.Product product = produclist.get(i);

            // Inflated with a null parent, so the XML root's layout parameters are not applied;
            // explicit width and height are set just below.
            View product_item_view = LayoutInflater.from(activity).inflate(R.layout.activity_shopping_product_item_layout, null);
            LinearLayout product_item_layout = (LinearLayout) product_item_view.findViewById(R.id.product_item_layout);
            product_item_layout.setLayoutParams(new LinearLayout.LayoutParams(itemWidth, ViewGroup.LayoutParams.MATCH_PARENT));
            product_item_layout.setPadding(6,6,6,6);
            ImageView product_img = (ImageView) product_item_view.findViewById(R.id.product_img);
            // The image is 10px smaller than the tile on each side of the square, e.g. 303x303
            // inside a 313px tile, which sits alongside the tile's 6px padding.
            product_img.setLayoutParams(new RelativeLayout.LayoutParams(itemWidth-10, itemWidth-10));
            String url = product.getImage();
            ImageLoader.loadRoundedOrNull(activity, product_img, url, activity.getResources().getDimension(R.dimen.head_portrait_photo_small));

            TextView product_title = (TextView) product_item_view.findViewById(R.id.product_title);
            // The price goes into the title view, and the goods name goes into the description
            // view below it.
            product_title.setText(product.getPrice());
            TextView product_desc = (TextView) product_item_view.findViewById(R.id.product_desc);
            // An is_on_sale value of 1 hides the sold-out marker; any other value shows it.
            if(product.getIs_on_sale() == 1){
                product_item_view.findViewById(R.id.product_saleout).setVisibility(View.GONE);
            }else{
                product_item_view.findViewById(R.id.product_saleout).setVisibility(View.VISIBLE);
            }
            SpannableStringBuilder productName = new SpannableStringBuilder();
            if (!TextUtils.isEmpty(product.getGoods_name())) {
                productName.clear();
                productName.append(product.getGoods_name());
                if (!TextUtils.isEmpty(bean.keyword)) {
                    productName = SpannableUtil.colorMatchingChars(productName,
                            bean.keyword,
                            activity.getResources().getColor(R.color.color_848ead));
                }
                if(productName != null) {
                    product_desc.setText(productName);
                }
            }else{
                product_desc.setText("");
            }
            // Fixing the description at two lines keeps all three tiles the same height, whatever
            // the name length.
            product_desc.setLines(2);
            product_list_layout.addView(product_item_view);
        }

    }

    @Override
    public boolean isForViewType(BaseSortBean item, int position) {
        if (!(item instanceof PostSearchListBean.PostSearchBean)) {
            return false;
        }
        PostSearchListBean.PostSearchBean bean = (PostSearchListBean.PostSearchBean) item;

        // The resultType gate runs before any content checks, so a delegate built with another
        // resultType never claims an item.
        if(resultType != 103){
            return false;
        }
        if (!TextUtils.isEmpty(bean.type) && bean.type.equals(PostSearchListBean.SEARCH_TYPE_SHOPPING_GUIDE)
                && bean.shopping_guide != null
                && bean.shopping_guide.getProduct() != null
                && bean.shopping_guide.getProduct().size() >= 3) {
            return true;
        }
        return false;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_shopping_guide_ui;
    }
}
