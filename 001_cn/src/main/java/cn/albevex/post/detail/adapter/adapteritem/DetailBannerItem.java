/*
 * Renders an advertisement banner card inside the post detail list, showing the ad image and, for
 * some ad types, a close button. Each bind loads the bean's icon. It also attaches a handler for
 * opening the banner and one for closing it, both given this view and the bound bean.
 */
package cn.albevex.post.detail.adapter.adapteritem;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import cn.albevex.activity.R;
import cn.albevex.bean.PostDetailBannerADBean;
import cn.albevex.http.ImageLoader;
import app.callback.SimpleCardView;
import cn.albevex.post.detail.DetailActivity;
import cn.albevex.view.AdaptiveImageView;

public class DetailBannerItem extends SimpleCardView {
    AdaptiveImageView adImage;
    ImageView closeButton;
    DetailActivity  activity;

    public DetailBannerItem(Context context) {
        super(context);
        initView(context);
    }

    public DetailBannerItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public DetailBannerItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * The cast requires the view to be created with a DetailActivity as its context; any other
     * context fails here with ClassCastException. The image is held to a 600 by 120 ratio, that is
     * 5:1.
     */
    private void initView(Context context) {
        activity = (DetailActivity)context;
        inflate(this.context, R.layout.postdetail_banner,this);
        adImage = (AdaptiveImageView)findViewById(R.id.ad_content);
        adImage.setAspectRatio(AdaptiveImageView.Type.WIDTH,600,120);
        closeButton = (ImageView)findViewById(R.id.close_btn);
    }
    @Override
    public void bind(Object bean) {
        super.bind(bean);
        final PostDetailBannerADBean data = (PostDetailBannerADBean)bean;
        String icon = data.getIcon();
        ImageLoader.displayImage(context, adImage, icon);
        adImage.setOnClickListener(new BannerClickListener(this, data));

        String open_type = data.getAd_type();
        // Only "business" ads show the close button; "operate", null and any other type hide it.
        if("business".equals(open_type)) {
            closeButton.setVisibility(VISIBLE);
        } else if("operate".equals(open_type)) {
            closeButton.setVisibility(GONE);
        } else {
            closeButton.setVisibility(GONE);
        }
        // The listener is attached in every case, but a GONE button receives no taps.
        closeButton.setOnClickListener(new BannerCloseListener(this, data));

    }


}
