package cn.albevex.module.shopping.activity;

import static backend.StandIn.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import backend.BackendServer;
import backend.SharedServer;
import backend.StandIn;
import app.activity.fragment.MyShoppingFragment;
import cn.albevex.module.shopping.detail.activity.DelShopRcmdAty;

/** The shopping guide lists the articles the back end holds for a category; a row opens the article's detail. */
@RunWith(RobolectricTestRunner.class)
public class ShoppingListActivityTest {

    private static final BackendServer SERVER = SharedServer.start();

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp")
    public void listsGuidesAndOpensOne() throws Exception {
        ShoppingListActivity list = Robolectric.buildActivity(ShoppingListActivity.class).setup().get();
        TextView row = waitForText(list, "孕期护肤用品怎么选");
        assertNotNull("the first category lists the seeded guide", row);
        assertNotNull("with its author", StandIn.inWindow(StandIn.rowOf(row), "小雨妈妈"));

        StandIn.rowOf(row).performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(DelShopRcmdAty.class.getName(), intent.getComponent().getClassName());

        DelShopRcmdAty detail = Robolectric.buildActivity(DelShopRcmdAty.class, intent).setup().get();
        assertNotNull("the detail shows the article's title", waitForText(detail, "孕期护肤用品怎么选"));
        assertNotNull("and its sections", waitForText(detail, "物理防晒更安心。"));
        assertEquals("no loading overlay stays over the guide", View.GONE, detail.findViewById(cn.albevex.activity.R.id.loading_layout).getVisibility());
        assertNotNull("its comment control", backend.StandIn.textShowing(detail.getWindow().getDecorView(), "评论"));
        View back = ((android.view.ViewGroup) detail.findViewById(cn.albevex.activity.R.id.top_layout)).getChildAt(0);
        assertTrue("a back button to tap", back != null && back.getWidth() > 0);
        // scrolled down past 150 px the author bar shows, and the goods row comes up with the controls still on screen
        RecyclerView rows = detail.findViewById(cn.albevex.activity.R.id.recyclerview);
        assertTrue("the guide's list", StandIn.inWindow(rows));
        assertNotNull("at its top the list header names the author", StandIn.waitFor(() -> StandIn.inWindow(rows, "小雨妈妈")));
        assertFalse("and the hidden author bar does not name her again", detail.findViewById(cn.albevex.activity.R.id.author_name).isShown());
        rows.scrollBy(0, 200);
        View window = detail.getWindow().getDecorView();
        assertNotNull("the goods row", StandIn.waitFor(() -> { rows.scrollBy(0, 20); return StandIn.inWindow(window, "无香保湿霜"); }));
        View bar = detail.findViewById(cn.albevex.activity.R.id.cl_author_top);
        assertTrue("the author bar shows whole", StandIn.inWindow(bar));
        assertNotNull("with her name", StandIn.inWindow(bar, "小雨妈妈"));
        assertNotNull("and 关注", StandIn.inWindow(bar, "关注"));
        for (String control : new String[] {"分享", "收藏", "评论", "搭配"}) assertNotNull(control, StandIn.inWindow(window, control));
        assertTrue("back", StandIn.inWindow(detail.findViewById(cn.albevex.activity.R.id.iv_back)));

        // share opens the share panel; matching lists the guide's goods, which open the guide's page at the goods
        backend.StandIn.findText(detail.getWindow().getDecorView(), "分享").performClick();
        assertTrue("the share panel shows", shadowOf(detail.getApplication()).getLatestPopupWindow().isShowing());
        waitForText(detail, "搭配").performClick();
        android.widget.PopupWindow goods = shadowOf(detail.getApplication()).getLatestPopupWindow();
        View item = backend.StandIn.withText(goods.getContentView(), "无香保湿霜");
        while (!item.hasOnClickListeners()) item = (View) item.getParent();
        item.performClick();
        Intent web = shadowOf(detail).getNextStartedActivity();
        assertEquals(cn.albevex.activity.web.MMWebActivity.class.getName(), web.getComponent().getClassName());
        String page = web.getStringExtra("urlpath");
        assertTrue(page, backend.StandIn.get(page.substring(page.indexOf('/', 7))).contains("<p id=\"goods9001\">无香保湿霜 ¥89.00</p>"));
        // scrolled back to the top the author bar hides, and the top bar's back (the layout's onBack) closes the detail
        StandIn.waitFor(() -> { rows.scrollBy(0, -200); return bar.getVisibility() == View.GONE ? bar : null; });
        assertTrue("a back shows without the author bar", StandIn.inWindow(back));
        back.performClick();
        org.junit.Assert.assertTrue("back (the layout's onBack) closes the detail", detail.isFinishing());
    }

