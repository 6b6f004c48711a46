package cn.albevex.util;

import android.app.Activity;
import android.os.SystemClock;
import android.widget.Toast;

/**
 * "Press back again to exit": the first back press shows a hint, a second one within the given
 * time closes the screen, and with it the app, since the start screens (guide, login, visitor
 * list) are the only ones open.
 */
public class DialogHelper {

    private static long lastBackPress;

    private final Activity activity;

    private DialogHelper(Activity activity) {
        this.activity = activity;
    }

    public static DialogHelper getInstance(Activity activity) {
        return new DialogHelper(activity);
    }

    public static DialogHelper from(Activity activity) {
        return new DialogHelper(activity);
    }

    /**
     * @param intervalMs how long after the first press a second one exits
     * @param messageRes the hint shown on the first press
     */
    public void exitOnDoubleBack(int intervalMs, int messageRes) {
        long now = SystemClock.elapsedRealtime();
        if (lastBackPress != 0 && now - lastBackPress < intervalMs) {
            lastBackPress = 0;
            activity.finish();
        } else {
            lastBackPress = now;
            Toast.makeText(activity, messageRes, Toast.LENGTH_SHORT).show();
        }
    }

    public void show(int intervalMs, int messageRes) {
        exitOnDoubleBack(intervalMs, messageRes);
    }

    public void showExitTip(int intervalMs, int messageRes) {
        exitOnDoubleBack(intervalMs, messageRes);
    }
}
