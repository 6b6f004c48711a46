package cn.albevex.module.oneShotPerDay.activity;

import static backend.StandIn.listShows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import java.net.URLEncoder;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;
import backend.SharedServer;
import backend.StandIn;
import cn.albevex.R;
import cn.albevex.util.preference.UserInfoUtil;

/** Baby album: the records the back end holds for the signed-in user are listed (a day with two photos). */
@RunWith(RobolectricTestRunner.class)
public class OneShotPerDayActivityTest {

    private static final BackendServer SERVER = SharedServer.start();

    @Test
    public void albumListsTheStoredRecords() throws Exception {
        String words = "album test " + System.nanoTime();
        StandIn.post("/mapi/user_album_submit.php", "uid=1001&type=0&content=" + URLEncoder.encode(words, "UTF-8")
                + "&time=" + (System.currentTimeMillis() / 1000 - 3600) + "&pics=" + URLEncoder.encode(
                "http://" + SERVER.hostPort() + "/a.jpg,http://" + SERVER.hostPort() + "/b.jpg", "UTF-8"));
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
            listed = listShows(list, words);
            if (!listed) Thread.sleep(30);
        }
        assertTrue("the album lists " + words, listed);
    }

    /** An album with no records shows the guide: its icon stays once it has faded in. */
    @Test
    public void emptyAlbumKeepsTheGuideIcon() throws Exception {
        UserInfoUtil.getUserInfo(RuntimeEnvironment.getApplication()).setUid(StandIn.register());
        OneShotPerDayActivity album = Robolectric.buildActivity(OneShotPerDayActivity.class).setup().get();
        android.view.View guide = album.findViewById(R.id.guide_layout);
        for (int i = 0; i < 100 && guide.getVisibility() != android.view.View.VISIBLE; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(30);
        }
        assertEquals("the empty album shows the guide", android.view.View.VISIBLE, guide.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("with its icon", android.view.View.VISIBLE, album.findViewById(R.id.guide_icon).getVisibility());
    }
}
