package cn.albevex.http.view;

import android.view.animation.AlphaAnimation;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

/**
 * Puts the loaded picture into the view; the placeholder stays when there is none.
 */
class HttpImageListener implements ImageLoader.ImageListener {
	final HttpImageView view;
	final boolean inLayoutPass;

	HttpImageListener(HttpImageView view, boolean inLayoutPass) {
		this.view = view;
		this.inLayoutPass = inLayoutPass;
	}

	@Override
	public void onResponse(final ImageLoader.ImageContainer response, boolean isImmediate) {
		// A cached answer arrives inside layout; setting the picture then would ask for another
		// layout, so it is posted.
		if (isImmediate && inLayoutPass) {
			view.post(new Runnable() {
				@Override
				public void run() {
					onResponse(response, false);
				}
			});
			return;
		}
		if (response.getBitmap() == null) {
			return;
		}
		view.state = 3;
		view.setImageBitmap(response.getBitmap());
		if (view.fadeIn && !isImmediate) {
			AlphaAnimation fade = new AlphaAnimation(0f, 1f);
			fade.setDuration(300);
			view.startAnimation(fade);
		}
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		view.state = 3;
		if (view.placeholder != null) {
			view.setImageDrawable(view.placeholder);
		}
	}
}
