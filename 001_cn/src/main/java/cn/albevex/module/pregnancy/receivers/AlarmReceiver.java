/*
 * Handles alarm broadcasts and turns the aldabex alarm types into a reminder notification.
 * onReceive reads the alarm type and hands matching intents to handleAldabexAlarm. That method
 * checks the intent's time extra and the stored range flag, passes the time and index to
 * AlarmScheduler, then posts a notification that opens AldabexActivity. showNotification is
 * static, so other code can use it to post a notification that opens a given intent.
 */
package cn.albevex.module.pregnancy.receivers;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import app.aldabex.alarm.AlarmScheduler;
import app.pregnancy.aldabex.storage.PrefsAldabexStore;
import cn.albevex.module.pregnancy.activity.AldabexActivity;
import cn.albevex.pregnant.R;
import cn.albevex.util.LogUtil;
import cn.albevex.util.MMApplication;
import cn.albevex.util.StringUtil;

/**
 * 收取Alarm Intents
 *
 */
public class AlarmReceiver extends BroadcastReceiver {
    private static final String TAG = "remind_analyse";


    @Override
    public void onReceive(Context context, Intent intent) {

        // Types 36, 37 and 38 all lead to the aldabex reminder; any other type, including a
        // missing extra (read as 0), is ignored.
        int type = intent.getIntExtra("alarm_type", 0);
        switch (type) {

            case 36:
            case 37:
            case 38:
                handleAldabexAlarm(context, intent);
                break;
        }
    }

    /**
     * Steps run in a fixed order: each check that fails returns before scheduling, so no further
     * alarm is set and no notification appears.
     */
    private void handleAldabexAlarm(Context context, Intent intent) {
        LogUtil.log(TAG, "remindAldabex alarmReceiver,set next remind class.");
        if(intent == null){
            return;
        }
        // An intent with no time extra, or an empty one, ends here.
        String time = intent.getStringExtra("key_quicheingtime");
        if(StringUtil.isEmpty(time)){
            return;
        }
        // The store is read through the application context, not the receiver's context.
        PrefsAldabexStore store = PrefsAldabexStore.getInstance(MMApplication.getAppContext());
        // When the store reports no range, the reminder is off, so neither rescheduling nor
        // notifying takes place.
        boolean hasRange = store.hasRange();
        if(!hasRange) {
            LogUtil.log(TAG, "remindAldabex button off");
            return; //未开启数胎动
        }
        // The index extra defaults to -1 when the alarm intent did not carry one.
        AlarmScheduler.schedule(context,intent.getStringExtra("key_quicheingtime"),intent.getIntExtra("key_quicheingindex",-1));
        Intent i = new Intent(context, AldabexActivity.class);
        i.setAction("cn.albevex.pregnant.action_push_server");
        // Id 34 is fixed, so a new reminder replaces the one still showing instead of stacking.
        showNotification(context,34, "今日数胎动", "数胎动的时间到啦~每天坚持与胎儿互动可以增进感情哦~", i);
    }

    /**
     * 在通知栏显示通知
     *
     * @param notiid 通知的ID
     */
    public static void showNotification(Context ctx, int notiid, String title,
                                        String content, Intent intent) {
        // The caller's own intent gets the flags added below, since no copy is made.
        Intent it = intent;
        // NEW_TASK is needed because a receiver context is not an activity, and an activity
        // started from it needs its own task.
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 with FLAG_UPDATE_CURRENT means a matching earlier PendingIntent is reused
        // with its extras replaced by this intent's.
        final PendingIntent pIntent = PendingIntent.getActivity(ctx, 0, it, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationManager manager = (NotificationManager) ctx
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Notification noti = new NotificationCompat.Builder(ctx)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(content))
                .setContentTitle(
                        title)
                .setContentText(content).setSmallIcon(R.drawable.icon)
                .setContentIntent(pIntent).setAutoCancel(true)
                .build();
        // The auto-cancel flag set above removes the notification once it is tapped.
        manager.notify(notiid, noti);
    }

}
