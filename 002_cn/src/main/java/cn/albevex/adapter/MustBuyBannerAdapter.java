/*
 * Supplies pages for a looping banner. Each page is an ImageView stretched to fill, showing a
 * default background until the bean's attrcontent image loads.
 */
package cn.albevex.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.albevex.activity.R;
import cn.albevex.bean.MustBuyBannerBean;
import cn.albevex.http.ImageLoader;
import cn.albevex.view.banner.LoopPagerAdapter;

public class MustBuyBannerAdapter extends LoopPagerAdapter<MustBuyBannerBean> {

    @Override
    public View createView(ViewGroup container, int position) {
        ImageView imageView = new ImageView(container.getContext());
        imageView.setBackgroundResource(R.drawable.de_pic);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return imageView;
    }

    @Override
    public void bindView(View view, int position) {
        MustBuyBannerBean bean = getItem(position);
        // The view's context is cast to Activity, so the banner must sit in an activity's view
        // tree.
        ImageLoader.loadImageWithError((Activity) view.getContext(), (ImageView) view,
                bean.getAttrcontent());
    }
}
