package cn.albevex.util;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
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

	ShareCallback shareCallback;

	/** For the prompt shown after the user came back from signing in to share. */
	public CreditAnimator(Activity activity, ShareCallback shareCallback) {
		this(activity);
		this.shareCallback = shareCallback;
	}

	/** Offers to share to weibo (sina true) or qzone over the anchor; a tap shares and closes it. */
	public void show(View anchor, boolean sina) {
		if (anchor == null || activity.isFinishing()) {
			return;
		}
		TextView text = new TextView(activity);
		text.setText(sina ? "分享到新浪微博" : "分享到QQ空间");
		text.setTextSize(18);
		text.setPadding(30, 20, 30, 20);
		text.setBackgroundColor(0xEEFFFFFF);
		final PopupWindow popup = new PopupWindow(text, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popup.setOutsideTouchable(true);
		text.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popup.dismiss();
				if (shareCallback != null) {
					shareCallback.share();
				}
			}
		});
		try {
			popup.showAtLocation(anchor, Gravity.CENTER, 0, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void play(View anchor, String credit) {
		if (anchor == null || activity.isFinishing()) {
			return;
		}
		TextView text = new TextView(activity);
		text.setText("+" + credit);
		text.setTextSize(24);
		text.setTextColor(0xFFFF7A00);
		final PopupWindow popup = new PopupWindow(text, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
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
