/*
 * Pages through full-screen photos: each page is inflated when the pager asks for it, its
 * PhotoView is loaded with Glide from the URL at the same index, and a PageLoadListener hides the
 * page's spinner when the load ends. The page count comes from allItems but URLs come from
 * imageUrls, so imageUrls needs at least as many entries as allItems. Every page shares the one
 * tap listener.
 */
package cn.albevex.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.albevex.activity.R;
import cn.albevex.util.DeviceInfo;
import cn.albevex.view.HackyViewPager;
import cn.albevex.view.progress.CircularProgress;

import com.bumptech.glide.Glide;

import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class PhotoPagerAdapter extends PagerAdapter {
    private LayoutInflater inflater;
    private List<String> allItems;
    int screenWidth;
    private List<String> imageUrls;
    Context context;
    private PhotoViewAttacher.OnViewTapListener tapListener;

    public PhotoPagerAdapter(Context context, List<String> allItems, List<String> imageUrls, PhotoViewAttacher.OnViewTapListener tapListener) {
        this.allItems = allItems;
        // The context must be an Activity, since its window manager is read for the screen width.
        inflater = (LayoutInflater) context
                .getSystemService(context.LAYOUT_INFLATER_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay()
                .getMetrics(dm);
        this.context = context;
        this.tapListener = tapListener;
        screenWidth = dm.widthPixels;
        this.imageUrls = imageUrls;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        View page = createPageView(container, position);

        return page;
    }

    public View createPageView(ViewGroup container, final int position) {
        View page = inflater.inflate(R.layout.image_view_item, container, false);
        String url = imageUrls.get(position);
        View loadingLayout = page.findViewById(R.id.dialogbody);
        PhotoView iv = (PhotoView) page.findViewById(R.id.iv_photo);

        iv.setOnViewTapListener(tapListener);

        CircularProgress pl = (CircularProgress) page.findViewById(R.id.circleProgressbar);

        // The image is requested at the DeviceInfo screen size, and pt_pic_error replaces it when
        // loading fails.
        Glide.with(context).load(url).listener(new PageLoadListener(this, loadingLayout, pl)).error(R.drawable.pt_pic_error).override(DeviceInfo.screenWidth, DeviceInfo.screenHeight).into(iv);

        // The page is both added to the container and returned; the returned view is the key that
        // destroyItem removes and isViewFromObject compares against.
        container.addView(page, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((HackyViewPager) container).removeView((View) object);
    }

    public int getCount() {
        return allItems.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0.equals(arg1);
    }


}
