/*
 * IntentService that, for each delivered intent, calls AlarmScheduler.startAll on its worker
 * thread without reading the intent.
 */
package cn.albevex.service;

import android.app.IntentService;
import android.content.Intent;

import app.aldabex.alarm.AlarmScheduler;

/**
 * 提醒服务
 */
public class RemindService extends IntentService {

    public RemindService() {
        super("RemindService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        AlarmScheduler.startAll(this);
    }
}
