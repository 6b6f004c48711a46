/*
 * Builds a Weibo share message for a weakly held activity and sends it. share sets the text part
 * at once, then gets one bitmap through an RxJava Observable and turns it into the image part. The
 * bitmap comes from a drawable resource, from a URL loaded by Glide, or from a default drawable.
 * On completion or error, the message goes out once SDK registration has succeeded. The SDK's
 * answer comes back through handleShareResult, and dispose ends the image subscription.
 */
package cn.albevex.util.sina;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;

import cn.albevex.R;
import cn.albevex.bean.ShareContent;
import cn.albevex.util.StringUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.common.UiError;
import com.sina.weibo.sdk.openapi.IWBAPI;
import com.sina.weibo.sdk.openapi.SdkListener;
import com.sina.weibo.sdk.share.WbShareCallback;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;

public class WeiboShareHelper {

    /**
     * Receives the share outcome decoded by handleShareResult; onError gets the SDK's error code
     * and message.
     */
    public interface ShareListener {
        void onCancel();
        void onComplete();
        void onError(int errorCode, String errorMessage);
    }

    private final IWBAPI wbApi;
    private final WeakReference<Activity> activityRef;
    /**
     * Set when share subscribes to its image Observable; null until then.
     */
    private Disposable disposable;

    public WeiboShareHelper(Activity activity) {
        this.wbApi = WeiboSdkInitializer.createApi(activity);

        activityRef = new WeakReference<>(activity);
    }

    private void sendMessage(@NonNull final Activity activity, @NonNull WeiboMultiMessage message) {
        wbApi.shareMessage(activity, message, true);
    }

    private byte[] compressToJpeg(Bitmap bitmap) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        // Quality 100 keeps JPEG loss to a minimum; size is reduced by scaling the bitmap
        // beforehand rather than by lowering quality.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);

        byte[] bytes = outputStream.toByteArray();
        try {
            outputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bytes;
    }


    private ImageObject buildImageObject(Bitmap bitmap) {
        final ImageObject imageObject = new ImageObject();

        // 发送 thumbData 时，不能超过 32 KB
        if (bitmap.getByteCount() > 32 * 1024) {
            // getByteCount is the raw pixel size, e.g. 4 bytes per pixel for ARGB_8888, so both
            // limits are checked and met on raw bytes before JPEG compression.
            imageObject.thumbData = compressToJpeg(scaleBitmap(bitmap, 32 * 1024));
        }

        // 发送 imageData 时，不能超过 2 MB
        imageObject.imageData = compressToJpeg(scaleBitmap(bitmap, 2 * 1024 * 1024));

        return imageObject;
    }

    private String buildShareText(ShareContent shareContent) {
        // Title and URL are joined with no separator, e.g. title "Read" and URL "/p/1" give
        // "Read/p/1".
        return shareContent.getTitle() + shareContent.getURL();
    }

    private TextObject buildTextObject(String content) {
        final TextObject textObject = new TextObject();
        textObject.text = content;
        return textObject;
    }

    private Bitmap scaleBitmap(Bitmap srcBitmap, int maxSize) {
        final int srcBytes = srcBitmap.getByteCount();
        final int srcWidth = srcBitmap.getWidth();
        final int srcHeight = srcBitmap.getHeight();

        final Bitmap dstBitmap;

        if (srcBytes > maxSize) {
            // Both sides shrink by the square root of the byte ratio, so the pixel count, and with
            // it the byte count, falls to about maxSize. Example: a 1000x1000 ARGB_8888 bitmap is
            // 4,000,000 bytes; with maxSize 2,097,152 the ratio is about 1.907 and the scale about
            // 1.381, giving 724x724, or 2,096,704 bytes.
            double scale = Math.sqrt(((double) srcBytes) / maxSize);
            dstBitmap = Bitmap.createScaledBitmap(srcBitmap, (int) (srcWidth / scale), (int) (srcHeight / scale), true);
        } else {
            dstBitmap = Bitmap.createBitmap(srcBitmap);
        }

        return dstBitmap;
    }

    private void sendWhenReady(final WeiboMultiMessage message) {
        // If the activity is gone, the message is dropped unsent.
        final Activity activity = activityRef.get();
        if (activity == null) {
            return;
        }

        // Sending waits for SDK registration; if registration fails or is already pending, nothing
        // is sent.
        WeiboSdkInitializer.initSdk(activity, wbApi, new SdkListener() {
            @Override
            public void onInitSuccess() {
                sendMessage(activity, message);
            }

            @Override
            public void onInitFailure(Exception e) {
            }
        });
    }

    /**
     * @see IWBAPI#isWBAppInstalled()
     */
    public boolean isWbAppInstalled() {
        return wbApi.isWBAppInstalled();
    }

    public void handleShareResult(final Intent intent, final ShareListener listener) {
        wbApi.doResultIntent(intent, new WbShareCallback() {
            @Override
            public void onComplete() {
                listener.onComplete();
            }

            @Override
            public void onError(UiError uiError) {
                listener.onError(uiError.errorCode, uiError.errorMessage);
            }

            @Override
            public void onCancel() {
                listener.onCancel();
            }
        });
    }

    public void dispose() {
        if (disposable != null) {
            disposable.dispose();
        }
    }

    public void share(final ShareContent shareContent) {
        final WeiboMultiMessage message = new WeiboMultiMessage();

        // An empty title leaves the message with no text part, even when a URL is present.
        if (!StringUtil.isEmpty(shareContent.getTitle())) {
            message.textObject = buildTextObject(buildShareText(shareContent));
        }

        // Runs at subscribe time on the subscribing thread, since no scheduler is set.
        final Observable<Bitmap> bitmapObservable = Observable.create((ObservableOnSubscribe<Bitmap>) emitter -> {
            final Activity activity = activityRef.get();
            if (activity == null) {
                // Completing here leads to sendWhenReady, which also stops because the activity is
                // gone.
                emitter.onComplete();
                return;
            }

            // A positive resource id takes priority over the URL; zero or a negative value means
            // there is no resource.
            if (shareContent.getPicResource() > 0) {
                emitter.onNext(BitmapFactory.decodeResource(activity.getResources(), shareContent.getPicResource()));
                emitter.onComplete();
            } else if (!StringUtil.isEmpty(shareContent.getPicUrl())) {
                // http 图片只请求 200x200 的缩略图，其他图片按原始尺寸加载
                int width = Target.SIZE_ORIGINAL;
                int height = Target.SIZE_ORIGINAL;
                if (shareContent.getPicUrl().startsWith("http")) {
                    width = 200;
                    height = 200;
                }

                final SimpleTarget<Bitmap> target = new WeiboImageTarget(this, width, height, emitter, activity);
                // Glide delivers the result to the target later, and the target then emits and
                // completes.
                Glide.with(activity).load(shareContent.getPicUrl()).asBitmap().into(target);
            } else {
                // With neither a resource nor a URL, a bundled default drawable is shared.
                emitter.onNext(BitmapFactory.decodeResource(activity.getResources(), R.drawable.mb));
                emitter.onComplete();
            }
        });

        bitmapObservable.subscribe(new Observer<Bitmap>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                disposable = d;
            }

            @Override
            public void onNext(@NonNull Bitmap bitmap) {
                // Each source path emits one bitmap, so the image part is built once.
                message.imageObject = buildImageObject(bitmap);
            }

            @Override
            public void onError(@NonNull Throwable e) {
                // An exception while producing the bitmap still sends the message, with no image
                // if none arrived.
                sendWhenReady(message);
            }

            @Override
            public void onComplete() {
                sendWhenReady(message);
            }
        });
    }

}
