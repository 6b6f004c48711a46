/*
 * A single banner page that loads one picture with Glide, scales its height to the screen width
 * while keeping its aspect ratio, and reports the height it settles on. The screen width and a
 * 50dp fallback height are measured once at construction. On load, the request listener sizes the
 * image view and reports the height, then returns false so the simple target still sets the
 * drawable. The height never drops below bannerImageHeight, so the seed height and the callback
 * must be set before setImageUrl, because a picture already in memory can report during that call.
 */
package cn.albevex.ad.banner.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.albevex.ad.banner.LayoutIds;
import cn.albevex.ad.banner.ViewIds;
import cn.albevex.ad.banner.view.listener.OnBannerPageListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;

public class BannerImageView extends FrameLayout {
    private ImageView imageView;
    private ImageView flagView;
    public OnBannerPageListener imageLoadCallback;

    private Context context;
    private RequestManager glideManager;
    private int bannerImageHeight;
    private int defaultHeight;
    private int screenWidth;

    public BannerImageView(@NonNull Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        glideManager = Glide.with(context);
        screenWidth = getScreenWidth(context);
        // For example, at density 3 this gives (50 * 3) + 0.5 = 150.5, which truncates to 150 px.
        defaultHeight = dpToPx(context, 50F);
        inflate(context, LayoutIds.layout_banner_image, this);

        imageView = (ImageView) findViewById(ViewIds.image);
        flagView = (ImageView) findViewById(ViewIds.image_flag);
    }

    public int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel instead of
        // truncating them.
        return (int) ((dp * density) + 0.5f);
    }


    /**
     * Draws the drawable at its intrinsic size onto a new bitmap, so only the picture's natural
     * width and height are read from the result here.
     */
    public Bitmap toBitmap(Drawable drawable) {
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        // Opaque drawables get RGB_565, which uses fewer bytes per pixel; any other opacity keeps
        // an alpha channel with ARGB_8888.
        Bitmap bitmap = Bitmap.createBitmap(width, height, drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    public int getScreenWidth(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    public void setBannerImageHeight(int height) {
        this.bannerImageHeight = height;
    }

    public void setFlagUrl(String flagUrl) {
        // A null or empty flag URL leaves the flag view as it was inflated.
        if (!TextUtils.isEmpty(flagUrl)) {
            Glide.with(context).load(flagUrl).into(flagView);
        }
    }

    public void setImageLoadCallBack(OnBannerPageListener callback) {
        imageLoadCallback = callback;
    }

    public void setImageUrl(final String url) {
        glideManager.load(url).listener(new RequestListener<String, GlideDrawable>() {
            @Override
            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                // Returning false leaves Glide's own error handling in place, and no height is
                // reported for a failed page.
                return false;
            }

            @Override
            public boolean onResourceReady(GlideDrawable glideDrawable, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                if (glideDrawable != null) {
                    Bitmap bitmap = toBitmap(glideDrawable);
                    if (bitmap != null && screenWidth > 0) {
                        // Multiplies before dividing so integer math keeps precision. For example,
                        // a 750x300 picture on a 1080 px screen gives 1080 * 300 / 750 = 432.
                        int imageHeight = screenWidth * bitmap.getHeight() / bitmap.getWidth();
                        // Keeps the height from ever shrinking: a taller picture raises
                        // bannerImageHeight, while a shorter one is stretched to the height
                        // already held.
                        if (imageHeight > bannerImageHeight) {
                            bannerImageHeight = imageHeight;
                            layoutParams.height = imageHeight;
                        } else {
                            layoutParams.height = bannerImageHeight;
                        }
                    } else {
                        // When there is no bitmap or no screen width, the page falls back to the
                        // 50dp default, and this also resets the stored height to that default.
                        layoutParams.height = defaultHeight;
                        bannerImageHeight = defaultHeight;
                    }
                    imageView.setLayoutParams(layoutParams);

                    if (imageLoadCallback != null) {
                        imageLoadCallback.onPageChanged(bannerImageHeight);
                    }
                }
                // False lets Glide go on to deliver the drawable to the target below.
                return false;
            }
        }).into(new SimpleTarget<GlideDrawable>() {
            @Override
            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                if (resource != null) {
                    imageView.setImageDrawable(resource);
                } else {
                    // With no resource, the page starts a fresh load of the same URL straight into
                    // the image view.
                    Glide.with(context).load(url).into(imageView);
                }
            }
        });
    }
}
