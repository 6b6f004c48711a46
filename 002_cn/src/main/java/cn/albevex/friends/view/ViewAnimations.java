/*
 * Static helpers that rotate a view about its centre. They provide a one-shot turn between two
 * angles that is kept after it ends, an endless one-second linear spin, and a cancel for the
 * view's current animation.
 */
package cn.albevex.friends.view;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

public class ViewAnimations {
	
    public static void rotateView(View target, float preview, float now) {
        RotateAnimation anim = new RotateAnimation(preview, now,
                        Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);
        // No duration is set, so the default applies. Keeping the end angle lets successive pull
        // updates continue from where the last one stopped.
        anim.setFillAfter(true);
        target.startAnimation(anim);
    }
    
    public static void spinView(View target) {
    	RotateAnimation animation =
                new RotateAnimation(0f, 360f,
                        Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);
        
        animation.setDuration(1000);
        animation.setRepeatCount(RotateAnimation.INFINITE);
        LinearInterpolator li = new LinearInterpolator();
        animation.setInterpolator(li);
        target.startAnimation(animation);
    }

	public static void cancelAnimation(View target) {
        // A view with no animation attached is left alone.
        if (target.getAnimation() != null) {
            target.getAnimation().cancel();
        }
		
	}
}
