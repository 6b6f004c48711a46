package cn.albevex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.Supplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.circle.list.HomeFragment;
import app.privacy.PrivacyStore;
import backend.BackendServer;
import backend.SharedServer;
import cn.albevex.home.activity.MMHomeActivity;

/** The search opened from the home tab finds a post the stand-in server holds by a word of its title. */
@RunWith(RobolectricTestRunner.class)
public class UniversalSearchTest {

    private static final BackendServer SERVER = SharedServer.start();

    @Test
    public void searchFindsAStoredPost() throws Exception {
        String word = "searchword" + System.nanoTime();
        String subject = "about " + word + " here";
        HttpURLConnection http = (HttpURLConnection) new URL("http://" + SERVER.hostPort() + "/mapi/mmq_new_thread.php").openConnection();
        http.setRequestMethod("POST");
        http.setDoOutput(true);
        try (OutputStream out = http.getOutputStream()) {
            out.write(("uid=10001&fid=103&subject=" + URLEncoder.encode(subject, "UTF-8") + "&message=text").getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, http.getResponseCode());
        PrivacyStore.setUserAgreed(true);

        MMHomeActivity home = Robolectric.buildActivity(MMHomeActivity.class).setup().get();
        HomeFragment feed = null;
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HomeFragment) feed = (HomeFragment) fragment;
        }
        feed.getView().findViewById(R.id.mSearchImageView).performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(UniversalSearch.class.getName(), open.getComponent().getClassName());

        UniversalSearch search = Robolectric.buildActivity(UniversalSearch.class, open).setup().get();
        ((EditText) search.findViewById(R.id.search_edit)).setText(word);
        search.findViewById(R.id.search_btn).performClick();
        View pager = search.findViewById(R.id.view_pager);
        assertNotNull("the search lists " + subject, waitFor(() -> shows(pager, subject) ? true : null));
    }

    private static <T> T waitFor(Supplier<T> what) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            T t = what.get();
            if (t != null) return t;
            Thread.sleep(50);
        }
        return null;
    }

    /** Whether a visible text on screen (a list laid out first) shows this text. */
    private static boolean shows(View view, String text) {
        if (view instanceof RecyclerView || view instanceof AbsListView) {
            view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, 1080, 1920);
        }
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE
                && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (shows(group.getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
