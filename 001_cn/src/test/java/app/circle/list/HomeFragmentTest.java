package app.circle.list;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.privacy.PrivacyStore;
import backend.BackendServer;
import backend.SharedServer;
import cn.albevex.home.activity.MMHomeActivity;
import cn.albevex.util.preference.UserInfoUtil;

/** The home tab lists the posts the back end holds: a post stored on the stand-in server shows in the feed. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    private static final BackendServer SERVER = SharedServer.start();

    @Test
    public void homeFeedListsStoredPost() throws Exception {
        String subject = "feed test post " + System.nanoTime();
        store("uid=10001&fid=102&subject=" + URLEncoder.encode(subject, "UTF-8") + "&message=hello");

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
            shown = shows(feed.getView(), subject);
            if (!shown) Thread.sleep(50);
        }
        assertTrue("the feed shows " + subject, shown);
    }

    /** A post the back end holds, written straight to the stand-in server. */
    private static void store(String form) throws IOException {
        HttpURLConnection http = (HttpURLConnection) new URL("http://" + SERVER.hostPort() + "/mapi/mmq_new_thread.php").openConnection();
        http.setRequestMethod("POST");
        http.setDoOutput(true);
        try (OutputStream out = http.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        assertTrue(http.getResponseCode() == 200);
        http.disconnect();
    }

    /** Whether a row of the feed's list shows this text. */
    private static boolean shows(View view, String text) {
        if (view instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) view;
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            return rowShows(list, text);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (shows(group.getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    private static boolean rowShows(View view, String text) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (rowShows(group.getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
