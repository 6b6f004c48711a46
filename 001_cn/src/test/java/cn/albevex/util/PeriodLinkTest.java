package cn.albevex.util;

import static org.junit.Assert.assertEquals;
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
import cn.albevex.activity.BigYiMaInfo;
import cn.albevex.activity.web.MMWebActivity;
import cn.albevex.module.knowledge.activity.KnowledgeDetailActivity;

/** The web page's period-record link and a subwap deep link open the screens they name. */
@RunWith(RobolectricTestRunner.class)
public class PeriodLinkTest {

    private static final BackendServer SERVER = SharedServer.start();

    private MMWebActivity openWeb() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MMWebActivity.class);
        intent.putExtra("urlpath", "http://" + SERVER.hostPort() + "/hd-mapi/welfare/index");
        return Robolectric.buildActivity(MMWebActivity.class, intent).setup().get();
    }

    @Test
    public void periodRecordLinkOpensThePeriodSetUpWhenNothingIsRecorded() {
        MMWebActivity web = openWeb();
        WebView page = (WebView) ((ViewGroup) web.mWebView).getChildAt(0);

        boolean handled = shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "q://periodRecord");

        assertTrue(handled);
        Intent started = shadowOf(web).getNextStartedActivity();
        assertEquals(BigYiMaInfo.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void subwapLinkOpensTheKnowledgeArticle() {
        MMWebActivity web = openWeb();

        DeepLinkRouter.openLink(web, DeepLinkRouter.parseUrlParams(web, "q://thread?type=subwap&article_id=42&article_type=3"));

        Intent started = shadowOf(web).getNextStartedActivity();
        assertEquals(KnowledgeDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("42", started.getStringExtra("knowledge_id"));
    }
}
