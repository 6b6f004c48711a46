package cn.albevex.module.shopping.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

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
    }

    private static View rowOf(View view) {
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** Runs what the main thread has due, one task at a time with the clock moving on, so scrolls and delayed posts finish. */
    private static void runMainLooper() {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        for (int i = 0; i < 500; i++) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(5));
            if (main.isIdle()) return;
            main.runOneTask();
        }
    }

    private static TextView waitForText(Activity activity, String text) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            runMainLooper();
            View root = activity.getWindow().getDecorView();
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            TextView found = find(root, text);
            if (found != null) return found;
            Thread.sleep(50);
        }
        return null;
    }

    private static TextView find(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = find(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
