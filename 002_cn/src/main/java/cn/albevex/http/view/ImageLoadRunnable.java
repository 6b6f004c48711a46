/*
 * Replays an ImageLoader result from the view's message queue with isImmediate set to false, so
 * ImageLoadListener handles it as a fresh load.
 */
package cn.albevex.http.view;

import com.android.volley.toolbox.ImageLoader;

class ImageLoadRunnable implements Runnable {
    final ImageLoader.ImageContainer response;
    final ImageLoadListener listener;

    ImageLoadRunnable(ImageLoadListener listener, ImageLoader.ImageContainer response) {
        this.listener = listener;
        this.response = response;
    }

    @Override
    public void run() {
        listener.onResponse(response, false);
    }
}
