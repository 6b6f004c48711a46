/*
 * Static helpers that load an image URL into an ImageView through Glide, differing in placeholder
 * and error drawables, fade-in and bitmap transformations. Most overloads end in the
 * seven-argument loadImage, which attaches a GlideRequestListener and prints any exception instead
 * of throwing. loadImageCrossFade, the float-radius loadImageWithError and the width-and-radius
 * loadImage build their own requests, with neither the listener nor the exception handling.
 */
package cn.albevex.http;

import android.content.Context;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import cn.albevex.activity.R;
import cn.albevex.http.view.RadiusTransform;
import cn.albevex.http.view.RoundedSquareTransformation;
import cn.albevex.util.AnimationUtil;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class ImageLoader {

    public static void loadImage(Context context, ImageView imageView, String imgUrl, boolean isFadeIn) {
        // Fade-in loads use the cover drawable for both placeholder and error.
        loadImage(context, imageView, imgUrl, R.drawable.cover, R.drawable.cover, isFadeIn);
    }

    public static void loadImage(Context context, ImageView imageView, String imgUrl) {
        loadImage(context, imageView, imgUrl, R.drawable.cover, R.drawable.cover, false,
                new RoundedSquareTransformation(context));
    }

    public static void loadImage(Context context, ImageView imageView, String imgUrl, float radius) {
        loadImage(context, imageView, imgUrl, R.drawable.cover, R.drawable.cover, false,
                new RoundedSquareTransformation(context, radius));
    }

    public static void loadImageWithError(Context context, ImageView imageView, String imgUrl) {
        loadImage(context, imageView, imgUrl, R.drawable.de_pic, R.drawable.pt_pic_error, false);
    }

    public static void loadImageWithError(Context context, ImageView imageView, String imgUrl, boolean isFadeIn) {
        loadImage(context, imageView, imgUrl, R.drawable.de_pic, R.drawable.pt_pic_error, isFadeIn);
    }

    public static void loadImage(Context context, ImageView imageView, String imgUrl, int defaultId) {
        loadImage(context, imageView, imgUrl, defaultId, defaultId, false);
    }

    public static void loadImage(Context context, ImageView imageView, String imgUrl, int defaultId, int errorId) {
        loadImage(context, imageView, imgUrl, defaultId, errorId, false);
    }

    public static void loadImage(Context context, ImageView imageView, String imgUrl, int defaultId, int errorId, boolean isFadeIn) {
        loadImage(context, imageView, imgUrl, defaultId, errorId, isFadeIn, null);
    }

    public static void loadImage(Context context, ImageView imageView, String imgUrl, int defaultId, int errorId, boolean isFadeIn, BitmapTransformation transformation) {

        try {
            DrawableTypeRequest<String> request = Glide.with(context).load(imgUrl);
            GlideRequestListener listener = new GlideRequestListener(imageView);
            // Fade-in is checked first, so a transformation passed with isFadeIn true is ignored
            // and the image loads as a plain bitmap.
            if (isFadeIn) {
                request.asBitmap().animate(AnimationUtil.createFadeInAnimation()).listener(listener).placeholder(defaultId).error(errorId).into(imageView);
            } else if (transformation != null) {
                request.bitmapTransform(transformation).listener(listener).placeholder(defaultId).error(errorId).into(imageView);
            } else {
                request.listener(listener).placeholder(defaultId).error(errorId).into(imageView);
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The two int zeros bind to the defaultId/errorId overload rather than the width/radius one,
     * so this uses the listener path with drawable ids of 0.
     */
    public static void loadImageDefault(Context context, ImageView imageView, String uri) {
        loadImage(context, imageView, uri, 0, 0);
    }

    public static void loadImageCrossFade(Context context, ImageView imageView, String uri) {
        Glide.with(context).load(uri).crossFade().into(imageView);
    }

    public static void loadImageWithError(Context context, ImageView imageView, String uri, int width) {
        // A radius of 0.0F takes the untransformed branch of the width overload.
        loadImage(context, imageView, uri, width, 0.0F);
    }

    public static void loadImage(Context context, ImageView imageView, String imgUrl, int width, float radius) {
        // A width of zero or less falls back to the screen width, and the override is always
        // square; e.g. width 0 on a 1080-pixel-wide screen decodes to 1080 by 1080.
        if (width <= 0) {
            DisplayMetrics metrics = new DisplayMetrics();
            metrics = context.getApplicationContext().getResources().getDisplayMetrics();
            width = metrics.widthPixels;
        }
        // Only a positive radius adds RadiusTransform; both branches use the de_pic placeholder
        // and pt_pic_error error drawables.
        if (radius > 0) {
            Glide.with(context).load(imgUrl)
                    .placeholder(R.drawable.de_pic).error(R.drawable.pt_pic_error)
                    .transform(new RadiusTransform(context, radius))
                    .override(width, width)
                    .into(imageView);
        } else {
            Glide.with(context).load(imgUrl)
                    .placeholder(R.drawable.de_pic)
                    .error(R.drawable.pt_pic_error)
                    .override(width, width)
                    .into(imageView);
        }
    }

    /**
     * Unlike the int-width overload of the same name, this one loads as a bitmap with
     * RoundedSquareTransformation and uses the cover drawable for both states.
     */
    public static void loadImageWithError(Context context, ImageView imageView, String uri, float radius) {
        Glide.with(context).load(uri).asBitmap().transform(new RoundedSquareTransformation(context, radius))
                .placeholder(R.drawable.cover)
                .error(R.drawable.cover)
                .into(imageView);
    }

}
