package cn.albevex.module.pregnancy.activity;

import static backend.StandIn.listShows;
import static backend.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.aldabex.util.DateUtil;
import app.pregnancy.aldabex.storage.AldabexStore;
import app.pregnancy.aldabex.storage.PrefsAldabexStore;
import backend.BackendServer;
import backend.SharedServer;
import cn.albevex.R;
import cn.albevex.module.pregnancy.bean.AldabexBean;
import cn.albevex.util.preference.UserInfoUtil;

/** Fetal movements: an hour's taps are sent and listed back by day (a session deleted once confirmed), and a reminder time set fires its notification. */
@RunWith(RobolectricTestRunner.class)
public class AldabexActivityTest {

    private static final BackendServer SERVER = SharedServer.start();

    @Test
    public void countIsRecordedListedAndReminded() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        UserInfoUtil.getUserInfo(app).setUid("1001");
        ActivityController<AldabexActivity> session = Robolectric.buildActivity(AldabexActivity.class).setup();
        AldabexActivity counter = session.get();

        View start = counter.findViewById(R.id.start);
        start.performClick();
        start.performClick();
        start.performClick();
        assertEquals("2", ((TextView) counter.findViewById(R.id.real_click)).getText().toString());
        assertEquals("1", ((TextView) counter.findViewById(R.id.valid_click)).getText().toString());
        session.pause().stop().destroy();

        // The taps are kept on the device; the hour runs out while the screen is closed.
        AldabexStore store = PrefsAldabexStore.getInstance(app);
        AldabexBean kept = new Gson().fromJson(store.getAldabexData(), AldabexBean.class);
        String hourAgo = DateUtil.formatDateTime(System.currentTimeMillis() - 61 * 60 * 1000L);
        kept.setBegin_click_time(hourAgo);
        kept.setValid_click_time(hourAgo);
        store.setAldabexData(new Gson().toJson(kept));

        counter = Robolectric.buildActivity(AldabexActivity.class).setup().get();
        for (int i = 0; i < 100 && !"保存成功".equals(ShadowToast.getTextOfLatestToast()); i++) {
            idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals("12", ((TextView) counter.findViewById(R.id.tv_estimate)).getText().toString());

        counter.findViewById(R.id.local_record).performClick();
        Intent toRecords = shadowOf(counter).getNextStartedActivity();
        AldabexRecordActivity records = Robolectric.buildActivity(AldabexRecordActivity.class, toRecords).setup().get();
        ListView list = ((com.handmark.pulltorefresh.library.PullToRefreshListView) records.findViewById(R.id.list_view)).getRefreshableView();
        boolean listed = false;
        for (int i = 0; i < 100 && !listed; i++) {
            idleFor(Duration.ofMillis(50));
            listed = listShows(list, "12");
            if (!listed) Thread.sleep(50);
        }
        assertTrue("the day's count is listed", listed);
        // A session long-pressed there is deleted once the dialog's confirm button is tapped.
        ((ViewGroup) records.adapter.getView(0, null, list).findViewById(R.id.aldabex_record_content)).getChildAt(0).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_confirm).performClick();
        waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()) ? true : null);

        counter.findViewById(R.id.rl_set_leave).performClick();
        AldabexSetActivity settings = Robolectric.buildActivity(AldabexSetActivity.class, shadowOf(counter).getNextStartedActivity()).setup().get();
        settings.findViewById(R.id.first_check).performClick();
        idleFor(Duration.ZERO);
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertNotNull("the reminder is scheduled", alarm);

        alarm.operation.send();
        idleFor(Duration.ZERO);
        Notification note = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(34);
        assertNotNull("the reminder posts its notification", note);
        assertEquals("今日数胎动", shadowOf(note).getContentTitle().toString());

        // A session left on the device for a month is sent when the screen opens, not resumed.
        String monthAgo = DateUtil.formatDateTime(System.currentTimeMillis() - 30L * 24 * 60 * 60 * 1000);
        kept.setBegin_click_time(monthAgo);
        kept.setValid_click_time(monthAgo);
        store.setAldabexStatus(true);
        store.setAldabexData(new Gson().toJson(kept));
        counter = Robolectric.buildActivity(AldabexActivity.class).setup().get();
        assertEquals("the month-old hour is not counted on", View.GONE, counter.findViewById(R.id.stop).getVisibility());
    }

    private static void idleFor(Duration time) {
        shadowOf(Looper.getMainLooper()).idleFor(time);
    }
}
