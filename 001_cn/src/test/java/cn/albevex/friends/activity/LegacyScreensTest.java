package cn.albevex.friends.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;

import app.privacy.PrivacyStore;
import backend.BackendServer;
import backend.SharedServer;
import cn.albevex.activity.R;
import cn.albevex.module.friends.bean.BlackList;
import cn.albevex.pregnancy.activity.EatWhatActivity;
import cn.albevex.read.ReadActivity;
import cn.albevex.read.ReadFragment;
import cn.albevex.read.ReadSubscriptionActivity;
import cn.albevex.read.ReadTopicActivity;
import cn.albevex.read.bean.ReadEditItem;
import cn.albevex.util.preference.UserInfoUtil;

/** A screen of each legacy group that builds, opened the way the app's own code opens it. */
@RunWith(RobolectricTestRunner.class)
public class LegacyScreensTest {

    private static final BackendServer SERVER = SharedServer.start();

    /** Old friends: the black list that old Setting opens lists the user the server holds on it. */
    @Test
    public void friendsBlackListShowsTheServersList() throws Exception {
        signIn("777");
        post("/feed/talk/blacklist/add", "uid=777&black_uid=10001");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BlackListActivity.class);
        BlackListActivity screen = Robolectric.buildActivity(BlackListActivity.class, intent).setup().get();
        for (int i = 0; i < 100 && screen.blackList.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (screen.blackList.isEmpty()) Thread.sleep(50);
        }
        assertEquals(1, screen.adapter.getCount());
        assertEquals("10001", ((BlackList) screen.adapter.getItem(0)).getBlack_uid());
        assertEquals("小雨妈妈", ((BlackList) screen.adapter.getItem(0)).getBlack_uname());
    }

    /** Old friends: the interest picker opens from a plain intent, as the friends page starts it. */
    @Test
    public void interestPickerOpens() {
        signIn("777");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChoiceInterest.class);
        ChoiceInterest screen = Robolectric.buildActivity(ChoiceInterest.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(screen.findViewById(R.id.subscriptionLayout));
        assertFalse(screen.isFinishing());
    }

    /** Old friends: the friends page opens the talk editor with its upload token; a text talk is published (result 4004). */
    @Test
    public void publishTalkSendsTheText() throws Exception {
        signIn("10001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PublishTalkActivity.class);
        intent.putExtra("qiniuToken", "token");
        PublishTalkActivity screen = Robolectric.buildActivity(PublishTalkActivity.class, intent).setup().get();
        ((TextView) screen.findViewById(R.id.talk_content_et)).setText("今天第一次胎动");
        screen.findViewById(R.id.publish_tv).performClick();
        for (int i = 0; i < 100 && !screen.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (!screen.isFinishing()) Thread.sleep(50);
        }
        assertTrue(screen.isFinishing());
        assertEquals(4004, shadowOf(screen).getResultCode());
    }

    /** Old friends: leaving the talk editor with text asks first; "取消" stays, "退出" leaves. */
    @Test
    public void publishTalkExitDialogLeavesOnExit() {
        signIn("10001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PublishTalkActivity.class);
        intent.putExtra("qiniuToken", "token");
        PublishTalkActivity screen = Robolectric.buildActivity(PublishTalkActivity.class, intent).setup().get();
        ((TextView) screen.findViewById(R.id.talk_content_et)).setText("今天第一次胎动");

        screen.findViewById(R.id.iv_back).performClick();
        android.app.Dialog ask = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals("取消", ((TextView) ask.findViewById(R.id.dilog_cancel)).getText().toString());
        ask.findViewById(R.id.dilog_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse("取消 keeps the editor", screen.isFinishing());

        screen.findViewById(R.id.iv_back).performClick();
        ask = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals("退出", ((TextView) ask.findViewById(R.id.dilog_sure)).getText().toString());
        ask.findViewById(R.id.dilog_sure).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("退出 leaves the editor", screen.isFinishing());
    }

    /** Old friends: a picked photo whose file is gone ends the upload: its progress dialog closes. */
    @Test
    public void publishTalkPhotoGoneClosesTheUpload() {
        signIn("10001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PublishTalkActivity.class);
        intent.putExtra("qiniuToken", "token");
        PublishTalkActivity screen = Robolectric.buildActivity(PublishTalkActivity.class, intent).setup().get();
        screen.findViewById(R.id.talk_pic_hidden_iv).performClick();
        ArrayList<String> picked = new ArrayList<>();
        picked.add(new java.io.File(screen.getCacheDir(), "gone.jpg").getPath());
        screen.sendBroadcast(new Intent("qiniuUpload").putStringArrayListExtra("list", picked)); // as the picture picker hands them back
        shadowOf(Looper.getMainLooper()).idle();
        android.app.Dialog progress = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue("the upload started", progress instanceof cn.albevex.view.UploadProgressDialog);
        assertFalse("its progress dialog closes", progress.isShowing());
    }

    /** Older pregnancy screens: CookbookActivity.start opens the recipe book with a tab per stage the server holds. */
    @Test
    public void oldCookbookShowsTheServersStages() throws Exception {
        signIn("777");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        cn.albevex.pregnancy.activity.CookbookActivity.start(host, 1000, 1, "孕期食谱");
        Intent started = shadowOf(host).getNextStartedActivity();
        cn.albevex.pregnancy.activity.CookbookActivity screen = Robolectric.buildActivity(
                cn.albevex.pregnancy.activity.CookbookActivity.class, started).setup().get();
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) screen.findViewById(R.id.viewPager);
        for (int i = 0; i < 100 && pager.getAdapter().getCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (pager.getAdapter().getCount() == 0) Thread.sleep(50);
        }
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("孕中期", pager.getAdapter().getPageTitle(1).toString());
    }

    /** "Can I eat it": EatWhatActivity.start, as the pregnancy week's dish row calls it, opens today's dish. */
    @Test
    public void eatWhatOpensFromItsStart() {
        signIn("777");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        EatWhatActivity.start(host, "番茄炒蛋", 120);
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(EatWhatActivity.class.getName(), started.getComponent().getClassName());
        EatWhatActivity screen = Robolectric.buildActivity(EatWhatActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(screen.isFinishing());
        assertTrue(screen.getSupportFragmentManager().getFragments().size() > 0);
    }

    /** Older reader: ReadTopicActivity.startTopic, as a topic row of the old list calls it, opens the topic by its title. */
    @Test
    public void readTopicOpensFromStartTopic() {
        signIn("777");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ReadTopicActivity.startTopic(host, "12", "孕期饮食");
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(ReadTopicActivity.class.getName(), started.getComponent().getClassName());
        ReadTopicActivity screen = Robolectric.buildActivity(ReadTopicActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("孕期饮食", ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
        assertFalse(screen.isFinishing());
    }

    /** Older reader: ReadActivity in state 100 opens the subscription picker first; "later" answers OK and marks the skip. */
    @Test
    public void readActivityOpensTheSubscriptionPickerFirst() {
        signIn("777");
        ArrayList<ReadEditItem.Subscription> list = new ArrayList<>();
        for (String name : new String[] {"孕期", "育儿", "饮食"}) {
            ReadEditItem.Subscription s = new ReadEditItem.Subscription();
            s.setId(String.valueOf(list.size() + 1));
            s.setCategory(name);
            list.add(s);
        }
        ReadFragment.subscribeType = 100;
        ReadFragment.subscriptionList = list;
        ReadActivity reader = Robolectric.buildActivity(ReadActivity.class).setup().get();
        org.robolectric.shadows.ShadowActivity.IntentForResult forResult = shadowOf(reader).getNextStartedActivityForResult();
        Intent started = forResult.intent;
        assertEquals(ReadSubscriptionActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(1000, forResult.requestCode);

        ReadSubscriptionActivity picker = Robolectric.buildActivity(ReadSubscriptionActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        picker.findViewById(R.id.tv_later).performClick();
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals(-100, ReadFragment.subscribeType);
    }

    private static void signIn(String uid) {
        PrivacyStore.setUserAgreed(true);
        UserInfoUtil.getUserInfo(RuntimeEnvironment.getApplication()).setUid(uid);
    }

    private static void post(String path, String form) throws IOException {
        HttpURLConnection http = (HttpURLConnection) new URL("http://" + SERVER.hostPort() + path).openConnection();
        http.setRequestMethod("POST");
        http.setDoOutput(true);
        try (OutputStream out = http.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, http.getResponseCode());
        http.disconnect();
    }
}
