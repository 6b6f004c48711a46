package cn.albevex.util;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * Shows the credits just earned ("+N") floating up and fading out over a view of the screen.
 */
public class CreditAnimator {

	final Activity activity;

	public CreditAnimator(Activity activity) {
		this.activity = activity;
	}

	public void play(View anchor, String credit) {
		if (anchor == null || activity.isFinishing()) {
			return;
		}
		TextView text = new TextView(activity);
		text.setText("+" + credit);
		text.setTextSize(24);
		text.setTextColor(0xFFFF7A00);
		final PopupWindow popup = new PopupWindow(text, -2, -2);
		AnimationSet set = new AnimationSet(true);
		set.addAnimation(new TranslateAnimation(0, 0, 0, -120));
		set.addAnimation(new AlphaAnimation(1f, 0f));
		set.setDuration(1500);
		set.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				if (popup.isShowing()) {
					popup.dismiss();
				}
			}
		});
		try {
			popup.showAtLocation(anchor, Gravity.CENTER, 0, 0);
			text.startAnimation(set);
		} catch (Exception e) {
			// The window may be gone already; the credits were still added.
			e.printStackTrace();
		}
	}
}
