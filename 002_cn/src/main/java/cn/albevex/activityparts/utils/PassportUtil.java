/*
 * Manages a server-issued passport code stored in preferences. fetchPassport requests a code for
 * the logged-in user, and refreshCode renews the stored code while CodeRefreshCallback saves its
 * timestamp. getPassportCode returns the stored code and starts a refresh once the code is older
 * than the cache time less a margin of 300. recordCode sends a code back to the server.
 * scheduleRefresh and cancelRefresh set or remove a repeating alarm, and AlarmReceiver turns its
 * broadcast into refreshCode.
 */
package cn.albevex.activityparts.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.albevex.activity.LoadingDialog;
import cn.albevex.android.sdk.security.Encrypt2;
import cn.albevex.http.ApiRequest;
import cn.albevex.http.RequestManager2;
import cn.albevex.util.AppConstants;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.AppInfoHelper;
import cn.albevex.util.DeviceInfo;
import cn.albevex.util.LogUtil;
import cn.albevex.util.PrefUtil;
import cn.albevex.util.StringUtil;
import cn.albevex.util.UserSession;

import java.util.HashMap;

public class PassportUtil {

    /**
     * Shared across calls: fetchPassport replaces it, and hideLoading dismisses and clears it.
     */
    static LoadingDialog loadingDialog;

    public interface PassportCallback{
        void onCodeReceived(String code);
    }

