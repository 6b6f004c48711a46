/*
 * Static helpers that start Glide image loads into ImageViews with chosen placeholder, error,
 * size, transformation, animation and caching options. Most helpers narrow down to
 * loadTransformed, loadResourceTransformed or loadWithTransformation, which share one shape. In
 * that shape an animated load decodes as a bitmap with a fade-in and ignores the transformation;
 * otherwise the transformation is applied when one is given. Other helpers build their own Glide
 * chains for GIF timing, cache signatures, full-size bitmaps and preloading. The static
 * signatureKey is shared by every loadWithSignature call.
 */
package cn.albevex.http;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import cn.albevex.activity.R;
import cn.albevex.http.view.AvatarTransform;
import cn.albevex.http.view.BlurTransformation;
import cn.albevex.http.view.CropTransformation;
import cn.albevex.http.view.RoundedSquareTransformation;
import cn.albevex.util.AnimationUtil;
import cn.albevex.util.StringUtil;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.ViewTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.signature.StringSignature;

/**
 * 图片加载类，使用Glide直接加载图片
 */
public class ImageLoader {
    /**
     * Last signature used by loadWithSignature; a new value makes Glide treat the same URL as a
     * new cache entry.
     */
    public static String signatureKey; //签名信息，每次变化时，可强制更新图片

    public static void loadCircle(Context context, ImageView iv, String url) {
        // A null context returns without loading; only this method and loadQuietly check the
        // context.
        if (context == null) {
            return;
        }
        loadWithTransformation(context, iv, url, 2131233171, 2131233171,
        		false, new AvatarTransform(context));
    }

