/*
 * Glide target for one banner page that receives the decoded drawable without drawing it. When a
 * non-null drawable arrives, showImage starts a second Glide request for the same URL, using the
 * owning BannerView's context, straight into the page's ImageView. That second request is what
 * puts the image on screen.
 */
package cn.albevex.ad.banner;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

class BannerImageTarget extends SimpleTarget
        {
            final BannerView.BannerPagerAdapter pagerAdapter;
            private final String url;
            private final ImageView imageView;
            BannerImageTarget(BannerView.BannerPagerAdapter pagerAdapter,String url,ImageView imageView){
                this.pagerAdapter = pagerAdapter;
                this.url = url;
                this.imageView = imageView;
            }

                @Override
                public void onResourceReady(Object resource, GlideAnimation glideAnimation) {
                    showImage((GlideDrawable)resource,glideAnimation);
                }

                public void showImage(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {

                    if (resource != null) {
                        Glide.with(pagerAdapter.owner.context).load(url).into(imageView);
                    }
                }
            }
