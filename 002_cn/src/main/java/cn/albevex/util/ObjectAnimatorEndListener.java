/*
 * Chains animations. When the animation this listener is attached to ends, it plays the stored
 * switch animator, makes the target view visible, and starts a scale animation loaded from the
 * scale_anima animator resource on a second view. Only the end callback does anything.
 */
package cn.albevex.util;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;

import cn.albevex.activity.R;

/**
 * 切换动画播放结束后的监听器
 */
final class ObjectAnimatorEndListener implements Animator.AnimatorListener{
	/** 切换动画 */
	final ObjectAnimator animator;
	/** 动画作用的视图 */
	final View targetView;
	/** 上下文 */
	final Context context;
	/** 缩放效果的View */
	final View scaleTarget;
	
	/**
	 * 创建动画播放之后的监听器，用于在动画播放完之后执行其他的动画
	 * @param animator 切换动画
	 * @param targetView 切换动画作用的视图
	 * @param context 上下文
	 * @param scaleTarget 缩放动画作用的视图
	 */
	ObjectAnimatorEndListener(ObjectAnimator animator, View targetView, Context context, View scaleTarget) {
		super();
		this.animator = animator;
		this.targetView = targetView;
		this.context = context;
		this.scaleTarget = scaleTarget;
	}

	@Override
	public void onAnimationStart(Animator animation) {
	}

	@Override
	public void onAnimationRepeat(Animator animation) {
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		// Wrapping the single animator in an AnimatorSet simply plays it on its own.
		AnimatorSet ats = new AnimatorSet();
		ats.play(animator);
		ats.start();
		// Visibility is forced on here, at the point the preceding animation ends.
		targetView.setVisibility(View.VISIBLE);
		// The inflated resource's root must be an AnimatorSet, or this cast throws
		// ClassCastException. setTarget applies the view to each child animation.
		AnimatorSet scaleSet = (AnimatorSet) AnimatorInflater.loadAnimator(context, R.animator.scale_anima);
		scaleSet.setTarget(scaleTarget);
		scaleSet.start();
	}

	/**
	 * A cancelled animator also calls onAnimationEnd after this method, so the chained animations
	 * still run after a cancel.
	 */
	@Override
	public void onAnimationCancel(Animator animation) {
	}
	
}
