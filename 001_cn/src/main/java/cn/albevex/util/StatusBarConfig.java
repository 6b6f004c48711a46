package cn.albevex.util;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.albevex.util.floating.StatusBarUtils;

/**
 * Tints the area behind a translucent status bar: a view of the status bar's height laid over
 * the top of the activity's window, hidden until tinting is enabled.
 */
public class StatusBarConfig {

    private final Config config;
    private final View tintView;

    public StatusBarConfig(Activity activity) {
        config = new Config(StatusBarUtils.getStatusBarHeight(activity));
        tintView = new View(activity);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, config.getStatusBarHeight());
        params.gravity = Gravity.TOP;
        tintView.setLayoutParams(params);
        tintView.setVisibility(View.GONE);
        ((ViewGroup) activity.getWindow().getDecorView()).addView(tintView);
    }

    public void setTintEnabled(boolean enabled) {
        tintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    public void setTintResource(int res) {
        tintView.setBackgroundResource(res);
    }

    public void setStatusBarTintResource(int res) {
        setTintResource(res);
    }

    public void setStatusBarTintDrawable(Drawable drawable) {
        tintView.setBackground(drawable);
    }

    public void setStatusBarColor(int color) {
        tintView.setBackgroundColor(color);
    }

    public Config getConfig() {
        return config;
    }

    /**
     * The measures of the system bars.
     */
    public static class Config {
        private final int statusBarHeight;

        Config(int statusBarHeight) {
            this.statusBarHeight = statusBarHeight;
        }

        public int getStatusBarHeight() {
            return statusBarHeight;
        }
    }
}
