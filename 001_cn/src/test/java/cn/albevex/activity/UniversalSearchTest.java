package cn.albevex.activity;

import static backend.StandIn.textShowing;
import static backend.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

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
        assertNotNull("the search lists " + subject, waitFor(() -> textShowing(pager, subject)));
    }
}
