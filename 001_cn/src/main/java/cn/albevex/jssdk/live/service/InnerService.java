/*
 * Enters the foreground with a bare notification carrying only a small icon. After 100 ms it
 * leaves the foreground, cancels that notification and stops itself.
 */
package cn.albevex.jssdk.live.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import cn.albevex.jssdk.R;

/**
 * Function:短暂进入前台后立即移除通知并停止自身
 */

public class InnerService extends Service {
    /**
     * startForeground and cancel share this id, so both target the same notification.
     */
    public static final int NOTIFICATION_ID = 17;

    @Override
    public void onCreate() {
        super.onCreate();

        Notification.Builder builder = new Notification.Builder(this);
        builder.setSmallIcon(R.drawable.ic_launcher);
        startForeground(NOTIFICATION_ID, builder.build());
        // The Handler is bound to the thread running onCreate, which is the main thread for a
        // service.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                stopForeground(true);
                ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).cancel(NOTIFICATION_ID);
                stopSelf();
            }
        }, 100);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported.
        return null;
    }
}