    /**
     * 没有占位图
     */
    public static void loadQuietly(Context context, ImageView iv, String url) {
        if (context == null) {
            return;
        }
        // Errors during request setup are printed and swallowed, and no placeholder is shown while
        // loading.
        try {
            Glide.with(context).load(url).error(2131233171).into(iv);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void loadGifAndNotify(Context context, ImageView iv, int id, final Handler handler) {
        // Source data is cached on disk and animation is off; the target is built with a loop
        // count of 1, so the GIF plays once.
        Glide.with(context).load(id).placeholder(2131231059).error(2131231059).diskCacheStrategy(DiskCacheStrategy.SOURCE).dontAnimate().listener(new RequestListener<Integer, GlideDrawable>() {

            public boolean onResourceReady(GlideDrawable resource, Integer integ, Target<GlideDrawable> target,
                    boolean bool1, boolean bool2) {
                GifDrawable drawble = (GifDrawable) resource;
                GifDecoder decoder = drawble.getDecoder();
                // Adds up the frame delays in milliseconds; for example, 10 frames of 100 ms each
                // post message 0 after 1000 ms, when the single pass has finished.
                int time = 0;
                for (int i = 0; i < drawble.getFrameCount(); i++) {
                    time += decoder.getDelay(i);
                }
                // 整个GIF播放完毕后发送消息
                handler.sendEmptyMessageDelayed(0, time);
                // Returning false lets Glide still put the drawable on the target.
                return false;
            }

            public boolean onException(Exception arg0, Integer arg1, Target<GlideDrawable> arg2, boolean arg3) {
                return false;
            }
        }).into(new GlideDrawableImageViewTarget(iv, 1));
    }

    public static void loadResourceId(Context context, ImageView iv, int resId) {
        Glide.with(context).load(resId).placeholder(2131231059).error(2131231059).diskCacheStrategy(DiskCacheStrategy.SOURCE).dontAnimate().into(iv);
    }

    public static void loadResourceRounded(Context context, ImageView iv, int resId, float cornorRadius) {
        // A radius of exactly -1 means no rounding; any other value builds a CropTransformation.
        loadResourceTransformed(context, iv, resId, 2131231059, 2131231059,
                false, (-1.0f == cornorRadius) ? null : new CropTransformation(context, cornorRadius));
    }

    public static void loadRoundedSized(Context context, ImageView iv, String url, int size, float cornorRadius) {
        // A size of 0 or less falls back to the screen width in pixels, and override makes the
        // request square; size 0 on a 1080-pixel-wide screen loads 1080 by 1080.
        int width = size;
        if(width<=0) {
            DisplayMetrics dm = new DisplayMetrics();
            dm = context.getApplicationContext().getResources().getDisplayMetrics();
            width = dm.widthPixels;
        }
        // A radius of 0 or less skips the crop transformation.
        if (cornorRadius > 0) {
            Glide.with(context).load(url).placeholder(2131231069).error(2131233261)
                    .transform(new CropTransformation(context, cornorRadius)).override(width, width).into(iv);
        } else {
            Glide.with(context).load(url).placeholder(2131231069)
                    .error(2131233261).override(width, width).into(iv);
        }
    }

    public static void loadSimple(Context context, ImageView iv, String url) {
        loadBitmapDefault(context, iv, url, false);
    }

    public static void loadThumbnail(Context context, ImageView iv, String url) {
        // Decodes at 100 by 100 pixels, with no placeholder or error drawable set.
        Glide.with(context).load(url).override(100, 100).into(iv);
    }

    public static void loadNoPlaceholder(Context context, ImageView iv, String url) {
        loadWithPlaceholderAnimate(context, iv, url, 0, 0, false);
    }

    public static void loadAnimated(Context context, ImageView iv, String url, boolean animated) {
        loadWithPlaceholderAnimate(context, iv, url, 2131231059, 2131231059, animated);
    }

    public static void loadCrossFade(Context context, ImageView iv, String url) {
        Glide.with(context).load(url)
                .crossFade()
                .into(iv);
    }

    public static void loadWithSize(Context context, ImageView iv, String url, int size) {
        // Radius 0 means loadRoundedSized adds no crop.
        loadRoundedSized(context, iv, url, size, 0.0f);
    }

    public static void loadWithDefault(Context context, ImageView iv, String url) {
        loadWithPlaceholderAnimate(context, iv, url, 2131231069, 2131233261, false);
    }

    public static void loadWithSquareSize(Context context, ImageView iv, String url, int placeholder) {
        // No size is applied; the one id serves as both placeholder and error.
        loadWithPlaceholderAnimate(context, iv, url, placeholder, placeholder, false);
    }

    public static void loadWithDefaultAnimate(Context context, ImageView iv, String url,
            boolean animated) {
        loadWithPlaceholderAnimate(context, iv, url, 2131231069, 2131233261, animated);
    }

    public static void loadWithPlaceholderAndError(Context context, ImageView iv, String url,
            int placeholder, int error) {
        loadWithPlaceholderAnimate(context, iv, url, placeholder, error, false);
    }

    public static void loadWithPlaceholderAnimate(Context context, ImageView iv, String url,
            int placeholder, int error, boolean animated) {
        loadTransformed(context, iv, url, placeholder, error, animated, null);
    }

    public static void loadTransformed(Context context, final ImageView iv, String url,
            int placeholder, int error, boolean animated, BitmapTransformation bitmapTransformation) {
        // Glide setup exceptions are printed and swallowed, so a load that fails to start leaves
        // the view unchanged.
        try {
            DrawableTypeRequest<String> drawableRequest = Glide
                    .with(context).load(url);
            // Every branch attaches a GlideRequestListener bound to the view.
            RequestListener listener = new GlideRequestListener(iv);

            // The animated branch decodes to a bitmap with a fade-in and never applies
            // bitmapTransformation.
            if (animated) {
                drawableRequest.asBitmap()
                        .animate(AnimationUtil.createFadeInAnimation())
                        .listener(listener)
                        .placeholder(placeholder).error(error).into(iv);
            } else {

                if (null != bitmapTransformation) {
                    drawableRequest
                            .bitmapTransform(bitmapTransformation)
                            .listener(listener)
                            .placeholder(placeholder).error(error).into(iv);
                } else {
                    drawableRequest.listener(listener).placeholder(placeholder)
                            .error(error).into(iv);
                }

            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void loadResourceTransformed(Context context, final ImageView iv, int resId,
            int placeholder, int error, boolean animated, BitmapTransformation bitmapTransformation) {
        // Same branches and error handling as loadTransformed, but loads a drawable resource id.
        try {
            DrawableTypeRequest<Integer> drawableRequest = Glide
                    .with(context).load(Integer.valueOf(resId));
            RequestListener listener = new GlideRequestListener(iv);

            if (animated) {
                drawableRequest.asBitmap()
                        .animate(AnimationUtil.createFadeInAnimation())
                        .listener(listener)
                        .placeholder(placeholder).error(error).into(iv);
            } else {

                if (null != bitmapTransformation) {
                    drawableRequest
                            .bitmapTransform(bitmapTransformation)
                            .listener(listener)
                            .placeholder(placeholder).error(error).into(iv);
                } else {
                    drawableRequest.listener(listener).placeholder(placeholder)
                            .error(error).into(iv);
                }

            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void loadWithTransformation(Context context, final ImageView iv, String url,
            int placeholder, int error, boolean animated, Transformation transformation) {
        // Same as loadTransformed but accepts any Transformation; loadCircle passes an
        // AvatarTransform here.
        try {
            DrawableTypeRequest<String> drawableRequest = Glide
                    .with(context).load(url);

            RequestListener listener = new GlideRequestListener(iv);

            if (animated) {
                drawableRequest.asBitmap()
                        .animate(AnimationUtil.createFadeInAnimation())
                        .listener(listener)
                        .placeholder(placeholder).error(error).into(iv);
            } else {

                if (null != transformation) {
                    drawableRequest
                            .bitmapTransform(transformation)
                            .listener(listener)
                            .placeholder(placeholder).error(error).into(iv);
                } else {
                    drawableRequest.listener(listener).placeholder(placeholder)
                            .error(error).into(iv);
                }

            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void loadCircleDefault(Context context, final ImageView iv, String url) {
        // Identical to loadCircleWithDefault, with one id for both placeholder and error.
        loadTransformed(context, iv, url, 2131231059, 2131231059,
                false, new CropTransformation(context));
    }

    public static void loadRoundedBitmap(Context context, final ImageView iv, String url, float cornorRadius) {
        // A bitmap-only load with the crop applied at the given radius.
        Glide.with(context)
        .load(url)
        .asBitmap()
        .transform(new CropTransformation(context, cornorRadius))
        .placeholder(2131231059)
        .error(2131231059)
        .into(iv);
    }

    public static void loadRoundedRect(Context context, String url,final ImageView iv) {
              // Corner radius is half the pixel size of the dimension resource, and source data is
              // cached on disk.
              Glide.with(context).load(url).transform(new CropTransformation(context, context.getResources().getDimensionPixelSize(
                2131165460) / 2)).placeholder(2131233171).error(
                2131233171).dontAnimate().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(
                iv);
    }

    public static void loadWithSignature(Context context, String url, final ImageView iv,String key) {
        // A blank key is replaced by the current time in milliseconds, so each such call gets a
        // new signature and misses the cached image.
        signatureKey = key;
        if(StringUtil.isBlank(key)){
            signatureKey = String.valueOf(System.currentTimeMillis());
        }
        Glide.with(context).load(url).transform(
                new CropTransformation(context, context.getResources().getDimensionPixelSize(
                        2131165460) / 2)).dontAnimate().signature(new StringSignature(
                signatureKey)).into(
                new SimpleTarget<GlideDrawable>() {
                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                        // The drawable is set on the view directly; the fallback resource is set
                        // only when a null resource arrives, and no placeholder is shown
                        // meanwhile.
                        if(resource!=null){
                            iv.setImageDrawable(resource);
                        }else{
                            iv.setImageResource(2131233171);
                        }

                    }
                });
    }

    public static void loadBlurred(Context context, String url,final ImageView iv) {
        // Blurred, with one id for placeholder and error and source data cached on disk.
        Glide.with(context).load(url).
                transform(new BlurTransformation(context)).placeholder(
                2131233171).error(
                2131233171).dontAnimate().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(
                iv);
    }

    public static void loadCircleWithDefault(Context context, ImageView iv, String url) {
        loadTransformed(context, iv, url, 2131231059, 2131231059,
                false, new CropTransformation(context));
    }

    public static void loadRoundedWithPlaceholder(Context context, ImageView iv, String url, int placeholder, float cornerRadius) {
        // A radius of exactly -1 means no rounding.
        loadTransformed(context, iv, url, placeholder, placeholder,
                false, (-1.0f == cornerRadius) ? null : new CropTransformation(context, cornerRadius));
    }

    public static void loadRoundedOrNull(Context context, ImageView iv, String url, float cornorRadius) {
        loadTransformed(context, iv, url, 2131231059, 2131231059,
                false, (-1.0f == cornorRadius) ? null : new CropTransformation(context, cornorRadius));
    }

    public static void loadBitmap(Context context, final ImageView iv, String url, int placeholder, boolean hasPreview) {
        if(hasPreview){
            // Only the decoded bitmap reaches iv here. The target handles only
            // onResourceReady, so the placeholder and error set above are not shown on the view.
            Glide.with(context).load(url).asBitmap()
            .placeholder(placeholder)
            .error(placeholder)
            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
            .into(
                    new ViewTarget<ImageView, Bitmap>(iv) {
                        @Override
                        public void getSize(SizeReadyCallback cb) {
                            // SIZE_ORIGINAL asks Glide for the image at its own pixel size, not
                            // the view's size.
                            cb.onSizeReady(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
                        }

                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            iv.setImageBitmap(resource);
                        }
                    });
        }else{
            // Without the preview path, the standard view target sizes to the view and shows the
            // placeholder and error drawables.
            Glide.with(context)
            .load(url)
            .placeholder(placeholder)
            .error(placeholder)
            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
            .into(iv);
        }
    }

    public static void loadBitmapDefault(Context context, final ImageView iv, String url, boolean hasPreview) {
        loadBitmap(context, iv, url, 2131231059, hasPreview);
    }

    /**
     * 预加载bitmap
     * @param context
     * @param url
     */
    public static void preloadBitmap(Context context, String url) {
        // Fetches the source and caches it on disk; the empty callback discards the decoded
        // bitmap.
        Glide.with(context).load(url).asBitmap()
            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
            .into(
                    new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        }
                    });
    }

    // The names the callers of the other copy of this class use.

    public static void loadImage(Context context, ImageView imageView, String imgUrl) {
        // Cover drawable for both placeholder and error, with a RoundedSquareTransformation built
        // with no radius argument.
        loadTransformed(context, imageView, imgUrl, R.drawable.cover, R.drawable.cover, false,
                new RoundedSquareTransformation(context));
    }

    /**
     * The fade-in path decodes to a bitmap and applies no transformation.
     */
    public static void loadImage(Context context, ImageView imageView, String imgUrl, boolean isFadeIn) {
        loadTransformed(context, imageView, imgUrl, R.drawable.cover, R.drawable.cover, isFadeIn, null);
    }

    /**
     * Overload choice rests on the literal type: loadImage(ctx, iv, url, 5) picks the int
     * defaultId version, while loadImage(ctx, iv, url, 5f) picks this radius one.
     */
    public static void loadImage(Context context, ImageView imageView, String imgUrl, float radius) {
        loadTransformed(context, imageView, imgUrl, R.drawable.cover, R.drawable.cover, false,
                new RoundedSquareTransformation(context, radius));
    }

    public static void loadImage(Context context, ImageView imageView, String imgUrl, int defaultId) {
        loadTransformed(context, imageView, imgUrl, defaultId, defaultId, false, null);
    }

    public static void loadImage(Context context, ImageView imageView, String imgUrl, int defaultId, int errorId) {
        loadTransformed(context, imageView, imgUrl, defaultId, errorId, false, null);
    }

    public static void loadImage(Context context, ImageView imageView, String imgUrl, int defaultId, int errorId, boolean isFadeIn) {
        loadTransformed(context, imageView, imgUrl, defaultId, errorId, isFadeIn, null);
    }

    public static void loadImage(Context context, ImageView imageView, String imgUrl, int defaultId, int errorId, boolean isFadeIn, BitmapTransformation transformation) {
        loadTransformed(context, imageView, imgUrl, defaultId, errorId, isFadeIn, transformation);
    }

    /** A square of width pixels (the screen width when 0 or less), rounded when radius is above 0. */
    public static void loadImage(Context context, ImageView imageView, String imgUrl, int width, float radius) {
        // Example: width 0 with radius 8 on a 720-pixel-wide screen loads a 720 by 720 image
        // cropped at radius 8.
        if (width <= 0) {
            width = context.getApplicationContext().getResources().getDisplayMetrics().widthPixels;
        }
        DrawableTypeRequest<String> request = Glide.with(context).load(imgUrl);
        if (radius > 0) {
            request.transform(new CropTransformation(context, radius));
        }
        request.placeholder(R.drawable.de_pic).error(R.drawable.pt_pic_error).override(width, width).into(imageView);
    }

    public static void loadImageWithError(Context context, ImageView imageView, String imgUrl) {
        loadTransformed(context, imageView, imgUrl, R.drawable.de_pic, R.drawable.pt_pic_error, false, null);
    }

    public static void loadImageWithError(Context context, ImageView imageView, String imgUrl, boolean isFadeIn) {
        loadTransformed(context, imageView, imgUrl, R.drawable.de_pic, R.drawable.pt_pic_error, isFadeIn, null);
    }

    /** An int picks the width variant with radius 0, so no rounding is applied. */
    public static void loadImageWithError(Context context, ImageView imageView, String uri, int width) {
        loadImage(context, imageView, uri, width, 0.0F);
    }

    public static void loadImageWithError(Context context, ImageView imageView, String uri, float radius) {
        // Bitmap decode with a RoundedSquareTransformation at the given radius and the cover
        // drawable for both loading and error.
        Glide.with(context).load(uri).asBitmap().transform(new RoundedSquareTransformation(context, radius))
                .placeholder(R.drawable.cover).error(R.drawable.cover).into(imageView);
    }

    public static void loadImageDefault(Context context, ImageView imageView, String uri) {
        // Ids of 0 are passed for both placeholder and error.
        loadTransformed(context, imageView, uri, 0, 0, false, null);
    }

    public static void loadImageCrossFade(Context context, ImageView imageView, String uri) {
        // Delegates to loadCrossFade, which sets no placeholder or error drawable.
        loadCrossFade(context, imageView, uri);
    }
}
