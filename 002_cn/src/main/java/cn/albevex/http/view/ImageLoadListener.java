/*
 * Binds ImageLoader results to an HttpImageView. It shows the bitmap or a fallback drawable, and
 * when a fixed width is set it resizes the view to keep the aspect ratio. Images that arrived from
 * the network are faded in.
 */
package cn.albevex.http.view;

import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

class ImageLoadListener implements ImageLoader.ImageListener {
    final HttpImageView view;
    final boolean animate;

    ImageLoadListener(HttpImageView view, boolean animate) {
        this.view = view;
        this.animate = animate;
    }

    @Override
    public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
        // 立即返回的结果延后到消息队列中再处理
        if (isImmediate && animate) {
            // ImageLoadRunnable calls back with isImmediate set to false, so a cached bitmap is
            // also faded in.
            view.post(new ImageLoadRunnable(this, response));
        } else {
            view.loadState = 3;
            Bitmap bitmap = response.getBitmap();
            if (bitmap != null) {
                view.setImageBitmap(bitmap);
                if (view.fixedWidth > 0) {
                    // Height follows the bitmap's aspect ratio: a fixedWidth of 300 on a 600 by
                    // 400 bitmap gives a scale of 0.5 and a height of 200.
                    float scale = (float) view.fixedWidth / (float) bitmap.getWidth();
                    float height = (float) bitmap.getHeight();
                    ViewGroup.LayoutParams params = view.getLayoutParams();
                    params.width = view.fixedWidth;
                    params.height = (int) (scale * height);
                    view.setLayoutParams(params);
                }
                if (!isImmediate) {
                    Animation viewFadeIn = AnimationUtils.loadAnimation(view.getContext(), android.R.anim.fade_in);
                    view.startAnimation(viewFadeIn);
                }
            } else if (view.defaultDrawable != null) {
                view.setImageDrawable(view.defaultDrawable);
            }
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Zero means no error image, so the current image stays.
        if (view.errorImageRes != 0) {
            view.setImageResource(view.errorImageRes);
        }
    }
}
