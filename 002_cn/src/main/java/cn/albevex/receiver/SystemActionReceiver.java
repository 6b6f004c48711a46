/*
 * Routes system and push broadcasts to the push services. The alarmForLive action from
 * AlarmScheduler and boot completion both start the push register service, and boot also
 * reschedules reminders. Other intents are routed by their extras.
 */
package cn.albevex.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.albevex.pregnancy.reminder.ParentingRemindScheduler;
import cn.albevex.receiver.push.PushRegisterHelper;
import cn.albevex.service.MqttRegisterService;
import cn.albevex.service.RemindService;
import cn.albevex.util.LogUtil;

/**
 * Function:监听系统启动和mqtt自己发出的广播信息 和推送广播信息的监听, 当启动时启动mqtt建立
 */
public class SystemActionReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtil.debug("push", "系统广播onReceive," + intent.toString());
        // A missing intent or action has no route of its own, so it only starts MQTT activation.
        if (intent == null || intent.getAction() == null) {
            MqttRegisterService.startActive(context);
        } else {
            if (intent.getAction().equals("alarmForLive")) {
                LogUtil.debug("push", "进来闹钟了");
                PushRegisterHelper.startRegisterService(context);
                return;
            }
            if (intent.getAction().equals("android.intent.action.BOOT_COMPLETED")) {
                PushRegisterHelper.startRegisterService(context);
                ParentingRemindScheduler.scheduleAll(context);
                LogUtil.debug("cn.albevex", " boot complete,start all remind.");
                return;
            }
            // After the named actions: no extras starts activation; an action extra of 10001
            // starts the register and remind services; anything else starts activation, including
            // a missing action key, which getInt reads as 0.
            Bundle extra = intent.getExtras();
            if (extra == null) {
                MqttRegisterService.startActive(context);
                return;
            }
            if (10001 == extra.getInt("action")) {
                Log.i("push", "------获取到个推递传信息------");
                PushRegisterHelper.startRegisterService(context);
                RemindService.startRemind(context);
            } else {
                MqttRegisterService.startActive(context);
            }
        }
    }

}
