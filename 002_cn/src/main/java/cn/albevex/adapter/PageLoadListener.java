/*
 * Glide request listener for one photo page: once the image loads or fails, it hides that page's
 * loading layout and circular progress bar. The untyped callbacks cast the model to String and the
 * resource to GlideDrawable, then forward to the typed methods.
 */
package cn.albevex.adapter;

import android.view.View;

import cn.albevex.view.progress.CircularProgress;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

class PageLoadListener implements RequestListener {

    final PhotoPagerAdapter adapter;

    final View loadingView;
    final CircularProgress progressBar;

    PageLoadListener(PhotoPagerAdapter adapter, View view, CircularProgress progressBar) {
        this.adapter = adapter;
        loadingView = view;
        this.progressBar = progressBar;
    }

    @Override
    public boolean onException(Exception e, Object model, Target target, boolean isFirstResource) {
        return hideOnException(e, (String) model, target, isFirstResource);
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target target, boolean isFromMemoryCache, boolean isFirstResource) {
        return hideOnResourceReady((GlideDrawable) resource, (String) model, target, isFromMemoryCache, isFirstResource);
    }

    public boolean hideOnException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
        loadingView.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        // Returning false lets Glide go on with its own failure handling, so the error drawable
        // set on the request is shown.
        return false;
    }

    public boolean hideOnResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
        loadingView.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        // Returning false leaves it to Glide to put the loaded image into the target.
        return false;
    }


}
