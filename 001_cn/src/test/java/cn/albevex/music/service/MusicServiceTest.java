package cn.albevex.music.service;

import static backend.StandIn.runMainLooper;
import static backend.StandIn.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;

import backend.BackendServer;
import backend.SharedServer;
import backend.StandIn;
import cn.albevex.activity.R;
import cn.albevex.activity.web.MMWebActivity;
import cn.albevex.jssdk.AppJsInterface;
import cn.albevex.music.activity.NetworkDialog;
import cn.albevex.music.activity.SubjectPlayDetailActivity;
import cn.albevex.util.DeviceInfo;
import lib.player.core.manager.MusicManager;

/** A page's audio list plays through the player: the track plays, shows in the notification, whose text opens the player with its controls on the phone, and its pause button pauses it. */
@RunWith(RobolectricTestRunner.class)
public class MusicServiceTest {

    private static final BackendServer SERVER = SharedServer.start();

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp")
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void trackPlaysShowsInNotificationAndPauses() {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        DeviceInfo.getInstance(app).refresh();
        String track = "http://" + SERVER.hostPort() + "/files/lullaby.mp3";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(track), new ShadowMediaPlayer.MediaInfo(180000, 0));

        // the web screen starts the music service when it shows, as every screen does
        String page = "http://" + SERVER.hostPort() + "/hd-mapi/audio/course";
        Intent open = new Intent(app, MMWebActivity.class).putExtra("urlpath", page);
        MMWebActivity web = Robolectric.buildActivity(MMWebActivity.class, open).setup().get();
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(MusicService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(MusicService.class, service).create().startCommand(0, 1);

        // the page hands over its audio list and plays the first track
        android.webkit.WebView inner = (android.webkit.WebView) ((ViewGroup) web.mWebView).getChildAt(0);
        AppJsInterface bridge = (AppJsInterface) shadowOf(inner).getJavascriptInterface("MMAPP");
        bridge.invocation("pageViewReady", page, "onReady", "{\"index\":0,\"needStatus\":false,\"playList\":"
                + "[{\"id\":\"a1\",\"title\":\"胎教摇篮曲\",\"audio_url\":\"" + track + "\",\"audio_duration\":\"180\",\"audio_size\":\"2048\"}],\"author\":\"胎教电台\"}");
        bridge.invocation("audioPlay", page, "onPlay", "{\"index\":0}");
        runMainLooper();

        assertTrue("the track plays", MusicManager.getInstance().isPlaying());
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(nm).getNotification(10001);
        assertNotNull("the player shows in the notification", shown);
        View content = shown.contentView.apply(app, new FrameLayout(app));
        assertTrue("with the track's title", withText(content, "胎教摇篮曲") != null);

        // the notification's text opens the player, whose previous, play, next and seek bar show on the phone
        content.findViewById(R.id.ll_custom_button2).performClick();
        SubjectPlayDetailActivity player = Robolectric.buildActivity(SubjectPlayDetailActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        for (int control : new int[] {R.id.detail_activity_previous_button, R.id.detail_activity_play_pause_button, R.id.detail_activity_next_button, R.id.detail_activity_seekbar}) {
            assertTrue(app.getResources().getResourceEntryName(control), StandIn.inWindow(player.findViewById(control)));
        }
        int[] prev = new int[2], play = new int[2], next = new int[2], now = new int[2], bar = new int[2], total = new int[2];
        player.findViewById(R.id.detail_activity_previous_button).getLocationInWindow(prev);
        player.findViewById(R.id.detail_activity_play_pause_button).getLocationInWindow(play);
        player.findViewById(R.id.detail_activity_next_button).getLocationInWindow(next);
        assertTrue("previous, play, next from left to right", prev[0] < play[0] && play[0] < next[0]);
        View seek = player.findViewById(R.id.detail_activity_seekbar), current = player.findViewById(R.id.detail_activity_player_current_time), end = player.findViewById(R.id.detail_activity_player_total_time);
        seek.getLocationInWindow(bar);
        current.getLocationInWindow(now);
        end.getLocationInWindow(total);
        assertTrue("the seek bar takes most of the row", seek.getWidth() > seek.getRootView().getWidth() / 2);
        assertTrue("between the two times", now[0] + current.getWidth() <= bar[0] && bar[0] + seek.getWidth() <= total[0]);

        // the notification's play/pause button
        app.sendBroadcast(new Intent("action_play_or_pause"));
        runMainLooper();
        assertTrue("the track is paused", MusicManager.getInstance().isPaused());

        // on mobile data the player's play button asks first, and 总是允许 plays the track aloud
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        DeviceInfo.getInstance(app).refresh();
        ShadowMediaPlayer[] made = new ShadowMediaPlayer[1];
        ShadowMediaPlayer.setCreateListener((mp, shadow) -> made[0] = shadow);
        player.findViewById(R.id.detail_activity_play_pause_button).performClick();
        runMainLooper();
        NetworkDialog dialog = Robolectric.buildActivity(NetworkDialog.class, shadowOf(app).getNextStartedActivity()).setup().get();
        withText(dialog.getWindow().getDecorView(), "总是允许").performClick();
        runMainLooper();
        assertTrue("the track plays", MusicManager.getInstance().isPlaying());
        assertTrue("aloud", made[0].getLeftVolume() > 0);
    }
}
