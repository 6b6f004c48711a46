package cn.albevex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import backend.SharedServer;
import backend.StandIn;
import app.ads.dialog.ConfirmDialog;
import app.privacy.PrivacyStore;
import cn.albevex.activity.Launch;
import cn.albevex.activity.R;
import cn.albevex.home.activity.MMHomeActivity;

/**
 * The start command (README): Robolectric, the host, creates the app from the manifest and opens
 * Launch; this run accepts the privacy dialog and the permission note, follows the guide to Login,
 * then signs in the seeded member and opens the home screen and each tab (the device refuses the circles tab's
 * location request, and the app's note on it is answered). It prints each screen it reaches
 * and writes a screenshot of it to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class AppStart {

    static {
        SharedServer.start();
    }

    private final File screens = new File("target/screens");

    @Test
    public void start() throws Exception {
        screens.mkdirs();
        Launch launch = Robolectric.buildActivity(Launch.class).setup().get();
        Dialog privacy = ShadowDialog.getLatestDialog();
        shoot("1-launch-privacy-dialog", privacy.getWindow().getDecorView());
        privacy.findViewById(R.id.tvConfirm).performClick();
        idle();
        for (Fragment fragment : launch.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ConfirmDialog) {
                shoot("2-permission-note", ((ConfirmDialog) fragment).getDialog().getWindow().getDecorView());
                fragment.getView().findViewById(R.id.tvOkBtn).performClick();
            }
        }
        Activity guide = open(next(launch));
        shoot("3-guide", guide);
        guide.findViewById(R.id.tv_skip).performClick();
        shoot("4-login", open(next(guide)));

        StandIn.signIn("13800000000", "123456", "10001"); // the seeded member (stubs/backend/seed.json), the stand-in's first uid
        PrivacyStore.setUserAgreed(true);
        MMHomeActivity home = Robolectric.buildActivity(MMHomeActivity.class).setup().get();
        int[] tabs = {R.id.btn_home, R.id.btn_follow, R.id.btn_find, R.id.btn_my};
        for (int i = 0; i < tabs.length; i++) {
            home.findViewById(tabs[i]).performClick();
            if (tabs[i] == R.id.btn_follow) { // the device refuses the circles tab's location request; the app's note on it is answered
                idle();
                StandIn.refusePermission(home);
                Dialog note = ShadowDialog.getLatestDialog();
                shoot("5-home-tab-2-permission-note", note.getWindow().getDecorView());
                note.findViewById(R.id.tv_cancel).performClick();
            }
            for (int wait = 0; wait < 20; wait++) { // the tab's answers from the stand-in server
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
                Thread.sleep(100);
            }
            shoot("5-home-tab-" + (i + 1), home);
            if (i == 0) { // the feed scrolled down to its posts
                android.support.v7.widget.RecyclerView feed = home.findViewById(R.id.rv_list);
                feed.scrollToPosition(feed.getAdapter().getItemCount() - 1);
                shoot("5-home-tab-1-posts", home);
            }
        }
        home.findViewById(R.id.btn_best).performClick();
        shoot("6-best-buy", open(next(home)));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent next(Activity activity) {
        idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    private static Activity open(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private void shoot(String name, Activity activity) throws IOException {
        shoot(name + "-" + activity.getClass().getSimpleName(), activity.getWindow().getDecorView());
    }

    private void shoot(String name, View view) throws IOException {
        idle();
        int width = Math.max(view.getWidth(), 1);
        int height = Math.max(view.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File file = new File(screens, name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + name + " -> " + file.getPath());
    }
}
