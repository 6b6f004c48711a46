/*
 * Shows a native ad card in the post detail list. The constructor inflates the layout and finds
 * its views, and bindItem fills the name, icon, description and picture from a PostsDetaiBean.
 * Taps on the download button go through AdDownloadClickListener to the AdClickListener given by
 * setAdsViewExposured, which must be set before any tap.
 */
package cn.albevex.post.detail.adapter.adapteritem;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import cn.albevex.ads.AdClickListener;
import cn.albevex.activity.R;
import cn.albevex.base.CustomLinearLayout;
import cn.albevex.bean.PostsDetaiBean;
import cn.albevex.http.ImageLoader;
import cn.albevex.util.DeviceInfo;
import cn.albevex.view.widget.ScaleImageView;

import com.bumptech.glide.Glide;

public class PostDetailAdsView extends CustomLinearLayout {
    private TextView downloadButton;
    private ImageView iconView;
    private ImageView picView;
    private TextView descView;
    private TextView nameView;
    AdClickListener adsView;

    public void setAdsViewExposured(AdClickListener adsView) {
        this.adsView = adsView;
    }

    public PostDetailAdsView(Context context) {
        super(context);
        initViews();
    }


    @Override
    public void bindItem(Object o) {
        super.bindItem(o);
        PostsDetaiBean bean = (PostsDetaiBean) o;
        nameView.setText(bean.getAdtitle());
        ImageLoader.loadImage(context, iconView, bean.getAdicon());
        descView.setText(bean.getAddescription());
        // The picture shows de_pic while loading and pt_pic_error on failure, and it is requested
        // at a square size of screen width by screen width.
        Glide.with(context).load(bean.getAdimg()).placeholder(R.drawable.de_pic).error(R.drawable.pt_pic_error).override(DeviceInfo.screenWidth, DeviceInfo.screenWidth).into(picView);
        downloadButton.setOnClickListener(new AdDownloadClickListener(this));
    }


    private void initViews() {
        inflate(this.context, R.layout.layout_ads_postdetail, this);
        nameView = (TextView) findViewById(R.id.name);
        descView = (TextView) findViewById(R.id.content);
        // The icon view in the layout must be a ScaleImageView, or this cast throws.
        iconView = (ScaleImageView) findViewById(R.id.icon);
        picView = (ImageView) findViewById(R.id.pic);
        downloadButton = (TextView) findViewById(R.id.download_btn);
    }

}
