/*
 * Pages full-screen zoomable images: each page inflates a layout holding a PhotoView, a loading
 * view and a circular progress, then loads the path at that position with Glide. In local mode the
 * path is loaded as a File and both indicators are hidden at once. Otherwise the path is fetched
 * as a URL with the source data kept in Glide's disk cache, both indicators are hidden when
 * loading finishes or fails, and default_bg is shown on failure. The page count comes from
 * pageList while the paths come from urls, so urls needs at least as many entries as pageList.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.albevex.R;
import cn.albevex.view.HackyViewPager;
import cn.albevex.view.progress.CircularProgress;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.io.File;
import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class ImagePagerAdapter extends PagerAdapter {


    private List<String> pageList;

    private LayoutInflater inflater;

    private List<String> urls;

    Context context;


    /**
     * tap listener
     */
    private PhotoViewAttacher.OnViewTapListener tapListener;

    private boolean isLocal;

    /**
     * Runs the four-argument constructor first, which leaves isLocal false, then sets the local
     * flag.
     */
    public ImagePagerAdapter(Context context, List<String> pageList, List<String> urls, boolean isLocal, PhotoViewAttacher.OnViewTapListener tapListener) {
        this(context, pageList, urls, tapListener);
        this.isLocal = isLocal;
    }

    public ImagePagerAdapter(Context context, List<String> pageList, List<String> urls, PhotoViewAttacher.OnViewTapListener tapListener) {

        this.pageList = pageList;

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);

        this.context = context;

        this.tapListener = tapListener;
        this.urls = urls;
    }


    @Override
    public View instantiateItem(ViewGroup container, int position) {

        final View imageLayout = inflater.inflate(R.layout.view_resource_trantar, container, false);

        String path = urls.get(position);
        final View loading = imageLayout.findViewById(R.id.official);
        final PhotoView imageView = (PhotoView) imageLayout.findViewById(R.id.image);
        // Every page shares the one tap listener passed to the constructor.
        imageView.setOnViewTapListener(tapListener);
        final CircularProgress progress = (CircularProgress) imageLayout.findViewById(R.id.progress);

        if (isLocal) {
            loading.setVisibility(View.GONE);
            progress.setVisibility(View.GONE);
            Glide.with(context).load(new File(path)).into(imageView);
        } else {
            Glide.with(context).load(path).diskCacheStrategy(DiskCacheStrategy.SOURCE).listener(new RequestListener<String, GlideDrawable>() {

                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                            loading.setVisibility(View.GONE);
                            progress.setVisibility(View.GONE);
                            // Returning false leaves Glide's default handling in place, so the
                            // error drawable or the loaded image is still set on the view.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target,
                                                       boolean isFromMemoryCache, boolean isFirstResource) {
                            loading.setVisibility(View.GONE);
                            progress.setVisibility(View.GONE);
                            return false;
                        }
                    })
                    .error(R.drawable.default_bg)
                    .into(imageView);
        }
        // The inflated page is both added to the container and returned as the page key, which
        // isViewFromObject then matches by equality.
        container.addView(imageLayout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        return imageLayout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((HackyViewPager) container).removeView((View) object);
    }

    @Override
    public int getCount() {
        return pageList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

}