    /**
     * Collect on a guide's detail (the layout's onCollect) keeps it for the member: the detail counts it, also when opened
     * again, and the shopping tab of My favourites lists it on a phone's screen, inside its pull-to-refresh frame.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void collectedGuideIsCounted() throws Exception {
        cn.albevex.util.preference.UserInfoUtil.getUserInfo(org.robolectric.RuntimeEnvironment.getApplication()).setUid(backend.StandIn.register());
        ShoppingListActivity list = Robolectric.buildActivity(ShoppingListActivity.class).setup().get();
        StandIn.rowOf(waitForText(list, "孕期护肤用品怎么选")).performClick();
        DelShopRcmdAty detail = Robolectric.buildActivity(DelShopRcmdAty.class, shadowOf(list).getNextStartedActivity()).setup().get();
        // the detail keeps the main thread busy, so this waits by running due tasks rather than idling
        assertNotNull("no one has collected it yet", waitForText(detail, "收藏"));
        detail.findViewById(cn.albevex.activity.R.id.colllection_layout).performClick();
        assertNotNull("it counts her", waitForText(detail, "收藏 1"));

        DelShopRcmdAty again = Robolectric.buildActivity(DelShopRcmdAty.class, detail.getIntent()).setup().get();
        assertNotNull("opened again, the server counts her", waitForText(again, "收藏 1"));

        cn.albevex.activity.MyCollectActivity favourites = Robolectric.buildActivity(cn.albevex.activity.MyCollectActivity.class).setup().get();
        ((android.support.v4.view.ViewPager) favourites.findViewById(cn.albevex.activity.R.id.pager)).setCurrentItem(1, false);
        View shopping = StandIn.waitFor(() -> favourites.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MyShoppingFragment).findFirst().map(f -> f.getView()).orElse(null));
        assertNotNull("My favourites lists it", StandIn.waitFor(() -> StandIn.inWindow(shopping.findViewById(cn.albevex.activity.R.id.refresh_layout), "孕期护肤用品怎么选")));
    }

    /** A member comments on a guide through its comment bar (the layout's onComment): the detail lists her comment, also when opened again. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp")
    public void guideTakesAComment() throws Exception {
        cn.albevex.util.preference.UserInfoUtil.getUserInfo(org.robolectric.RuntimeEnvironment.getApplication()).setUid(backend.StandIn.register());
        ShoppingListActivity list = Robolectric.buildActivity(ShoppingListActivity.class).setup().get();
        StandIn.rowOf(waitForText(list, "孕期护肤用品怎么选")).performClick();
        DelShopRcmdAty detail = Robolectric.buildActivity(DelShopRcmdAty.class, shadowOf(list).getNextStartedActivity()).setup().get();
        assertNotNull(waitForText(detail, "物理防晒更安心。"));
        detail.findViewById(cn.albevex.activity.R.id.tv_comment_count).performClick();
        android.app.Dialog input = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        String words = "防晒霜也要无香的 " + System.nanoTime();
        ((android.widget.EditText) input.findViewById(cn.albevex.activity.R.id.comment_edit_text)).setText(words);
        input.findViewById(cn.albevex.activity.R.id.send_text).performClick();
        assertNotNull("the detail lists her comment", waitForText(detail, words));
        assertFalse("no loading stays over the article once it is sent", org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());

        DelShopRcmdAty again = Robolectric.buildActivity(DelShopRcmdAty.class, detail.getIntent()).setup().get();
        assertNotNull("opened again, the server lists it", waitForText(again, words));
    }
}
