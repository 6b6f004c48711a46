/*
 * Renders one search-result row for the goods record stored in a result bean's mai_goods field, as
 * one delegate of a multi-type RecyclerView list. isForViewType claims a PostSearchBean only when
 * its type equals SEARCH_TYPE_MAI_GOODS and mai_goods is non-null. For such rows, convert fills
 * the shared shopping-list layout with a keyword-highlighted title and description, price, source,
 * a rounded image and a sold-out badge. The searchType passed to the constructor selects the row
 * style: a padded gray card when it is 103, otherwise a flat white row with an indented divider.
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
import cn.albevex.module.shopping.bean.ShoppingMustBuyBean;
import cn.albevex.util.SpannableUtil;
import cn.albevex.view.recycleview.base.ItemViewDelegate;
import cn.albevex.view.recycleview.base.RecyclerViewHolder;

public class MaiGoodsItem implements ItemViewDelegate<BaseSortBean> {
    /**
     * Context for resource lookups (colors, dimensions) and for image loading in convert.
     */
    public Activity activity;

    /**
     * Only compared against 103 in convert to pick the card style; it does not affect
     * isForViewType.
     */
    private int searchType;

    public MaiGoodsItem(Activity activity, int type) {
        this.activity = activity;
        this.searchType = type;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.search_adapter_shopping_list_item2;
    }

    @Override
    public void convert(RecyclerViewHolder holder, BaseSortBean base, int layoutPosition) {
        // Rows of any other bean type are skipped without touching the holder, so their views keep
        // whatever was bound before.
        if (!(base instanceof PostSearchListBean.PostSearchBean)) {
            return;
        }
        PostSearchListBean.PostSearchBean bean = (PostSearchListBean.PostSearchBean) base;
        ShoppingMustBuyBean maiGoodsBean = bean.mai_goods;
        if (maiGoodsBean == null) {
            return;
        }

        // The brand line in the shared layout is always hidden for this row type.
        holder.getView(R.id.iss_brand_txt).setVisibility(View.GONE);
        SpannableStringBuilder spanStr = new SpannableStringBuilder();
        // The title is copied into the builder and, when a keyword is present, replaced by
        // colorMatchingChars' result with matching characters colored red_e23223. A null result
        // skips setText. An empty title clears the text so a recycled holder does not show an old
        // title.
        if (!TextUtils.isEmpty(maiGoodsBean.getTitle())) {
            spanStr.clear();
            spanStr.append(maiGoodsBean.getTitle());
            if (!TextUtils.isEmpty(bean.keyword)) {
                spanStr = SpannableUtil.colorMatchingChars(spanStr, bean.keyword, activity.getResources().getColor(R.color.red_e23223));
            }
            if (spanStr != null) {
                ((TextView) holder.getView(R.id.sisf3_title_txt)).setText(spanStr);
            }


        } else {
            ((TextView) holder.getView(R.id.sisf3_title_txt)).setText("");
        }


        if (!TextUtils.isEmpty(maiGoodsBean.getDescription())) {
            // A fresh builder keeps the title's highlight spans from being carried into the
            // description.
            spanStr = new SpannableStringBuilder();
            spanStr.clear();
            spanStr.append(maiGoodsBean.getDescription());
            if (!TextUtils.isEmpty(bean.keyword)) {
                spanStr = SpannableUtil.colorMatchingChars(spanStr, bean.keyword, activity.getResources().getColor(R.color.red_e23223));
            }
            // The description is made visible again here because the empty branch below hides it.
            // INVISIBLE keeps its space in the row, so row heights stay equal whether or not a
            // description exists.
            if (spanStr != null) {
                ((TextView)holder.getView(R.id.sisf3__titile_des_txt)).setVisibility(View.VISIBLE);
                ((TextView)holder.getView(R.id.sisf3__titile_des_txt)).setText(spanStr);
            }

        } else {
            ((TextView)holder.getView(R.id.sisf3__titile_des_txt)).setVisibility(View.INVISIBLE);
        }

        ((TextView)holder.getView(R.id.fi_price_txt)).setText(maiGoodsBean.getPrice());
        ((TextView)holder.getView(R.id.sisf3_source_txt)).setText(maiGoodsBean.getSource());

        // The image corners are rounded with the shared uniform_round_corner_radius dimension, so
        // this row matches the other shopping rows.
        ImageLoader.loadRoundedOrNull(activity, (ImageView) holder.getView(R.id.fi_shopping_img),
                maiGoodsBean.getImage(),activity.getResources().getDimension(R.dimen.uniform_round_corner_radius));


        // Only is_on_sale == 1 hides the sold-out badge. Any other value, 0 included, shows it.
        if(maiGoodsBean.getIs_on_sale() == 1){
            holder.getView(R.id.fi_soldout_img).setVisibility(View.GONE);
        }else {
            holder.getView(R.id.fi_soldout_img).setVisibility(View.VISIBLE);
        }

        View iss_divid_line = holder.getView(R.id.iss_divid_line);
        // Card style: no divider, a gray outer background, 30 px padding on the left, top and
        // right, and a drawable background on the inner block.
        if(searchType==103){
            iss_divid_line.setVisibility(View.GONE);
            holder.getView(R.id.sis_root).setBackgroundColor(activity.getResources().getColor(R.color.gray_f7f8f9));
            holder.getView(R.id.sis_root).setPadding(30,30,30,0);
            holder.getView(R.id.fi_root).setBackgroundResource(R.drawable.search_shopping_bg);
        }else {
            // Flat style resets every property the card branch changed (background, padding,
            // divider visibility), because a recycled holder may still carry card styling.
            holder.getView(R.id.sis_root).setBackgroundColor(activity.getResources().getColor(R.color.white));
            holder.getView(R.id.sis_root).setPadding(0,0,0,0);
            holder.getView(R.id.fi_root).setBackgroundColor(activity.getResources().getColor(R.color.white));
            iss_divid_line.setVisibility(View.VISIBLE);
            // With margin-capable params, the divider becomes 1 px high and is inset 40 px on the
            // left. setLayoutParams makes the change take effect. Other params only get the height
            // written in place.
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
    }

    @Override
    public boolean isForViewType(BaseSortBean base, int position) {
        // A bean qualifies only if its type string matches the mai-goods constant and the payload
        // convert reads is present. Otherwise this returns false and the list falls through to
        // other delegates.
        if (base instanceof PostSearchListBean.PostSearchBean) {
            PostSearchListBean.PostSearchBean bean = (PostSearchListBean.PostSearchBean) base;
            if (!TextUtils.isEmpty(bean.type) && bean.type.equals(PostSearchListBean.SEARCH_TYPE_MAI_GOODS)) {
                if(bean.mai_goods!=null){
                    return true;
                }
            }
        }
        return false;
    }
}
