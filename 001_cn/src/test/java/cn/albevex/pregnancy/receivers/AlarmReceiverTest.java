package cn.albevex.pregnancy.receivers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Random;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import backend.SharedServer;
import backend.StandIn;
import cn.albevex.util.AppConstants;
import cn.albevex.util.Md5Util;
import cn.albevex.util.PrefUtil;

/** Local reminders: a parent of a born baby signing in on Login schedules the daily baby-change tip, whose alarm posts its notification, and the passport code's refresh. */
@RunWith(RobolectricTestRunner.class)
public class AlarmReceiverTest {

    static {
        SharedServer.start();
    }

    @Test
    public void dailyTipAlarmPostsItsNotification() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Calendar born = Calendar.getInstance();
        born.add(Calendar.DAY_OF_MONTH, -20);
        String phone = "133" + (10000000 + new Random().nextInt(89999999));
        String uid = StandIn.register(phone, Md5Util.md5("secret1"));
        StandIn.post("/mapi/mmq_change_user_status.php", "uid=" + uid + "&bb_type=3&bb_birthday="
                + new SimpleDateFormat("yyyy-MM-dd").format(born.getTime()));
        StandIn.signIn(phone, "secret1", uid);

        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = tipAlarm(alarms);
        assertNotNull("the daily tip is scheduled", alarm);
        assertEquals(8, hourOf(alarm.triggerAtTime));

        alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        Notification tip = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(29);
        assertNotNull("the tip is posted", tip);
        assertTrue(shadowOf(tip).getContentTitle().toString().startsWith("星河社区"));
        assertEquals("the tip of her 21st day", "宝宝出生第21天的成长变化提示", shadowOf(tip).getContentText().toString());
        assertNotNull("the next day's tip is scheduled again", tipAlarm(alarms));

        for (ShadowAlarmManager.ScheduledAlarm a : alarms.getScheduledAlarms()) {
            if (AppConstants.passportAction.equals(shadowOf(a.operation).getSavedIntent().getAction())) alarm = a;
        }
        PrefUtil.put(app, "passport_code_time", 0);
        alarm.operation.send(); // the passport code's hourly refresh renews its time
        StandIn.waitFor(() -> PrefUtil.getInt(app, "passport_code_time") > 0 ? true : null);
    }

    /** The tip's label after a changed birthday counts from the new date, not from the date asked first. */
    @Test
    public void aChangedBirthdayLabelsFromTheNewDate() {
        assertEquals("a month on from 31 January", "1月", cn.albevex.pregnant.date.DateUtils.getItemName("2024-01-31", 29));
        assertEquals("not yet a month from 1 March", "30天", cn.albevex.pregnant.date.DateUtils.getItemName("2024-03-01", 29));
    }

    /** The tip's own alarm (AlarmReceiver, type 19): signing in also arms the passport code's refresh, due within the hour. */
    private static ShadowAlarmManager.ScheduledAlarm tipAlarm(ShadowAlarmManager alarms) {
        for (ShadowAlarmManager.ScheduledAlarm a : alarms.getScheduledAlarms()) {
            if (shadowOf(a.operation).getSavedIntent().getIntExtra("alarm_type", 0) == 19) return a;
        }
        return null;
    }

    private static int hourOf(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        return c.get(Calendar.HOUR_OF_DAY);
    }
}
