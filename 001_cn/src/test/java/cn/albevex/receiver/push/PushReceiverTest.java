package cn.albevex.receiver.push;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;
import backend.SharedServer;
import app.privacy.PrivacyStore;
import cn.albevex.home.activity.MMHomeActivity;
import cn.albevex.post.detail.DetailActivity;
import cn.albevex.post.detail.bean.DetailEntry;
import cn.albevex.receiver.push.lib.PushService;
import cn.albevex.util.preference.UserInfoUtil;

/** A pushed message posts a notification; its tap opens the home screen, which opens the post the push names. */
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
}
