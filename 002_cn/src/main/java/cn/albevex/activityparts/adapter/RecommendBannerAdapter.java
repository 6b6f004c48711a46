/*
 * Supplies the pages of a looping banner: createView makes a full-stretch ImageView for a page,
 * and bindView loads that page's item poster into it.
 */
package cn.albevex.activityparts.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.albevex.activity.R;
import cn.albevex.bean.RecommendListItem;
import cn.albevex.http.ImageLoader;
import cn.albevex.view.banner.LoopPagerAdapter;

public class RecommendBannerAdapter extends LoopPagerAdapter<RecommendListItem> {

    @Override
    public View createView(ViewGroup container, int position) {
        ImageView image = new ImageView(container.getContext());
        // The de_pic background shows until a poster is loaded over it.
        image.setBackgroundResource(R.drawable.de_pic);
        image.setScaleType(ImageView.ScaleType.FIT_XY);
        return image;
    }

    @Override
    public void bindView(View view, int position) {
        Context ctx = view.getContext();
        RecommendListItem item = getItem(position);
        // A null context or item leaves the page showing only its background.
        if (ctx != null && item != null) {
            ImageView image = (ImageView) view;
            // Passes de_pic again as the third drawable argument when loading the poster path.
            ImageLoader.loadImage(ctx, image, item.getApp_poster_path(), R.drawable.de_pic);
        }
    }
}
