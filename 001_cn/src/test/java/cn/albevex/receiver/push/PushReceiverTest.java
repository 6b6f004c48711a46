package cn.albevex.receiver.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import backend.BackendServer;
import backend.SharedServer;
import app.privacy.PrivacyStore;
import cn.albevex.home.activity.MMHomeActivity;
import cn.albevex.module.lantero.activity.DrCDetailActivity;
import cn.albevex.post.detail.DetailActivity;
import cn.albevex.post.detail.bean.DetailEntry;
import cn.albevex.receiver.push.lib.PushService;
import cn.albevex.util.preference.UserInfoUtil;

/** A pushed message posts a notification; its tap opens the home screen, which opens the page the push names. */
@RunWith(RobolectricTestRunner.class)
public class PushReceiverTest {

    private static final BackendServer SERVER = SharedServer.start();

    @Test
    public void aPushedPostIsNotifiedAndItsTapOpensThePost() {
        Application app = RuntimeEnvironment.getApplication();
        PrivacyStore.setUserAgreed(true);
        UserInfoUtil.getUserInfo(app).setUid("1001");

        PushService.deliver(app, "{\"type\":0,\"data\":[{\"_k\":\"k-201\",\"_t\":\"1\",\"type\":\"detail\","
                + "\"siteflag\":\"mmq\",\"fid\":\"102\",\"tid\":\"201\",\"title\":\"孕中期每天吃什么比较好\"}]}");
        shadowOf(Looper.getMainLooper()).idle();

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
        Notification shown = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("孕中期每天吃什么比较好", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(MMHomeActivity.class.getName(), tap.getComponent().getClassName());
        MMHomeActivity home = Robolectric.buildActivity(MMHomeActivity.class, tap).setup().get();
        Intent post = shadowOf(home).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), post.getComponent().getClassName());
        assertEquals("201", ((DetailEntry) post.getSerializableExtra("DETAILS_ENTRY")).getTid());
    }

    /** Two messages arriving before the first is shown are both notified. */
    @Test
    public void twoPushesArrivingTogetherAreBothNotified() {
        Application app = RuntimeEnvironment.getApplication();
        PrivacyStore.setUserAgreed(true);
        UserInfoUtil.getUserInfo(app).setUid("1001");
        PushService.deliver(app, "{\"type\":0,\"data\":[{\"_k\":\"k-401\",\"_t\":\"1\",\"type\":\"home\",\"title\":\"第一条\"}]}");
        PushService.deliver(app, "{\"type\":0,\"data\":[{\"_k\":\"k-402\",\"_t\":\"1\",\"type\":\"home\",\"title\":\"第二条\"}]}");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(2, shadowOf(nm).getAllNotifications().size());
    }

    /** A post's message that names no site is still notified. */
    @Test
    public void aPushedPostWithoutSiteIsNotified() {
        Application app = RuntimeEnvironment.getApplication();
        PrivacyStore.setUserAgreed(true);
        UserInfoUtil.getUserInfo(app).setUid("1001");
        PushService.deliver(app, "{\"type\":0,\"data\":[{\"_k\":\"k-501\",\"_t\":\"1\",\"type\":\"detail\",\"fid\":\"102\",\"tid\":\"201\",\"title\":\"帖子\"}]}");
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
    }

    /** A doctor's message (type 102) for a member who never paid: its tap opens the chat, whose link fails and which says so, without a crash. */
    @Test
    public void aDoctorPushOpensTheChatWhichLosesItsLink() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PrivacyStore.setUserAgreed(true);
        UserInfoUtil.getUserInfo(app).setUid("1001");
        PushService.deliver(app, "{\"type\":0,\"data\":[{\"_k\":\"k-301\",\"_t\":\"1\",\"type\":\"102\",\"title\":\"医生回复了你\"}]}");
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent tap = shadowOf(shadowOf(nm).getAllNotifications().get(0).contentIntent).getSavedIntent();
        MMHomeActivity home = Robolectric.buildActivity(MMHomeActivity.class, tap).setup().get();
        Intent chat = shadowOf(home).getNextStartedActivity();
        assertEquals(DrCDetailActivity.class.getName(), chat.getComponent().getClassName());
        Robolectric.buildActivity(DrCDetailActivity.class, chat).setup();
        // the chat's address is the stand-in's own, which speaks no chat: the page's heartbeat (30 s) finds the link gone,
        // its reconnect steps fail, and it shows its own error
        for (int i = 0; i < 600 && !showing("与医生的连接已断开"); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Thread.sleep(100);
        }
        assertTrue("the chat says its link is lost", showing("与医生的连接已断开"));
    }

    private static boolean showing(String message) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog != null && dialog.isShowing() && message.equals(String.valueOf(shadowOf(dialog).getMessage()));
    }
}
