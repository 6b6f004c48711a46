package cn.albevex.module.read;

import static backend.StandIn.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;
import backend.SharedServer;
import cn.albevex.read.ReadDetailActivity;
import cn.albevex.util.preference.UserInfoUtil;

/** The reader lists the articles of the subscribed categories that the back end holds, and a row opens the article. */
@RunWith(RobolectricTestRunner.class)
public class ReadActivityTest {

    private static final BackendServer SERVER = SharedServer.start();

    @Test
    public void listsArticlesAndOpensOne() throws Exception {
        UserInfoUtil.getUserInfo(RuntimeEnvironment.getApplication()).setUid("1001");
        ReadActivity read = Robolectric.buildActivity(ReadActivity.class).setup().get();
        TextView row = waitForText(read, "孕晚期怎样睡得更好");
        assertNotNull("the reader lists the subscribed categories' article", row);

        ListView list = listOf(row);
        int position = list.getPositionForView(row);
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, 0);
        Intent intent = shadowOf(read).getNextStartedActivity();
        assertEquals(ReadDetailActivity.class.getName(), intent.getComponent().getClassName());

        ReadDetailActivity detail = Robolectric.buildActivity(ReadDetailActivity.class, intent).setup().get();
        assertNotNull("the article opens with its title", waitForText(detail, "孕晚期怎样睡得更好"));
    }

    /**
     * On the phone an article not yet collected shows its collect button and leaves the page the room that is left;
     * the button stores it for the reader: opened again, the article shows collected.
     */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp")
    public void collectedArticleOpensCollected() throws Exception {
        UserInfoUtil.getUserInfo(RuntimeEnvironment.getApplication()).setUid(backend.StandIn.register());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReadDetailActivity.class).putExtra("ID", "902");
        ReadDetailActivity detail = Robolectric.buildActivity(ReadDetailActivity.class, intent).setup().get();
        assertNotNull(waitForText(detail, "产检前要空腹吗"));
        assertTrue("the collect button shows", backend.StandIn.inWindow(detail.findViewById(cn.albevex.activity.R.id.ll_collection)));
        assertTrue("the page gets room", detail.findViewById(cn.albevex.activity.R.id.webView).getMeasuredHeight() > 0);
        detail.findViewById(cn.albevex.activity.R.id.ll_collection).performClick();
        backend.StandIn.waitFor(() -> collectedIcon(detail) ? true : null);

        ReadDetailActivity again = Robolectric.buildActivity(ReadDetailActivity.class, intent).setup().get();
        assertNotNull(waitForText(again, "产检前要空腹吗"));
        assertTrue("shown collected", collectedIcon(again));
    }

    private static boolean collectedIcon(ReadDetailActivity detail) {
        android.widget.ImageView icon = detail.findViewById(cn.albevex.activity.R.id.iv_collection);
        return icon.getDrawable() != null && shadowOf(icon.getDrawable()).getCreatedFromResId() == cn.albevex.activity.R.drawable.collection_on;
    }

    private static ListView listOf(View view) {
        while (!(view instanceof ListView)) {
            view = (View) view.getParent();
        }
        return (ListView) view;
    }
}
