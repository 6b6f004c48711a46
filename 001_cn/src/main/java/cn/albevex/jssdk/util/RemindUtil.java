package cn.albevex.jssdk.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

import cn.albevex.jssdk.bean.RemindBean;
import cn.albevex.jssdk.preferences.Preferences;

import org.json.JSONObject;

import java.util.Calendar;

/** Reminders that a page switches on or off ("remindId_" + id in the bridge preferences). */
public class RemindUtil {

    /** Tells the page the reminder's state: code 0. */
    public static void getRemindind(String id, int switchState, String callback, View webView) {
        getRemindind(id, switchState, callback, 0, webView);
    }

    /** Tells the page the reminder's state with the given code (-2: notifications are off). */
    public static void getRemindind(String id, int switchState, String callback, int code, View webView) {
        RemindBean bean = new RemindBean();
        bean.id = id;
        bean.switchState = switchState;
        SyncStateUtil.callData(webView, code, bean, callback);
    }

    /** argument: {"id": ...}; tells the page the stored state of that reminder. */
    public static void getRemindind(Context context, String argument, String callback, View webView) {
        String id = "";
        try {
            id = new JSONObject(argument).optString("id");
        } catch (Exception e) {
            e.printStackTrace();
        }
        int state = Preferences.getInstance(context).getIntValue("remindId_" + id);
        getRemindind(id, state, callback, webView);
    }

    /** Opens the system's notification settings of this app and answers the page. */
    public static void openNotification(Context context, String callback, View webView) {
        Intent intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.parse("package:" + context.getPackageName()));
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        SyncStateUtil.callData(webView, 0, callback);
    }

    /** The next time of day "HH:mm" from now, in milliseconds: today, or tomorrow once passed. */
    public static long getTime(String time) {
        Calendar calendar = Calendar.getInstance();
        if (TextUtils.isEmpty(time)) {
            return calendar.getTimeInMillis();
        }
        String[] parts = time.split(":");
        try {
            calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(parts[0].trim()));
            calendar.set(Calendar.MINUTE, parts.length > 1 ? Integer.parseInt(parts[1].trim()) : 0);
        } catch (NumberFormatException e) {
            return calendar.getTimeInMillis();
        }
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        if (calendar.getTimeInMillis() <= System.currentTimeMillis()) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return calendar.getTimeInMillis();
    }
}
