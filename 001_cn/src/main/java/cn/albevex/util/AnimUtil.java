package cn.albevex.util;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import cn.albevex.activity.R;

/**
 * Fades a view (the ad image over a circle list) in or out.
 */
public class AnimUtil {

	/** Makes the view visible and fades it in. */
	public static void show(Context context, View view) {
		view.setVisibility(View.VISIBLE);
		view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_in));
	}

	/** Fades the view out and hides it. */
	public static void hide(Context context, View view) {
		Animation out = AnimationUtils.loadAnimation(context, R.anim.fade_out);
		view.startAnimation(out);
		view.setVisibility(View.GONE);
	}

	public static void fadeIn(Context context, View view) {
		show(context, view);
	}

	public static void fadeOut(Context context, View view) {
		hide(context, view);
	}
}
