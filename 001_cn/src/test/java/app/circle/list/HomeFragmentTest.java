package app.circle.list;

import static backend.StandIn.rowShows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;

import java.net.URLEncoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.privacy.PrivacyStore;
import backend.BackendServer;
import backend.SharedServer;
import backend.StandIn;
import cn.albevex.home.activity.MMHomeActivity;
import cn.albevex.util.preference.UserInfoUtil;

/** The home tab lists the posts the back end holds: a post stored on the stand-in server shows in the feed. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    private static final BackendServer SERVER = SharedServer.start();

    @Test
    public void homeFeedListsStoredPost() throws Exception {
        String subject = "feed test post " + System.nanoTime();
        StandIn.post("/mapi/mmq_new_thread.php", "uid=10001&fid=102&subject=" + URLEncoder.encode(subject, "UTF-8") + "&message=hello");

        PrivacyStore.setUserAgreed(true);
        UserInfoUtil.getUserInfo(RuntimeEnvironment.getApplication()).setUid("1001");
        MMHomeActivity home = Robolectric.buildActivity(MMHomeActivity.class).setup().get();
        HomeFragment feed = null;
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HomeFragment) {
                feed = (HomeFragment) fragment;
            }
        }
        assertTrue("home tab open", feed != null);

        boolean shown = false;
        for (int i = 0; i < 100 && !shown; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            shown = rowShows(feed.getView(), subject, 1920);
            if (!shown) Thread.sleep(50);
        }
        assertTrue("the feed shows " + subject, shown);
    }
}
