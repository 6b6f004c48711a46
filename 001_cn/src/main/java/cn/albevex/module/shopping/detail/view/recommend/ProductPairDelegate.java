/*
 * Binds object-type 1207 items as a full-width row of two recommended products side by side.
 * convert takes the first two ProductInfo entries of the item's DataBean and loads each image with
 * rounded corners and a placeholder. It shows each name and price, plus an overlay icon when
 * is_on_sale is 0. Each product's exposure is recorded once, and taps on the image, name, price or
 * buy button go to openProduct. The frame's padding depends on the bean's hide flags.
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

public class ProductPairDelegate extends BaseFullSpanDelegate {
    private Context context;

    public ProductPairDelegate(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.del_recommed_gift_pair;
    }

    @Override
    public boolean isForViewType(DelShopRcmdBean item, int position) {
        return item.getObject_type() == 1207;
    }

    @Override
    public void convert(RecyclerViewHolder holder, DelShopRcmdBean item, int position) {
        applyFullSpan(holder.getItemView());
        DelShopRcmdData.DataBean bean=(DelShopRcmdData.DataBean)item.getCustomObject();
        List<DelShopRcmdData.ProductInfo> infos=bean.list;
        // two products are shown, so both entries must exist
        if (!StringUtil.isNotEmpty(infos)||infos.size()<=1){
            return;
        }
        ImageView ivCommonComponent = holder.getView(R.id.iv_common_component);
        ImageView ivPic1 = holder.getView(R.id.iv_pic1);
        TextView tvPName1 = holder.getView(R.id.tv_p_name1);
        TextView tvPPrice1 = holder.getView(R.id.tv_p_price1);
        TextView tvBuy1 = holder.getView(R.id.tv_buy1);
        FrameLayout flPair = holder.getView(R.id.fl_pair);

        DelShopRcmdData.ProductInfo product1=infos.get(0);
        ImageLoader.loadRoundedWithPlaceholder(context, ivPic1, product1.image, R.drawable.mm_default_pic,context.getResources().getDimension(R.dimen.dp6));
        tvPName1.setText(product1.goods_name);
        tvPPrice1.setText(product1.price);
        // is_on_sale equal to 0 shows the overlay image; any other value hides it with GONE.
        ivCommonComponent.setVisibility(product1.is_on_sale==0 ? View.VISIBLE:View.GONE);
        // isExpose is kept on the product bean, so rebinding the same row while scrolling does not
        // add the exposure a second time.
        if (!product1.isExpose){
            ExposureManager.getInstance().addExposure(product1.exposeBean);
            product1.isExpose=true;
        }
        tvBuy1.setOnClickListener(v->openProduct(product1));
        ivPic1.setOnClickListener(v->openProduct(product1));
        tvPName1.setOnClickListener(v->openProduct(product1));
        tvPPrice1.setOnClickListener(v->openProduct(product1));

        // The second product mirrors the first, using the views whose ids end in 2.
        ImageView ivCommonComponent2 = holder.getView(R.id.iv_common_component2);
        ImageView ivPic2 = holder.getView(R.id.iv_pic2);
        TextView tvPName2 = holder.getView(R.id.tv_p_name2);
        TextView tvPPrice2 = holder.getView(R.id.tv_p_price2);
        TextView tvBuy2 = holder.getView(R.id.tv_buy2);
        DelShopRcmdData.ProductInfo product2=infos.get(1);
        ImageLoader.loadRoundedWithPlaceholder(context, ivPic2, product2.image, R.drawable.mm_default_pic,context.getResources().getDimension(R.dimen.dp6));
        tvPName2.setText(product2.goods_name);
        tvPPrice2.setText(product2.price);
        ivCommonComponent2.setVisibility(product2.is_on_sale == 0 ? View.VISIBLE:View.GONE);
        if (!product2.isExpose){
            ExposureManager.getInstance().addExposure(product2.exposeBean);
            product2.isExpose=true;
        }
        tvBuy2.setOnClickListener(v->openProduct(product2));
        tvPPrice2.setOnClickListener(v->openProduct(product2));
        tvPName2.setOnClickListener(v->openProduct(product2));
        ivPic2.setOnClickListener(v->openProduct(product2));
        // Top and bottom default to 10; hideTopPadding or hideBottomPadding sets that side to 0,
        // while left and right are always 14. These numbers go straight to setPadding, which takes
        // pixels.
        int dp_top=10,dp_bottom=10;
        if (bean.hideTopPadding) dp_top=0;
        if (bean.hideBottomPadding)dp_bottom=0;
        flPair.setPadding(14,dp_top,14,dp_bottom);
    }
    /**
     * Handles every tap on either product. It logs the recommend_goods event, reports the
     * product's exposure bean, and then opens the product through UrlRouter with its url, q_url
     * and open_type.
     */
    public void openProduct(DelShopRcmdData.ProductInfo productInfo){
        EventUtil.onEvent(context, "recommend_goods");
        ExposureManager.getInstance().reportExposure(context,productInfo.exposeBean);
        UrlRouter.openLink(context, productInfo.url, productInfo.q_url, productInfo.open_type);
    }
}
