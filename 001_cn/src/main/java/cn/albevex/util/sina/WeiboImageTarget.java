/*
 * Glide target that passes one loaded bitmap to an RxJava emitter and then completes it, feeding
 * the image step of the share flow.
 */
package cn.albevex.util.sina;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;

import cn.albevex.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import io.reactivex.ObservableEmitter;

class WeiboImageTarget extends SimpleTarget<Bitmap> {
    final Activity activity;
    final ObservableEmitter emitter;

    WeiboImageTarget(WeiboShareHelper weiboShareHelper, int width, int height, ObservableEmitter emitter, Activity activity) {
        super(width, height);
        this.emitter = emitter;
        this.activity = activity;
    }

    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) {
        // On a load failure a bundled drawable is emitted instead, so the subscriber still gets an
        // image and the share goes ahead; the request is then cleared from Glide.
        final Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.share_bmp_weibo);
        emitter.onNext(bitmap);
        emitter.onComplete();

        Glide.clear(this);
    }

    @Override
    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
        emitter.onNext(resource);
        emitter.onComplete();
    }
}
