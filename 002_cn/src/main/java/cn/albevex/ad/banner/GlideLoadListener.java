/*
 * Glide request listener for one banner page. Both callbacks return false, so Glide still goes on
 * to its target as usual. A failed load does nothing else. A non-null resource sets the banner's
 * height to bannerHeight, shows it, marks imageLoaded and reports the page's index to
 * loadListener.
 */
package cn.albevex.ad.banner;

import android.view.View;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

class GlideLoadListener implements RequestListener
        {
            final BannerView.BannerPagerAdapter pagerAdapter;
            private final int position;

            GlideLoadListener(BannerView.BannerPagerAdapter pagerAdapter,int position)
                    {
                        this.pagerAdapter = pagerAdapter;
                        this.position = position;
                    }

                @Override
                public boolean onException(Exception e, Object model, Target target, boolean isFirstResource)
                {return handleLoadFailed(e, (String)model, target, isFirstResource);}

                @Override
                public boolean onResourceReady(Object resource, Object model, Target target, boolean isFirstResource, boolean isFromMemoryCache)
                {return handleResourceReady((GlideDrawable) resource, (String) model, target, isFirstResource, isFromMemoryCache);}

                public boolean handleLoadFailed(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                    return false;
                }

                public boolean handleResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFirstResource, boolean isFromMemoryCache){
                    if(resource!=null){
                        if (pagerAdapter.owner.bannerView != null) {
                            // getLayoutParams is null until bannerView is added to a parent, so
                            // the banner must be attached before the first image arrives.
                            pagerAdapter.owner.bannerView.getLayoutParams().height = pagerAdapter.owner.bannerHeight;
                            pagerAdapter.owner.bannerView.setVisibility(View.VISIBLE);
                            pagerAdapter.owner.imageLoaded = true;
                        }

                        if (pagerAdapter.owner.loadListener != null) {
                            // Fires for every page whose image loads, not once per banner;
                            // position is the wrapped index into urls.
                            pagerAdapter.owner.loadListener.onBannerShown(position);
                        }
                    }
                    return false;
                }
            }
