package app.circle.list;

import static backend.StandIn.rowShows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.privacy.PrivacyStore;
import backend.BackendServer;
import backend.SharedServer;
import backend.StandIn;
import cn.albevex.home.activity.MMHomeActivity;
import cn.albevex.util.preference.UserInfoUtil;

/** The home feed places the list ad the stand-in server serves, and reports its exposure when the feed shows again. */
@RunWith(RobolectricTestRunner.class)
public class FeedAdTest {

    private static final BackendServer SERVER = SharedServer.start();

    @Test
    public void theServedFeedAdIsPlacedAndItsExposureReported() throws Exception {
        // The ad's slot is the third row: the feed holds the two seeded posts and one more.
        StandIn.post("/mapi/mmq_new_thread.php", "uid=10001&fid=102&subject=" + URLEncoder.encode("孕晚期待产包清单", "UTF-8") + "&message=hello");
        PrivacyStore.setUserAgreed(true);
        UserInfoUtil.getUserInfo(RuntimeEnvironment.getApplication()).setUid("1001");
        ActivityController<MMHomeActivity> controller = Robolectric.buildActivity(MMHomeActivity.class).setup();
        HomeFragment feed = null;
        for (Fragment fragment : controller.get().getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HomeFragment) {
                feed = (HomeFragment) fragment;
            }
        }

        boolean placed = false;
        for (int i = 0; i < 100 && !placed; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            placed = rowShows(feed.getView(), "孕中期产检清单", 19200);
            if (!placed) Thread.sleep(50);
        }
        assertTrue("the feed shows the served ad", placed);

        // Its pv is reported when it loads, and again each time the feed shows again.
        assertTrue("pv on load: " + adStats(), waitForPv(1));
        controller.pause().resume();
        assertTrue("pv when the feed shows again: " + adStats(), waitForPv(2));
    }

    private static boolean waitForPv(int count) throws Exception {
        java.util.regex.Pattern pv = java.util.regex.Pattern.compile("\"ad_id\":\"302\",\"position\":\"list\",\"pv\":(\\d+)");
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            java.util.regex.Matcher m = pv.matcher(adStats());
            if (m.find() && Integer.parseInt(m.group(1)) >= count) return true;
            Thread.sleep(50);
        }
        return false;
    }

    private static String adStats() throws Exception {
        try (InputStream in = new URL("http://" + SERVER.hostPort() + "/ad/stats").openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
