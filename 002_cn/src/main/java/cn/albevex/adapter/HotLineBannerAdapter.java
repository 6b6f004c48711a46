/*
 * Supplies pages for a looping banner pager: createView makes an ImageView with a default
 * background stretched to fit, and bindView loads the image for the bean at that position into it.
 * Ad beans (isad "1") take their image address from attrcontent and all others from phonepic.
 * Beans with isad "2" load a 270 by 200 bitmap through BannerImageTarget, and every other bean
 * loads through ImageLoader.loadImageWithError.
 */
package cn.albevex.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.albevex.activity.R;
import cn.albevex.bean.HotLineImgBean;
import cn.albevex.http.ImageLoader;
import cn.albevex.view.banner.LoopPagerAdapter;

import com.bumptech.glide.Glide;

public class HotLineBannerAdapter extends LoopPagerAdapter<HotLineImgBean> {

    @Override
    public View createView(ViewGroup container, int position) {
        ImageView bannerImage = new ImageView(container.getContext());
        // The de_pic background stays visible until an image is set.
        bannerImage.setBackgroundResource(R.drawable.de_pic);
        bannerImage.setScaleType(ImageView.ScaleType.FIT_XY);
        return bannerImage;
    }

    @Override
    public void bindView(View view, int position) {
        Context context = view.getContext();
        HotLineImgBean bean = getItem(position);
        // When the context or bean is null, the page keeps only its default background.
        if (context != null && bean != null) {
            String tag;
            if ("1".equals(bean.getIsad())) {//广告类型
                tag = bean.getAttrcontent();
            } else {
                tag = bean.getPhonepic();
            }
            ImageView imageView = (ImageView) view;
            if ("2".equals(bean.getIsad())) {
                // An isad of "2" reaches this branch with its phonepic address, since only "1"
                // selects attrcontent.
                Glide.with(context).load(tag).asBitmap().into(new BannerImageTarget(this, 270, 200, imageView));
            } else {
                ImageLoader.loadImageWithError(context, imageView, tag);
            }
        }
    }

}
