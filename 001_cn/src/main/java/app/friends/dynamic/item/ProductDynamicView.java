/*
 * Recommendation card for a friend-feed entry, with two forms: the product card when object_type
 * is 13, and the specialLayout card otherwise. bindWithPosition shows one form's container and
 * hides the other. It also sets the tag label and the prices, and loads the first attachment as
 * the image. bindViews inflates the layout once and strikes through the original price text.
 */
package app.friends.dynamic.item;
import cn.albevex.activity.R;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.albevex.module.friends.bean.FriendDynamic;
import cn.albevex.http.ImageLoader;

/**
 * 推荐动态卡片,包括产品推荐卡片及专场推荐卡片
 */
@Deprecated
public class ProductDynamicView extends FriendDynamicBaseView {
    TextView contentText;
    TextView originalPriceText;
    TextView priceText;
    TextView tagText;
    View productLayout;
    LinearLayout specialLayout;

    ImageView productImage;
    TextView introText;

    ImageView coverImage;
    TextView secondPriceText;
    TextView titleText;

    public ProductDynamicView(Context context) {
        super(context);
        bindViews();
    }

    @Override
    public void bindWithPosition(Object data, int position) {
        super.bindWithPosition(data, position);

        final FriendDynamic dynamic = (FriendDynamic) data;
        contentText.setText(dynamic.getContent());

        // Any type other than 13 takes the specialLayout branch, so unknown types still render in
        // that form.
        if (dynamic.getObject_type() == 13) {
            specialLayout.setVisibility(View.GONE);
            productLayout.setVisibility(View.VISIBLE);
            tagText.setText("推荐云朵产品");
            // It is shown again here because the other branch hides it and the view can be
            // rebound.
            originalPriceText.setVisibility(View.VISIBLE);
            // Prices are prefixed with the yuan sign as given. For example, shop_price "99" shows
            // as ￥99.
            priceText.setText("￥" + dynamic.getExt().getShop_price());
            originalPriceText.setText("￥" + dynamic.getExt().getMarket_price());

            if (dynamic.getAttachment() != null && dynamic.getAttachment().size() > 0) {
                // The product image is loaded as a circle, with the default image when there is no
                // attachment.
                ImageLoader.loadCircleWithDefault(context, productImage, dynamic.getAttachment().get(0));
            } else {
                ImageLoader.loadCircleWithDefault(context, productImage, null);
            }

            introText.setText(dynamic.getExt().getIntro());
        } else {
            productLayout.setVisibility(View.GONE);
            specialLayout.setVisibility(View.VISIBLE);
            tagText.setText("推荐云朵专场");
            originalPriceText.setVisibility(View.GONE);
            // In this form, both price views show the same ext price.
            priceText.setText("￥" + dynamic.getExt().getPrice());
            titleText.setText(dynamic.getExt().getTitle());
            secondPriceText.setText("￥" + dynamic.getExt().getPrice());

            if (dynamic.getAttachment() != null && dynamic.getAttachment().size() > 0) {
                // The cover uses the plain loader, not the circular one.
                ImageLoader.loadWithDefault(context, coverImage, dynamic.getAttachment().get(0));
            } else {
                ImageLoader.loadWithDefault(context, coverImage, null);
            }
        }
    }

    @Override
    protected void bindViews() {
        LinearLayout.inflate(context, R.layout.dynamic_detail_product, this);
        super.bindViews();
        specialLayout = (LinearLayout) findViewById(R.id.fl);
        // productLayout is kept as a plain View because only its visibility changes.
        productLayout = findViewById(R.id.product_card);
        tagText = (TextView) findViewById(R.id.tag_text);
        contentText = (TextView) findViewById(R.id.content_text);
        priceText = (TextView) findViewById(R.id.price_text);
        originalPriceText = (TextView) findViewById(R.id.original_price_text);
        // setFlags replaces the paint's flags, so anti-aliasing is set again alongside the
        // strike-through.
        originalPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG
                | Paint.ANTI_ALIAS_FLAG);

        productImage = (ImageView) findViewById(R.id.product_img);
        introText = (TextView) findViewById(R.id.intro_text);

        coverImage = (ImageView) findViewById(R.id.cover_img);
        titleText = (TextView) findViewById(R.id.tvTitle);
        secondPriceText = (TextView) findViewById(R.id.tvSubTitle);
    }
}
