package cn.albevex.module.oneShotPerDay.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;
import backend.SharedServer;
import cn.albevex.R;
import cn.albevex.util.preference.UserInfoUtil;

/** Baby album: the records the back end holds for the signed-in user are listed. */
@RunWith(RobolectricTestRunner.class)
public class OneShotPerDayActivityTest {

    private static final BackendServer SERVER = SharedServer.start();

    @Test
    public void albumListsTheStoredRecords() throws Exception {
        String words = "album test " + System.nanoTime();
        store("uid=1001&type=0&content=" + URLEncoder.encode(words, "UTF-8")
                + "&time=" + (System.currentTimeMillis() / 1000 - 3600) + "&pics=");
        UserInfoUtil.getUserInfo(RuntimeEnvironment.getApplication()).setUid("1001");

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        OneShotPerDayActivity.startForResult(host, 1000);
        Intent toAlbum = shadowOf(host).getNextStartedActivity();
        assertEquals(OneShotPerDayActivity.class.getName(), toAlbum.getComponent().getClassName());
        OneShotPerDayActivity album = Robolectric.buildActivity(OneShotPerDayActivity.class, toAlbum).setup().get();

        ListView list = ((com.handmark.pulltorefresh.library.PullToRefreshListView) album.findViewById(R.id.plv_main)).getRefreshableView();
        boolean listed = false;
        for (int i = 0; i < 100 && !listed; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            listed = shows(list, words);
            if (!listed) Thread.sleep(30);
        }
        assertTrue("the album lists " + words, listed);
    }

    /** A record the back end holds, written straight to the stand-in server. */
    private static void store(String form) throws IOException {
        HttpURLConnection http = (HttpURLConnection) new URL("http://" + SERVER.hostPort() + "/mapi/user_album_submit.php").openConnection();
        http.setRequestMethod("POST");
        http.setDoOutput(true);
        try (OutputStream out = http.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, http.getResponseCode());
        http.disconnect();
    }

    private static boolean shows(ListView list, String text) {
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            if (rowShows(adapter.getView(i, null, list), text)) return true;
        }
        return false;
    }

    private static boolean rowShows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (rowShows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
