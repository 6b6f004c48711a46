package cn.albevex.receiver.push;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import cn.albevex.util.preference.UserInfoUtil;

/**
 * The red-point counts that pushes bring, kept per type ("1" messages, "2" reminders, "8_0"
 * subscriptions, "16_2" discover, "101" talent tips ...) in the "push_badge" preferences, and the
 * calls that tell the screens a count changed.
 */
public class PushBadgeHelper {

    private static final String PREFS = "push_badge";
    private static final String EXTRA_KEY = "cn.albevex.mqtt.broadcast.intent.key";

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * The stored count of a type, 0 when none or not a number.
     */
    public static int getUnreadCount(Context context, String type) {
        try {
            return Integer.parseInt(getStoredValue(context, type).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static int getCount(Context context, String type) {
        return getUnreadCount(context, type);
    }

    /**
     * The stored text of a key ("" when none); besides counts, pushes store e.g. a title.
     */
    public static String getStoredValue(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    public static void setUnreadCount(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static void saveCount(Context context, String type, String count) {
        setUnreadCount(context, type, count);
    }

    /** Type "0" (no push has it; log-out and account switch pass it) clears every stored count. */
    public static void clearUnread(Context context, String type) {
        if ("0".equals(type)) prefs(context).edit().clear().apply(); else setUnreadCount(context, type, "0");
    }

    /**
     * Key under which the time of the last activity push of a user and city is kept.
     */
    public static String getActivityTimestampKey(String uid, String cityId) {
        return "activity_push_time_" + uid + "_" + cityId;
    }

    /**
     * Tells the screens that listen for push changes (home, its tabs) to redraw their red points.
     */
    public static void notifyBadgeChanged(final Context context) {
        final UserInfoUtil userInfo = UserInfoUtil.getUserInfo(context.getApplicationContext());
        if (Looper.myLooper() == Looper.getMainLooper()) {
            userInfo.pushChange();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    userInfo.pushChange();
                }
            });
        }
    }

    public static void refresh(Context context) {
        notifyBadgeChanged(context);
    }

    public static void refreshRedPoint(Context context) {
        notifyBadgeChanged(context);
    }

    /**
     * The reminder count changed: the reminder list reloads.
     */
    public static void onMessageCountChanged(Context context) {
        sendBroadcast(context, "", "cn.albevex.mqtt.broadcast.tip");
    }

    /**
     * A broadcast inside the app carrying one value.
     */
    public static void sendBroadcast(Context context, String value, String action) {
        Intent intent = new Intent(action);
        intent.putExtra(EXTRA_KEY, value);
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }
}
