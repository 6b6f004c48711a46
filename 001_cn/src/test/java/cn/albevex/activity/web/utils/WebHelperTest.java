package cn.albevex.activity.web.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;
import backend.SharedServer;
import cn.albevex.activity.MyTopicActivity;
import cn.albevex.activity.web.MMWebActivity;

/** A q:// link on a page in the web screen opens the native screen it names instead of loading. */
@RunWith(RobolectricTestRunner.class)
public class WebHelperTest {

    private static final BackendServer SERVER = SharedServer.start();

    @Test
    public void myTopicLinkOpensTheNativeScreen() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MMWebActivity.class);
        intent.putExtra("urlpath", "http://" + SERVER.hostPort() + "/hd-mapi/welfare/index");
        MMWebActivity web = Robolectric.buildActivity(MMWebActivity.class, intent).setup().get();
        WebView page = (WebView) ((ViewGroup) web.mWebView).getChildAt(0);

        // the page's link, as the web view hands it to the screen's client
        boolean handled = shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "q://myTopic?tab=2");

        assertTrue(handled);
        Intent started = shadowOf(web).getNextStartedActivity();
        assertEquals(MyTopicActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(2, started.getIntExtra("countTab", -1));

        // an ordinary page link, "tel" in its path or not, is left to the web view
        assertFalse(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://" + SERVER.hostPort() + "/hd-mapi/hotel/index"));
    }
}
