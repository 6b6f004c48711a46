package cn.albevex.view.banner;

import android.view.animation.Interpolator;

/**
 * Ease-out quint: starts fast and slows to a stop, 1 - (1 - t)^5.
 */
public class EaseOutQuintInterpolator implements Interpolator {

    @Override
    public float getInterpolation(float t) {
        float inv = 1.0f - t;
        return 1.0f - inv * inv * inv * inv * inv;
    }
}
