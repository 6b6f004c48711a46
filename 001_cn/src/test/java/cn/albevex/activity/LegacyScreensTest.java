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

    /** activity.MasterTangRule: the rules screen asks the server and, when it answered, shows its list. */
    @Test
    public void masterRulesScreenLoads() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        MasterTangRule rules = Robolectric.buildActivity(MasterTangRule.class,
                new Intent(ctx, MasterTangRule.class)).setup().get();
        for (int i = 0; i < 100 && rules.ruleAdapter.getCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue("loading hidden", rules.findViewById(R.id.dialogbody).getVisibility() == View.GONE);
        assertTrue("the server's first rule shown", shows(rules.findViewById(R.id.listView), "新手达人"));
    }

    /** activity.UsualTools: the tool box opens its first stage tab when that tab is tapped. */
    @Test
    public void toolBoxOpensStageTab() {
        Context ctx = RuntimeEnvironment.getApplication();
        UsualTools tools = Robolectric.buildActivity(UsualTools.class, new Intent(ctx, UsualTools.class)).setup().get();
        tools.findViewById(R.id.tv_1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("first tab's list added", tools.fragmentOne != null && tools.fragmentOne.isAdded());
    }

    /** activity.PhoneVerify: the phone-binding page, as the vote and reply callbacks open it. */
    @Test
    public void phoneVerifyOpens() {
        Context ctx = RuntimeEnvironment.getApplication();
        PhoneVerify verify = Robolectric.buildActivity(PhoneVerify.class, new Intent(ctx, PhoneVerify.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("title", "手机绑定".contentEquals(((TextView) verify.findViewById(R.id.title)).getText()));
        assertTrue("page view", verify.findViewById(R.id.bshare_web) != null);
    }

    /** activity.SyngeneticLot: the same-birthday list opens as the baby page opens it, loading. */
    @Test
    public void sameBirthdayListOpens() {
        Context ctx = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(ctx, SyngeneticLot.class);
        intent.putExtra("bb_birthday", "2020-01-01");
        SyngeneticLot lot = Robolectric.buildActivity(SyngeneticLot.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("title", "同生缘".contentEquals(((TextView) lot.findViewById(R.id.center_name)).getText()));
        assertTrue("rows through FriendListAdapter", lot.adapter != null && lot.adapter.getCount() == 0);
    }

    /** activity.NearbyMama: mothers nearby opens as the side menu opens it, with its list adapter. */
    @Test
    public void nearbyMamaOpens() {
        Context ctx = RuntimeEnvironment.getApplication();
        NearbyMama nearby = Robolectric.buildActivity(NearbyMama.class, new Intent(ctx, NearbyMama.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("rows through NearbyMamaAdapter", nearby.adapter != null && nearby.adapter.getCount() == 0);
    }

    /** activity.SearchUserList: the user search results open under the searched name. */
    @Test
    public void userSearchOpens() {
        Context ctx = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(ctx, SearchUserList.class);
        intent.putExtra("userName", "mama");
        SearchUserList search = Robolectric.buildActivity(SearchUserList.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("title", "mama".contentEquals(((TextView) search.findViewById(R.id.tv_title)).getText()));
    }

    /** activity.VODActivity: the video screen puts the player's view into its layout. */
    @Test
    public void videoScreenHoldsPlayer() {
        Context ctx = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(ctx, VODActivity.class);
        intent.putExtra("videoID", "{v1}");
        intent.putExtra("videoTitle", "title");
        VODActivity video = Robolectric.buildActivity(VODActivity.class, intent).setup().get();
        assertTrue("player view", ((ViewGroup) video.findViewById(R.id.layout_player)).getChildCount() == 1);
    }

    /** activity.SocialPlatformBind: the older social-login bind page opens and closes. */
    @Test
    public void socialBindOpensAndCloses() {
        Context ctx = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(ctx, SocialPlatformBind.class);
        intent.putExtra("openid", "qq-1");
        SocialPlatformBind bind = Robolectric.buildActivity(SocialPlatformBind.class, intent).setup().destroy().get();
        assertTrue("destroyed", bind.isDestroyed());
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
