/*
 * An IntentService whose one job is to call ParentingRemindScheduler.scheduleAll on its worker
 * thread. startRemind is the static entry point callers use to launch it.
 */
package cn.albevex.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import cn.albevex.pregnancy.reminder.ParentingRemindScheduler;

public class RemindService extends IntentService {

    public static void startRemind(Context context) {
        context.startService(new Intent(context, RemindService.class));
    }

    public RemindService() {
        super("RemindService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        ParentingRemindScheduler.scheduleAll(this);
    }

}
