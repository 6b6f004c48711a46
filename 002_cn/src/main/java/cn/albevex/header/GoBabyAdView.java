/*
 * Footer ad card that inflates an image, title and description, fills them from an AdThreadsBean,
 * and on tap opens the ad's link in the web view and reports the click. Display and click target
 * are set separately. setFootViewData only paints the views, while setAdThreadsBean stores the
 * bean that openAd uses. Both must be given the same ad for a tap to match what is shown.
 */
package cn.albevex.header;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.albevex.activity.R;
import cn.albevex.activity.web.WebViewDetail;
import cn.albevex.base.CustomLinearLayout;
import cn.albevex.bean.AdThreadsBean;
import cn.albevex.http.ImageLoader;
import cn.albevex.util.ActivityNavigator;
import cn.albevex.util.AdManager;

/**
 * 听听宝宝
 */
public class GoBabyAdView extends CustomLinearLayout {
    public LinearLayout contentLayout;
    public ImageView adImage;
    public TextView adTitle;
    public TextView adDesc;
    private AdThreadsBean adThreadsBean;

    public GoBabyAdView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        inflate(context, R.layout.go_baby_listen, this);
        contentLayout = (LinearLayout) findViewById(R.id.go_baby_click);
        adImage = (ImageView) findViewById(R.id.ad_img);
        adTitle = (TextView) findViewById(R.id.ad_title);
        adDesc = (TextView) findViewById(R.id.ad_desc);
        // The whole content layout is the tap target, not only the image.
        contentLayout.setOnClickListener(new GoBabyAdClickListener(this));
    }

    @Override
    public void bindItem(Object item) {
        super.bindItem(item);
    }

    public void setAdThreadsBean(AdThreadsBean adThreadsBean) {
        this.adThreadsBean = adThreadsBean;
    }

    public void setFootViewData(AdThreadsBean adThreadsBean) {
        // A null bean leaves the previously shown content in place.
        if(adThreadsBean!=null){
            ImageLoader.loadImage(context, adImage, adThreadsBean.icon);
            adTitle.setText(adThreadsBean.title);
            adDesc.setText(adThreadsBean.desc);
        }
    }

    void openAd() {
        // Without a stored bean a tap does nothing, so nothing is opened or reported.
        if (adThreadsBean != null) {
            Intent intent = new Intent(context, WebViewDetail.class);
            intent.putExtra("urlpath", adThreadsBean.link);
            intent.putExtra("title", adThreadsBean.title);
            ActivityNavigator.getInstance().startActivityWithIntent((Activity) context, intent);
            // The click monitor is reported after the web view start has been requested.
            AdManager.sendAdClick(context, adThreadsBean.click_monitor);
        }
    }
}
