package cn.albevex.view;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.albevex.activity.R;
import cn.albevex.util.ShareHelper2;

/** The share panels of the web pages close on their cancel buttons. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SharePopupTest {

    @Test
    public void panelShownAgainWhileSlidingOutClosesOnCancel() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        View anchor = host.getWindow().getDecorView();
        SharePopup popup = new SharePopup(host, new ShareHelper2(host, anchor));
        popup.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
        popup.dismiss();
        popup.showAtLocation(anchor, Gravity.BOTTOM, 0, 0); // the page opens it again during the slide-out
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(popup.isShowing());

        popup.getContentView().findViewById(R.id.btn_pop_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse("cancel closes the panel", popup.isShowing());
    }

    @Test
    public void imagePanelShownAgainWhileSlidingOutClosesOnCancel() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        View anchor = host.getWindow().getDecorView();
        ImageSharePopup popup = new ImageSharePopup(host, new ShareHelper2(host, anchor));
        popup.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
        popup.dismiss();
        popup.showAtLocation(anchor, Gravity.BOTTOM, 0, 0); // opened again before the slide-out got going
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(popup.isShowing());

        popup.getContentView().findViewById(R.id.btn_pop_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse("cancel closes the panel", popup.isShowing());
    }
}
