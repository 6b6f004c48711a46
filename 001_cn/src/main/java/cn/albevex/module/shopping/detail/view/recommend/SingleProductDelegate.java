/*
 * Binds object-type 1206 items as a full-width card for one recommended product. convert takes the
 * first ProductInfo of the item's DataBean, loads its rounded image with a placeholder, and shows
 * its name and price. It shows an overlay icon when is_on_sale is 0 and records exposure once. The
 * product opens when the whole item layout or the buy button is tapped. Padding comes from the
 * bean's hide flags.
 */
package cn.albevex.module.shopping.detail.view.recommend;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.albevex.R;
import cn.albevex.http.ImageLoader;
import cn.albevex.module.shopping.detail.bean.DelShopRcmdBean;
import cn.albevex.module.shopping.detail.bean.DelShopRcmdData;
import cn.albevex.util.EventUtil;
import cn.albevex.util.StringUtil;
import cn.albevex.util.UrlRouter;
import cn.albevex.view.recycleview.base.RecyclerViewHolder;

import shopping.exposure.ExposureManager;

import java.util.List;

public class SingleProductDelegate extends BaseFullSpanDelegate {
    private Context context;
    public SingleProductDelegate(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.del_recommed_gift_single;
    }

    @Override
    public boolean isForViewType(DelShopRcmdBean item, int position) {
        return item.getObject_type() == 1206;
    }
    @Override
    public void convert(RecyclerViewHolder holder, DelShopRcmdBean item, int position) {
        // 推荐商品的样式显示
        applyFullSpan(holder.getItemView());
        DelShopRcmdData.DataBean bean=(DelShopRcmdData.DataBean)item.getCustomObject();
        ImageView ivCommonComponent = holder.getView(R.id.iv_common_component);
        ImageView iv_pic = holder.getView(R.id.iv_pic1);
        TextView tv_p_title = holder.getView(R.id.tv_p_name1);
        TextView tv_p_price = holder.getView(R.id.tv_p_price1);
        TextView tvBuy = holder.getView(R.id.tv_buy1);
        FrameLayout flSingle = holder.getView(R.id.fl_single);

        List<DelShopRcmdData.ProductInfo> infos=bean.list;
        // A list that StringUtil.isNotEmpty rejects returns here, after full span is applied but
        // before any view is filled.
        if (!StringUtil.isNotEmpty(infos)) return;
        DelShopRcmdData.ProductInfo temp=infos.get(0);
        holder.getView(R.id.item_layout).setOnClickListener(v -> openProduct(temp));
        ImageLoader.loadRoundedWithPlaceholder(context,iv_pic,  temp.image, R.drawable.mm_default_pic,context.getResources().getDimension(R.dimen.dp6));
        tv_p_title.setText(temp.goods_name);
        tv_p_price.setText(temp.price);
        // isExpose on the bean stops repeated binds from recording the same product more than
        // once.
        if (!temp.isExpose){
            ExposureManager.getInstance().addExposure(temp.exposeBean);
            temp.isExpose=true;
        }
        ivCommonComponent.setVisibility(temp.is_on_sale == 0 ? View.VISIBLE:View.GONE);
        tvBuy.setOnClickListener(v->openProduct(temp));
        // Top and bottom default to 20, twice the pair row's 10; each hide flag zeroes its side,
        // and left and right stay 14.
        int dp_top=20,dp_bottom=20;
        if (bean.hideTopPadding) dp_top=0;
        if (bean.hideBottomPadding)dp_bottom=0;
        flSingle.setPadding(14,dp_top,14,dp_bottom);
    }
    /**
     * Follows the same sequence as the pair row: it logs recommend_goods, reports the exposure
     * bean, then opens the link through UrlRouter.
     */
    public void openProduct(DelShopRcmdData.ProductInfo productInfo){
        EventUtil.onEvent(context, "recommend_goods");
        ExposureManager.getInstance().reportExposure(context,productInfo.exposeBean);
        UrlRouter.openLink(context, productInfo.url, productInfo.q_url, productInfo.open_type);
    }
}
