/*
 * Bottom share sheet: a full-width popup whose items slide in one after another when shown, and
 * slide out in reverse before it really closes. Clicks go to a ShareHelper, one method per item,
 * and every click except the share_tv7 item closes the sheet first. shareViews fixes the order
 * used for both animations. showAnimations and hideAnimations are built once in the constructor
 * with staggered start offsets, and are reused on each show and dismiss. The dismissing flag and
 * the AnimationListener callbacks keep only one close in flight, and the real PopupWindow dismiss
 * runs when the last hide animation ends.
 */
package cn.albevex.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import cn.albevex.activity.R;
import cn.albevex.util.ShareHelper;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.List;

public class SharePopupWindow extends PopupWindow implements View.OnClickListener, Animation.AnimationListener {
	private ShareHelper listener;
	private View shareTv5;
	private View vLine;
	private View shareTv7;
	private View shareTv8;
	private View cancelButton;
	private List<View> shareViews = new ArrayList<View>();
	private List<Animation> showAnimations = new ArrayList<Animation>();
	private List<Animation> hideAnimations = new ArrayList<Animation>();
	/**
	 * True from the first dismiss call until the popup has actually closed; calls in between are
	 * ignored.
	 */
	private boolean dismissing;
	
	public SharePopupWindow(Context context, ShareHelper listener) {
		super(context);
		this.listener = listener;
		
		View contentView = LayoutInflater.from(context).inflate(R.layout.share_pw, null);
		int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
		// The first three items each take a third of the screen width, e.g. 360 px each on a 1080
		// px screen.
		int leftWidth = screenWidth / 3;
		int height = ViewGroup.LayoutParams.WRAP_CONTENT;
		
		ImageView ivOutSide = (ImageView) contentView.findViewById(R.id.out_side);
		// A tap on the area outside the sheet falls to the default case in onClick and only
		// dismisses.
		ivOutSide.setOnClickListener(this);
		
		View shareTv1 = contentView.findViewById(R.id.share_tv1);
		shareTv1.setOnClickListener(this);
		shareTv1.getLayoutParams().width = leftWidth;
		
		View shareTv2 = contentView.findViewById(R.id.share_tv2);
		shareTv2.setOnClickListener(this);
		shareTv2.getLayoutParams().width = leftWidth;

		View shareTv3 = contentView.findViewById(R.id.share_tv3);
		shareTv3.setOnClickListener(this);
		shareTv3.getLayoutParams().width = leftWidth;

		shareTv5 = contentView.findViewById(R.id.share_tv5);
		shareTv5.setOnClickListener(this);

        View shareTv4 = contentView.findViewById(R.id.share_tv4);
        shareTv4.setOnClickListener(this);

		View shareTv6 = contentView.findViewById(R.id.share_tv6);
		shareTv6.setOnClickListener(this);
		
		vLine = contentView.findViewById(R.id.v_line);
		
		shareTv7 = contentView.findViewById(R.id.share_tv7);
		shareTv7.setOnClickListener(this);
		
		shareTv8 = contentView.findViewById(R.id.share_tv8);
		shareTv8.setOnClickListener(this);
		
		cancelButton = contentView.findViewById(R.id.bt_cancel);
		cancelButton.setOnClickListener(this);

		setBackgroundDrawable(new BitmapDrawable());
		setFocusable(true);
		// The popup takes focus and does not close on outside touches by itself; the out_side
		// image handles that tap instead.
		setOutsideTouchable(false);
		setContentView(contentView);
		// -1 is MATCH_PARENT, so the sheet spans the screen width, while its height wraps the
		// content.
		setWidth(-1);
		
		setHeight(height);
		// This order drives the animations: top to bottom for showing, reversed for hiding. Note
		// that shareTv6 sits before shareTv5.
		shareViews.add(shareTv1);
		shareViews.add(shareTv2);
		shareViews.add(shareTv3);
        shareViews.add(shareTv4);
        shareViews.add(shareTv6);
		shareViews.add(shareTv5);
		shareViews.add(shareTv7);
		shareViews.add(shareTv8);
		shareViews.add(cancelButton);
		
		// Only builds the animation objects; nothing moves until showAtLocation.
		startItemAnimations();
	}

	/**
	 * Builds one show and one hide animation per item, with offsets rising by 20 ms; with 9 items
	 * they run 0, 20, ..., 160 ms.
	 */
	private void startItemAnimations() {
		int len = shareViews.size();
		int delay = 0;
		for (int i = 0; i < len; i++) {
			Animation showAnim = createShowAnimation();
			showAnim.setStartOffset(delay);
			showAnimations.add(showAnim);
			
			Animation hideAnim = createHideAnimation();
			hideAnim.setStartOffset(delay);
			hideAnimations.add(hideAnim);
			delay += 20;
		}
	}
	
