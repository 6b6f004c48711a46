package cn.albevex.activity.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import backend.BackendServer;
import backend.SharedServer;
import app.privacy.PrivacyStore;
import cn.albevex.activity.R;
import cn.albevex.home.activity.MMHomeActivity;
import cn.albevex.jssdk.AppJsInterface;
import cn.albevex.jssdk.util.RemindUtil;
import cn.albevex.util.AliPayUtil;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.preference.UserInfoUtil;

/** The best-buy tab opens the web screen, which loads the shop's page in its (X5 stand-in) web view, and the page's bridge call reaches the app. */
@RunWith(RobolectricTestRunner.class)
public class MMWebActivityTest {

    private static final BackendServer SERVER = SharedServer.start();

    @Test
    public void pageLoadsAndBridgeCallReachesNative() {
        // the best-buy tab of the home screen opens the shop's page in the web screen
        PrivacyStore.setUserAgreed(true);
        UserInfoUtil.getUserInfo(RuntimeEnvironment.getApplication()).setUid("1001");
        MMHomeActivity home = Robolectric.buildActivity(MMHomeActivity.class).setup().get();
        home.findViewById(R.id.btn_best).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(MMWebActivity.class.getName(), intent.getComponent().getClassName());
        String url = ApiUrls.maiWapIndexUrl;
        MMWebActivity web = Robolectric.buildActivity(MMWebActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        ShadowWebView page = shadowOf((WebView) ((ViewGroup) web.mWebView).getChildAt(0));
        assertEquals(url, page.getLastLoadedUrl());
        page.performSuccessfulPageLoadClientCallbacks();

        // what the page's script does: MMAPP.invocation("showNativePop", url, callback, argument)
        AppJsInterface bridge = (AppJsInterface) page.getJavascriptInterface("MMAPP");
        bridge.invocation("showNativePop", url, "onPop", "{\"type\":1,\"text\":\"signed in today\"}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("signed in today", ShadowToast.getTextOfLatestToast());
        // a page without tabs hands loadLinks no list: no tab is added
        ((cn.albevex.activity.web.utils.WebViewTagInterface) page.getJavascriptInterface("WebViewTagInterface")).loadLinks("{\"openinfo\":0}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ((ViewGroup) web.findViewById(cn.albevex.jssdk.R.id.tabs)).getChildCount());

        // the page opens a new page: the single web screen loads it
        String next = "http://" + SERVER.hostPort() + "/next.html";
        ((cn.albevex.jssdk.WebViewBaseInterface) page.getJavascriptInterface("android"))
                .openNewWeb("{\"title\":\"next\",\"url\":\"" + next + "\"}");
        shadowOf(Looper.getMainLooper()).idle();
        Intent open = shadowOf(web).getNextStartedActivity();
        assertEquals(SingleWebActivity.class.getName(), open.getComponent().getClassName());
        SingleWebActivity single = Robolectric.buildActivity(SingleWebActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(next, shadowOf((WebView) ((ViewGroup) single.mWebView).getChildAt(0)).getLastLoadedUrl());
    }

    /** Opened by a signed-in member, the web screen takes her passport session as this server's cookies. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp")
    public void signedInPageHasHerSession() throws Exception {
        String phone = "134" + (10000000 + new java.util.Random().nextInt(89999999));
        String uid = backend.StandIn.register(phone, cn.albevex.util.Md5Util.md5("secret1"));
        backend.StandIn.signIn(phone, "secret1", uid);
        PrivacyStore.setUserAgreed(true);
        MMHomeActivity home = Robolectric.buildActivity(MMHomeActivity.class).setup().get();
        home.findViewById(R.id.btn_best).performClick();
        Robolectric.buildActivity(MMWebActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        String cookies = backend.StandIn.waitFor(() -> {
            String all = android.webkit.CookieManager.getInstance().getCookie("http://" + SERVER.hostPort());
            return all != null && all.contains("uid=" + uid) ? all : null;
        });
        org.junit.Assert.assertTrue(cookies, cookies.contains("app_auth_token="));
    }

    /** The sign-in page switches its daily reminder on through the bridge: an alarm is armed for its time, and when it goes off the reminder shows. */
    @Test
    public void signReminderSwitchedOnInThePageShowsAtItsTime() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        UserInfoUtil.getUserInfo(app).setUid("1001");
        PrivacyStore.setUserAgreed(true);
        MMHomeActivity home = Robolectric.buildActivity(MMHomeActivity.class).setup().get();
        home.findViewById(R.id.btn_best).performClick();
        MMWebActivity web = Robolectric.buildActivity(MMWebActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowWebView page = shadowOf((WebView) ((ViewGroup) web.mWebView).getChildAt(0));
        ((AppJsInterface) page.getJavascriptInterface("MMAPP")).invocation("setReminding", ApiUrls.maiWapIndexUrl, "onRemind",
                "{\"id\":\"sign\",\"switchState\":1,\"time\":\"20:30\",\"title\":\"time to sign in\",\"desc\":\"daily sign-in\"}");
        shadowOf(Looper.getMainLooper()).idle();

        ShadowAlarmManager.ScheduledAlarm alarm = null;
        for (ShadowAlarmManager.ScheduledAlarm a : shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
            if (a.triggerAtTime == RemindUtil.getTime("20:30")) alarm = a;
        }
        assertNotNull("armed for 20:30", alarm);
        alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        Notification shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(19);
        assertEquals("time to sign in", shadowOf(shown).getContentTitle().toString());
    }

    /** The page's payment answers the page through the screen's receiver, which takes this app's broadcasts only. */
    @Test
    public void payResultReachesThePageFromThisAppOnly() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MMWebActivity.class).putExtra("urlpath", ApiUrls.maiWapIndexUrl);
        MMWebActivity web = Robolectric.buildActivity(MMWebActivity.class, intent).setup().get();
        WebView page = (WebView) ((ViewGroup) web.mWebView).getChildAt(0);
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, AliPayUtil.alipayScheme + "?return_url=x"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:Mama.alipay({\"code\":\"1\"})", shadowOf(page).getLastLoadedUrl());

        int payReceivers = 0;
        for (ShadowApplication.Wrapper receiver : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            if (receiver.getIntentFilter().hasAction(AliPayUtil.ACTION_PAY_RESULT)) {
                payReceivers++;
                assertEquals(Context.RECEIVER_NOT_EXPORTED, receiver.flags & Context.RECEIVER_NOT_EXPORTED);
            }
        }
        assertEquals(1, payReceivers);
    }

    /** The welfare web tab: one that is not the first loads nothing until it is shown, then loads its page. */
    @Test
    public void laterWelfareTabLoadsItsPageWhenShown() {
        android.os.Bundle args = new android.os.Bundle();
        args.putString("urlpath", ApiUrls.maiWapIndexUrl);
        args.putInt("tabIndex", 1);
        app.active.ui.WelfareWebFragment tab = new app.active.ui.WelfareWebFragment();
        tab.setArguments(args);
        tab.setUserVisibleHint(false); // as a tab pager makes its other tabs
        android.support.v4.app.FragmentActivity screen = Robolectric.buildActivity(android.support.v4.app.FragmentActivity.class).setup().get();
        screen.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowWebView page = shadowOf((WebView) ((ViewGroup) tab.mWebView).getChildAt(0));
        assertEquals("nothing loaded while hidden", null, page.getLastLoadedUrl());
        tab.setUserVisibleHint(true); // the tab is selected
        assertEquals(ApiUrls.maiWapIndexUrl, backend.StandIn.waitFor(page::getLastLoadedUrl)); // a signed-in member's cookies come first
    }

    /** A page asking for a picture by camera or album gets the chooser, though the bridge calls in on its own thread. */
    @Test
    public void pictureChooserShowsForTheBridgeCall() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MMWebActivity.class).putExtra("urlpath", ApiUrls.maiWapIndexUrl);
        MMWebActivity web = Robolectric.buildActivity(MMWebActivity.class, intent).setup().get();
        ShadowWebView page = shadowOf((WebView) ((ViewGroup) web.mWebView).getChildAt(0));
        cn.albevex.jssdk.WebViewBaseInterface bridge = (cn.albevex.jssdk.WebViewBaseInterface) page.getJavascriptInterface("android");
        Thread call = new Thread(() -> bridge.openPicturePlatform("{\"type\":2,\"receiveJS\":\"onPicture\"}"));
        call.start();
        call.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems().length);
    }

    /** A page's video goes full screen and back twice: each time back, its view leaves the video frame and the page shows again. */
    @Test
    public void fullScreenVideoLeavesTheFrameEachTime() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MMWebActivity.class).putExtra("urlpath", ApiUrls.maiWapIndexUrl);
        MMWebActivity web = Robolectric.buildActivity(MMWebActivity.class, intent).setup().get();
        android.webkit.WebChromeClient chrome = shadowOf((WebView) ((ViewGroup) web.mWebView).getChildAt(0)).getWebChromeClient();
        android.view.View player = new android.view.View(web);
        for (int i = 0; i < 2; i++) {
            chrome.onShowCustomView(player, () -> { });
            assertTrue(player.getParent() != null);
            chrome.onHideCustomView();
            assertEquals(null, player.getParent());
            assertTrue(web.mWebView.getVisibility() == android.view.View.VISIBLE);
        }
    }
}
