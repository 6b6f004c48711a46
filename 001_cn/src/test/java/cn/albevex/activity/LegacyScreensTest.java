package cn.albevex.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;
import backend.SharedServer;
import cn.albevex.fragment.MyTopicFragment;
import cn.albevex.util.PrefUtil;
import cn.albevex.util.preference.UserInfoUtil;

/** Legacy screens of the older generation, opened the way their code opens them. */
@RunWith(RobolectricTestRunner.class)
public class LegacyScreensTest {

    private static final BackendServer SERVER = SharedServer.start();

    /** activity.*: the old contact screen takes a contact and goes back on save. */
    @Test
    public void contactScreenSavesAndGoesBack() {
        ContactActivity contact = Robolectric.buildActivity(ContactActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ContactActivity.class)).setup().get();
        ((EditText) contact.findViewById(R.id.umeng_fb_contact_info)).setText("13800000000");
        contact.findViewById(R.id.umeng_fb_save).performClick();
        assertTrue("save goes back", contact.isFinishing());
    }

    /** fragment.*, adapter.*, view items: "my topics" lists the posts the signed-in user wrote. */
    @Test
    public void myTopicsListsOwnPost() throws Exception {
        String subject = "legacy topic " + System.nanoTime();
        store("uid=10001&fid=102&subject=" + URLEncoder.encode(subject, "UTF-8") + "&message=hello");
        Context ctx = RuntimeEnvironment.getApplication();
        // signed in as the author: the older screens read the session's uid from PrefUtil
        UserInfoUtil.getUserInfo(ctx).setUid("10001");
        PrefUtil.putValue(ctx, "uid", "10001");

        Intent intent = new Intent(ctx, MyTopicActivity.class);
        intent.putExtra("countTab", 0);
        MyTopicActivity host = Robolectric.buildActivity(MyTopicActivity.class, intent).setup().get();
        // the fragment needs MyTopicActivity as its host
        MyTopicFragment topics = new MyTopicFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, topics).commitNow();

        boolean shown = false;
        for (int i = 0; i < 100 && !shown; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            shown = shows(topics.getView(), subject);
            if (!shown) Thread.sleep(50);
        }
        assertTrue("my topics shows " + subject, shown);
    }

    /** A post the back end holds, written straight to the stand-in server. */
    private static void store(String form) throws IOException {
        HttpURLConnection http = (HttpURLConnection) new URL("http://" + SERVER.hostPort() + "/mapi/mmq_new_thread.php").openConnection();
        http.setRequestMethod("POST");
        http.setDoOutput(true);
        try (OutputStream out = http.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        assertTrue(http.getResponseCode() == 200);
        http.disconnect();
    }

    /** activity.MessageList: the private-message list opens the way "my" page opens it (Navigator.open). */
    @Test
    public void messageListOpens() {
        Context ctx = RuntimeEnvironment.getApplication();
        MessageList messages = Robolectric.buildActivity(MessageList.class,
                new Intent(ctx, MessageList.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("list shown", messages.findViewById(R.id.listview).getVisibility() == View.VISIBLE);
    }

    /** activity.MustbuySearchActivity: with the box empty, the keyword cloud shows the saved searches. */
    @Test
    public void mustBuySearchShowsSavedKeywords() {
        Context ctx = RuntimeEnvironment.getApplication();
        PrefUtil.saveKeyword(ctx, "baby bottle", "mustbuy_search_keyword");
        MustbuySearchActivity search = Robolectric.buildActivity(MustbuySearchActivity.class,
                new Intent(ctx, MustbuySearchActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("saved keyword in the cloud", shows(search.findViewById(R.id.keywordsflow), "baby bottle"));
    }

    /** Whether a row of the list shows this text. */
    private static boolean shows(View view, String text) {
        if (view instanceof ListView) {
            ListView list = (ListView) view;
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                if (shows(list.getAdapter().getView(i, null, list), text)) return true;
            }
            return false;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return true;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (shows(group.getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