	private Animation createShowAnimation() {
		// Starts one parent height below its place and slides up into it over 200 ms.
		TranslateAnimation anim = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 
				0f, Animation.RELATIVE_TO_PARENT, 1f, Animation.RELATIVE_TO_SELF, 0f);
		anim.setInterpolator(new AccelerateDecelerateInterpolator());
		anim.setDuration(200);
		return anim;
	}
	
	private Animation createHideAnimation() {
		Animation anim = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 
				0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_PARENT, 1f);
		// Fill-after keeps each item off-screen after it slides down, until the window closes.
		anim.setFillAfter(true);
		anim.setDuration(200);
		return anim;
	}

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);

		// share_tv7 toggles a choice and keeps the sheet open. All other ids, including the
		// outside area and cancel, close the sheet before the helper call.
		if (v.getId() != R.id.share_tv7)  {
			dismiss();
		}
		
		switch (v.getId()) {
		case R.id.share_tv1:
			listener.shareToWeChatSession();
			break;
		case R.id.share_tv2:
			listener.shareToWeChatTimeline();
			break;
		case R.id.share_tv3:
			listener.shareToSina();
			break;
        case R.id.share_tv4:
            listener.shareToQzone();
            break;
		case R.id.share_tv6:
			listener.shareToQq();
			break;
		case R.id.share_tv5:
			listener.notifyShareStart();
			break;
		case R.id.share_tv7:
			// Reports the current selected state, which is set from outside through
			// setShareTv7Selected.
			listener.notifyLoginResult(shareTv7.isSelected());
			break;
		case R.id.share_tv8:
			listener.notifyDismiss();
			break;
		default:
			break;
		}
		NBSEventTraceEngine.onClickEventExit();
	}

	@Override
	public void showAtLocation(View parent, int gravity, int x, int y) {
		super.showAtLocation(parent, gravity, x, y);

		// Animations are picked by visible rank, not list index, so hidden items leave no gap; if
		// shareTv5 is gone, shareTv7 gets the 100 ms offset instead of 120 ms.
		int index = 0;
		for (View v : shareViews) {
			if (v.getVisibility() == View.VISIBLE) {
				v.startAnimation(showAnimations.get(index));
				index++;
			}
		}
	}
	
	@Override
	public void dismiss() {
		// A second call while the hide animations run returns at once.
		if (!dismissing) {
			dismissing = true;
		} else {
			return;
		}
		
		Animation lastAnim = null;
		int index = 0;
		int len = shareViews.size();
		// Walks from the bottom up, so the cancel button leaves first with offset 0 and the
		// topmost visible item starts last.
		for (int i = len - 1; i >= 0; i--) {
			View v = shareViews.get(i);
			if (v.getVisibility() == View.VISIBLE) {
				Animation anim = hideAnimations.get(index);
				v.startAnimation(anim);
				index++;
				lastAnim = anim;
			}
		}
		
		// The listener goes on the last-started animation, the one with the largest offset, so the
		// real dismiss waits for every item. With nothing visible, the window closes at once.
		if (lastAnim != null) {
			lastAnim.setAnimationListener(this);
		} else {
			super.dismiss();
			dismissing = false;
		}
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Closes the window directly, skipping the animated override, and lets later dismiss calls
		// run again.
		super.dismiss();
		dismissing = false;
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	/**
	 * Visibility also decides whether shareTv5 takes part in the show and hide animations.
	 */
	public void setShareTv5Visible(boolean enabled) {
		if (enabled) {
			shareTv5.setVisibility(View.VISIBLE);
		} else {
			shareTv5.setVisibility(View.GONE);
		}
	}

	public void showShareTv8() {
		shareTv8.setVisibility(View.VISIBLE);
		vLine.setVisibility(View.VISIBLE);
		// Anchors the cancel button under shareTv8; whichever of showShareTv7 and showShareTv8
		// runs last sets the BELOW anchor.
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) cancelButton.getLayoutParams();
		lp.addRule(RelativeLayout.BELOW, R.id.share_tv8);
	}
	
	public void hideShareTv8() {
		shareTv8.setVisibility(View.GONE);
		// The divider stays only while shareTv7 is visible.
		vLine.setVisibility(shareTv7.getVisibility());
	}

	public void showShareTv7() {
		shareTv7.setVisibility(View.VISIBLE);
		vLine.setVisibility(View.VISIBLE);
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) cancelButton.getLayoutParams();
		lp.addRule(RelativeLayout.BELOW, R.id.share_tv7);
	}

	public void setShareTv7Selected(boolean isSelected) {
		shareTv7.setSelected(isSelected);
	}

}