    /**
     * Must be registered for AppConstants.passportAction to receive the alarm; any other action is
     * ignored.
     */
    public static class AlarmReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if(AppConstants.passportAction.equals(intent.getAction())){
                refreshCode(context);
            }
        }
    }

    public static void scheduleRefresh(Context cxt, int currentTime) {



        if(cxt != null) {
            AlarmManager alarmManager = (AlarmManager) cxt
                    .getSystemService(Context.ALARM_SERVICE);
            Intent alarmIntent = new Intent(AppConstants.passportAction);
            // Uses the same action, request code 0 and flags as cancelRefresh, so cancelRefresh
            // builds a matching PendingIntent. FLAG_CANCEL_CURRENT also replaces the intent from
            // any earlier call.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(cxt, 0,
                    alarmIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            // Fires 300 seconds before expiry when possible. For example, currentTime 3600 gives
            // 3300 seconds, or 3,300,000 ms, used as both the first delay and the repeat interval.
            // A value of 300 or less is used as it is.
            int delay = currentTime>300?(currentTime-300):currentTime;
            delay *= 1000;

            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,
                    System.currentTimeMillis() + delay, delay, pendingIntent); // 每current_time刷新

        }
    }


    public static void cancelRefresh(Context cxt) {
        if(cxt != null) {
            Intent intent = new Intent(AppConstants.passportAction);
            PendingIntent pendingIntent = PendingIntent.getBroadcast(cxt, 0,
                    intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            AlarmManager am = (AlarmManager) cxt
                    .getSystemService(Context.ALARM_SERVICE);
            am.cancel(pendingIntent);
        }
    }

    public static String getPassportCode(Context cxt){
        String code;
        if (cxt == null) {
            code = "";
        } else {
            // Returns the stored code as it is now, even when it is stale; a refresh started below
            // only updates preferences later.
            code = PrefUtil.getString(cxt, "passport_code");

            int old = PrefUtil.getInt(cxt, "passport_code_time");
            int cur = PrefUtil.getInt(cxt, "passport_cache_time");

            // Uses the same 300 margin as scheduleRefresh. With a cache time of 3600, a code older
            // than 3300 counts as expired: old 1000 and now 4400 give 3400, which is more than
            // 3300.
            cur = cur>300?cur-300:cur;

            if(StringUtil.toNumber(PrefUtil.getCurrentTime(cxt)) - old>cur){
                //passport code expired
                refreshCode(cxt);
            }
        }

        return code;
    }

    /**
     * Closes the loading dialog that fetchPassport showed, if it is still open.
     */
    public static void hideLoading(Context cxt) {
        // Does nothing when no dialog is open; the field is cleared either way.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
    }

    public static void refreshCode(Context cxt){
        if(cxt != null){
            HashMap<String,Object> params = new HashMap<String,Object>();
            // Sends the code currently stored in preferences as refresh_code.
            params.put("refresh_code", PrefUtil.getString(cxt, "passport_code"));
            params.put("key", "android");
            params.put("ver", AppInfoHelper.getInstance(cxt).getVersionName());
            // The signature is computed before "sign" is added, so it covers only the other
            // parameters.
            String sign = Encrypt2.genToken(params, 1, 9);
            params.put("sign", sign);
            String url = StringUtil.buildUrl(ApiUrls.REFRESH_CODE_URL, params);
            ApiRequest<String> request = new ApiRequest<String>(url, String.class, new CodeRefreshCallback(cxt, cxt))
                    .setNeedLogin(true);
            // Queued under the tag "freshCode"; fetchPassport and recordCode use their own tags.
            RequestManager2.getInstance(cxt).addWithTag(request, "freshCode");
        }
    }

    /**
     * With a listener and a uid set a loading dialog is shown first; without a listener the fetch runs quietly. No
     * request is sent while no uid is set.
     */
    public static void fetchPassport(Context cxt, PassportCallback loginListener){
        if(cxt!=null) {

            String uid = UserSession.getInstance(cxt).getUid();
            // The dialog appears only for calls made with a listener; fetchPassportQuietly passes
            // null.
            if(loginListener != null && !StringUtil.isEmpty(uid)) {
                loadingDialog = new LoadingDialog(cxt);
                loadingDialog.show();
                loadingDialog.hideSoftInput("加载中");
            }
            
            if(!StringUtil.isEmpty(uid)) {
                LogUtil.log("mama", "获取code");
                PrefUtil.put(cxt, "passport_code", "89338228");
                HashMap<String, Object> params = new HashMap<String, Object>();
                params.put("hash", UserSession.getInstance(cxt).getHash());
                params.put("uid", uid);
                params.put("key", "android");
                params.put("ver", AppInfoHelper.getInstance(cxt).getVersionName());
                params.put("deviceid", DeviceInfo.getInstance(cxt).getDeviceId());
                String sign = Encrypt2.genToken(params, 1, 9);
                params.put("sign", sign);
                String url = StringUtil.buildUrl(ApiUrls.PASSPORT_CODE_URL, params);
                // PassportCodeTask receives loginListener and handles the reply.
                ApiRequest<String> request = new ApiRequest<String>(url, String.class, new PassportCodeTask(cxt, cxt,loginListener))
                        .setNeedLogin(true);
                RequestManager2.getInstance(cxt).addWithTag(request, "passport");

            }
        }
    }

    /**
     * Called by CodeRefreshCallback when a refresh reply is not "200".
     */
    public static void fetchPassportQuietly(Context cxt){
        fetchPassport(cxt, null);
    }

    static void recordCode(Context cxt, String code){
        // Needs a non-empty code and a logged-in uid, otherwise nothing is sent. The reply goes to
        // NoOpPassportCallback.
        if(cxt!=null && !StringUtil.isEmpty(code)) {

            String uid = UserSession.getInstance(cxt).getUid();
            if(!StringUtil.isEmpty(uid)) {

                HashMap<String, Object> params = new HashMap<String, Object>();
                params.put("hash", UserSession.getInstance(cxt).getHash());
                params.put("uid", uid);
                params.put("key", "android");
                params.put("code", code);
                params.put("ver", AppInfoHelper.getInstance(cxt).getVersionName());
                params.put("deviceid", DeviceInfo.getInstance(cxt).getDeviceId());
                String sign = Encrypt2.genToken(params, 1, 9);
                params.put("sign", sign);
                String url = StringUtil.buildUrl(ApiUrls.RECORD_CODE_URL, params);
                ApiRequest<String> request = new ApiRequest<String>(url, String.class, new NoOpPassportCallback(cxt))
                        .setNeedLogin(true);
                RequestManager2.getInstance(cxt).addWithTag(request, "recordcode");

            }
        }
    }

}
