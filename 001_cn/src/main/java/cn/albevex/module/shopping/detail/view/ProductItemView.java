/*
 * Card view for one product. bind fills the name, price and a rounded image from a ProductInfo. It
 * also installs a click handler that reports the product's exposure data and opens its link
 * through UrlRouter.
 */
package cn.albevex.module.shopping.detail.view;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import cn.albevex.R;
import cn.albevex.http.ImageLoader;
import cn.albevex.module.shopping.detail.bean.DelShopRcmdData;
import cn.albevex.util.EventUtil;
import cn.albevex.util.UrlRouter;

import app.callback.SimpleCardView;

import shopping.exposure.ExposureManager;

public class ProductItemView extends SimpleCardView {
    private ImageView imageView;
    private TextView priceView;
    private TextView titleView;
    private boolean relevantPro;

    public ProductItemView(Context context) {
        super(context);
        // initViews inflates with this context field, so it must be assigned first.
        this.context = context;
        initViews();
    }


    private void initViews() {
        inflate(context, R.layout.view_product_item, this);
        imageView = (ImageView) findViewById(R.id.pro_iv);
        priceView = (TextView) findViewById(R.id.pro_price_tv);
        titleView = (TextView) findViewById(R.id.pro_name_tv);
    }

    @Override
    public void bind(Object object) {
        super.bind(object);
        // The object must be a ProductInfo; anything else fails the cast.
        DelShopRcmdData.ProductInfo info = (DelShopRcmdData.ProductInfo) object;
        titleView.setText(info.goods_name);
        priceView.setText(info.price);
        ImageLoader.loadRoundedWithPlaceholder(context, imageView, info.image,
                R.drawable.bg_product_placeholder, context.getResources().getDimension(R.dimen.radian_2));
        // relevantPro is read when the card is clicked, not when it is bound, so setRelevantPro
        // may be called before or after bind. Each bind replaces the previous listener.
        setOnClickListener(v -> {
            if (relevantPro) {
                EventUtil.onEvent(context, "recommend_moregoods");
            }
            ExposureManager.getInstance().reportExposure(context, info.exposeBean);
            Context context = this.context;
            UrlRouter.openLink(context, info.url, info.q_url, info.open_type);
        });

    }

    public void setRelevantPro(boolean value) {
        this.relevantPro = value;
    }
}
