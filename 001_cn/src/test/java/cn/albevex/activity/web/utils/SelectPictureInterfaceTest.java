package cn.albevex.activity.web.utils;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** A page asking for a picture by camera or album (type 2) gets the chooser, though the bridge calls in on its own thread. */
@RunWith(RobolectricTestRunner.class)
public class SelectPictureInterfaceTest {

    @Test
    public void chooserShowsForACallFromTheBridgeThread() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SelectPictureInterface bridge = new SelectPictureInterface(host);
        Thread page = new Thread(() -> bridge.openPicturePlatform("{\"type\":2,\"receiveJS\":\"onPicture\"}"));
        page.start();
        page.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
