package cn.albevex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import backend.BackendServer;
import backend.SharedServer;
import app.privacy.PrivacyStore;
import cn.albevex.home.activity.MMHomeActivity;
import cn.albevex.preferences.AdPreferences;
import cn.albevex.preferences.GuidePreferences;
import cn.albevex.service.AdLoadService;
import cn.albevex.util.VersionHelper;
import cn.albevex.util.preference.UserInfoUtil;

/** The splash ad: the home screen's ad service caches what the server serves, the next start shows it and moves on. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SplashAdTest {

    private static final BackendServer SERVER = SharedServer.start();

    @Test
    public void theServedAdShowsThenTheCountdownOrASkipMovesOn() {
        Application app = RuntimeEnvironment.getApplication();
        GuidePreferences prefs = GuidePreferences.getInstance(app);
        prefs.putBool("first_show_permission", true);
        prefs.putString("version", VersionHelper.getInstance(app).getVersionName());
        PrivacyStore.setUserAgreed(true);
        UserInfoUtil.getUserInfo(app).setUid("1001");

        // The first start has no ad yet; the home screen it leads to starts the ad service, which caches the served ad.
        ActivityController<Launch> first = Robolectric.buildActivity(Launch.class).setup();
        Intent home = LaunchTest.waitForNextScreen(first.get());
        first.pause().stop().destroy();
        Robolectric.buildActivity(MMHomeActivity.class, home).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent service = shadowOf(app).getNextStartedService();
        while (!AdLoadService.class.getName().equals(service.getComponent().getClassName())) {
            service = shadowOf(app).getNextStartedService();
        }
        Robolectric.buildService(AdLoadService.class, service).create().startCommand(0, 1);
        for (int i = 0; i < 100 && AdPreferences.getInstance(app).getString("adImageUrls_sdk").isEmpty(); i++) {
            pause();
        }
        assertTrue(AdPreferences.getInstance(app).getString("adImageUrls_sdk").contains("/ad/creative?ad_id\\u003d301"));

        Launch launch = Robolectric.buildActivity(Launch.class).setup().get();
        ImageView image = launch.findViewById(R.id.img_loading);
        Bitmap shown = null;
        for (int i = 0; i < 50 && shown == null; i++) {
            pause();
            Drawable d = image.getDrawable();
            if (d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap().getWidth() == 360) {
                shown = ((BitmapDrawable) d).getBitmap();
            }
        }
        int pixel = shown.getPixel(10, 10); // the served creative's colour, #F7A6B9, as a 16-bit bitmap keeps it
        assertTrue(Math.abs(Color.red(pixel) - 0xF7) < 8 && Math.abs(Color.green(pixel) - 0xA6) < 8 && Math.abs(Color.blue(pixel) - 0xB9) < 8);
        assertTrue(((TextView) launch.findViewById(R.id.skip_text)).getText().toString().startsWith("跳过"));
        assertEquals(MMHomeActivity.class.getName(), LaunchTest.waitForNextScreen(launch).getComponent().getClassName());

        Launch skipped = Robolectric.buildActivity(Launch.class).setup().get();
        skipped.findViewById(R.id.skip).performClick();
        assertEquals(MMHomeActivity.class.getName(), shadowOf(skipped).getNextStartedActivity().getComponent().getClassName());
        assertTrue(skipped.isFinishing());
    }

    private static void pause() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        try {
            Thread.sleep(100);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
