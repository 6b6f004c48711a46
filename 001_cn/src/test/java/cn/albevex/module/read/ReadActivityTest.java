package cn.albevex.module.read;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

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

    private static ListView listOf(View view) {
        while (!(view instanceof ListView)) {
            view = (View) view.getParent();
        }
        return (ListView) view;
    }

    /** Runs what the main thread has due, one task at a time with the clock moving on. */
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
