/*
 * Fills the pages of a looping banner with HotLineImgBean images. createView inflates a bare page
 * layout, and bindView picks the image source and the loader for each position. Ad entries of type
 * HotLineADImgBean take their picture and optional watermark from their adBean. Other entries
 * choose between attrcontent and phonepic according to the isad flag.
 */
package app.adapter;
import cn.albevex.activity.R;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.albevex.bean.HotLineADImgBean;
import cn.albevex.bean.HotLineImgBean;
import cn.albevex.http.ImageLoader;
import cn.albevex.view.banner.LoopPagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

public class HotLineBannerAdapter extends LoopPagerAdapter<HotLineImgBean> {

    private Context context;

    public HotLineBannerAdapter(Context context) {
        this.context = context;
    }

    @Override public void bindView(View convertView, int position) {
        // Loading uses the page view's own context, and binding stops early when that context or
        // the item is missing.
        Context context = convertView.getContext();
        if (context == null) {
            return;
        }
        final HotLineImgBean imgBean = getItem(position);
        if (imgBean == null) {
            return;
        }
        final ImageView picView = (ImageView) convertView.findViewById(R.id.pic);
        ImageView watermark = (ImageView) convertView.findViewById(R.id.watermark);
        if (imgBean instanceof HotLineADImgBean) {
            HotLineADImgBean hotLineADImgBean = (HotLineADImgBean) imgBean;
            // The watermark shows only when the ad has a non-empty watermark; otherwise it is
            // hidden, so a reused page does not keep an old one.
            if (TextUtils.isEmpty((hotLineADImgBean.adBean.watermark))) {
                watermark.setVisibility(View.GONE);
            } else {
                watermark.setVisibility(View.VISIBLE);
                ImageLoader.loadThumbnail(context, watermark, hotLineADImgBean.adBean.watermark);
            }
            ImageLoader.loadWithDefault(context, picView, hotLineADImgBean.adBean.content.pic);
        } else {
            watermark.setVisibility(View.GONE);
            String pic = "";
            // An isad value of "1" takes the picture from getAttrcontent(); any other value, "2"
            // included, uses phonepic.
            if ("1".equals(imgBean.isad)) {
                pic = imgBean.getAttrcontent();
            } else {
                pic = imgBean.phonepic;
            }
            if ("2".equals(imgBean.isad)) {
                // For isad "2", Glide loads the image as a 270 by 200 bitmap that is set on the
                // view by hand. A failed load clears the request and leaves the view unchanged.
                Glide.with(context).load(pic)
                        .asBitmap()
                        .into(new SimpleTarget<Bitmap>(270, 200) {
                            @Override
                            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                Glide.clear(this);
                            }

                            @Override public void onResourceReady(Bitmap resource,
                                    GlideAnimation<? super Bitmap> glideAnimation) {
                                if (null != resource) {
                                    picView.setImageBitmap(resource);
                                }
                            }
                        });
            } else {
                ImageLoader.loadWithDefault(context, picView, pic);
            }
        }
    }

    @Override public View createView(ViewGroup container, int position) {
        // Inflated without a parent, so the root's layout parameters from the XML are not applied.
        return LayoutInflater.from(context).inflate(R.layout.layout_hot_line_banner_item, null);
    }

}
