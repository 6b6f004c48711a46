package cn.albevex.module.shopping.activity;

import static backend.StandIn.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;
import backend.SharedServer;
import cn.albevex.module.shopping.detail.activity.DelShopRcmdAty;

/** The shopping guide lists the articles the back end holds for a category; a row opens the article's detail. */
@RunWith(RobolectricTestRunner.class)
public class ShoppingListActivityTest {

    private static final BackendServer SERVER = SharedServer.start();

    @Test
    public void listsGuidesAndOpensOne() throws Exception {
        ShoppingListActivity list = Robolectric.buildActivity(ShoppingListActivity.class).setup().get();
        TextView row = waitForText(list, "孕期护肤用品怎么选");
        assertNotNull("the first category lists the seeded guide", row);

        rowOf(row).performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(DelShopRcmdAty.class.getName(), intent.getComponent().getClassName());

        DelShopRcmdAty detail = Robolectric.buildActivity(DelShopRcmdAty.class, intent).setup().get();
        assertNotNull("the detail shows the article's title", waitForText(detail, "孕期护肤用品怎么选"));
        assertNotNull("and its sections", waitForText(detail, "物理防晒更安心。"));
        detail.findViewById(cn.albevex.activity.R.id.iv_back).performClick();
        org.junit.Assert.assertTrue("back (the layout's onBack) closes the detail", detail.isFinishing());
    }

    /** Collect on a guide's detail (the layout's onCollect) keeps it for the member: the detail counts it, also when opened again. */
    @Test
    public void collectedGuideIsCounted() throws Exception {
        cn.albevex.util.preference.UserInfoUtil.getUserInfo(org.robolectric.RuntimeEnvironment.getApplication()).setUid(backend.StandIn.register());
        ShoppingListActivity list = Robolectric.buildActivity(ShoppingListActivity.class).setup().get();
        rowOf(waitForText(list, "孕期护肤用品怎么选")).performClick();
        DelShopRcmdAty detail = Robolectric.buildActivity(DelShopRcmdAty.class, shadowOf(list).getNextStartedActivity()).setup().get();
        // the detail keeps the main thread busy, so this waits by running due tasks rather than idling
        assertNotNull("no one has collected it yet", waitForText(detail, "收藏"));
        detail.findViewById(cn.albevex.activity.R.id.colllection_layout).performClick();
        assertNotNull("it counts her", waitForText(detail, "收藏 1"));

        DelShopRcmdAty again = Robolectric.buildActivity(DelShopRcmdAty.class, detail.getIntent()).setup().get();
        assertNotNull("opened again, the server counts her", waitForText(again, "收藏 1"));
    }

    /** A member comments on a guide through its comment bar (the layout's onComment): the detail lists her comment, also when opened again. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp")
    public void guideTakesAComment() throws Exception {
        cn.albevex.util.preference.UserInfoUtil.getUserInfo(org.robolectric.RuntimeEnvironment.getApplication()).setUid(backend.StandIn.register());
        ShoppingListActivity list = Robolectric.buildActivity(ShoppingListActivity.class).setup().get();
        rowOf(waitForText(list, "孕期护肤用品怎么选")).performClick();
        DelShopRcmdAty detail = Robolectric.buildActivity(DelShopRcmdAty.class, shadowOf(list).getNextStartedActivity()).setup().get();
        assertNotNull(waitForText(detail, "物理防晒更安心。"));
        detail.findViewById(cn.albevex.activity.R.id.tv_comment_count).performClick();
        android.app.Dialog input = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        String words = "防晒霜也要无香的 " + System.nanoTime();
        ((android.widget.EditText) input.findViewById(cn.albevex.activity.R.id.comment_edit_text)).setText(words);
        input.findViewById(cn.albevex.activity.R.id.send_text).performClick();
        assertNotNull("the detail lists her comment", waitForText(detail, words));

        DelShopRcmdAty again = Robolectric.buildActivity(DelShopRcmdAty.class, detail.getIntent()).setup().get();
        assertNotNull("opened again, the server lists it", waitForText(again, words));
    }

    private static View rowOf(View view) {
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }
}
