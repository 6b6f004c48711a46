package cn.albevex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import backend.SharedServer;

/** One sign-in serves the older screens too (a class of its own: the app keeps its signed-in user in statics). */
@RunWith(RobolectricTestRunner.class)
public class OlderScreensSignInTest {

    static {
        SharedServer.start();
    }

    /** post.PostsActivity (older writer), opened by its launch with a reply entry by a user signed in on Login: the typed reply reaches the server as hers, the writer closes done, and the old home MainFrame has her signed in, with her hash. */
    @Test
    public void olderWriterSendsAReply() throws Exception {
        String phone = "135" + (10000000 + new java.util.Random().nextInt(89999999));
        String uid = backend.StandIn.register(phone, cn.albevex.util.Md5Util.md5("secret1"));
        backend.StandIn.signIn(phone, "secret1", uid);
        cn.albevex.post.PostsEntry entry = new cn.albevex.post.PostsEntry(cn.albevex.post.PostsEntry.MODE_REPLY_POSTS);
        entry.setTid("5001");
        entry.setFid("1");
        android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        cn.albevex.post.PostsActivity.launch(host, entry);
        cn.albevex.post.PostsActivity writer = Robolectric.buildActivity(cn.albevex.post.PostsActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        assertFalse("a reply shows no vote bar", writer.findViewById(R.id.ll_vote).getVisibility() == android.view.View.VISIBLE);
        String words = "older writer reply " + System.nanoTime();
        ((cn.albevex.post.view.ContentLayout) writer.findViewById(R.id.et_content)).getFocusEditText().setText(words);
        writer.findViewById(R.id.tv_publish).performClick();
        for (int i = 0; i < 100 && !writer.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue("the writer closes", writer.isFinishing());
        assertTrue("answered done", shadowOf(writer).getResultIntent().getBooleanExtra("isDone", false));
        String thread = backend.StandIn.post("/mapi/v5_3_0/api/community/mmq_thread.php", "tid=5001");
        assertTrue("the server keeps her reply", thread.contains(words) && thread.contains("user" + uid));
        MainFrame home = Robolectric.buildActivity(MainFrame.class, new Intent(RuntimeEnvironment.getApplication(), MainFrame.class)).setup().get();
        assertTrue("signed in on the old home", uid.equals(home.uid));
        assertEquals("the older screens send her hash, read from the program's database", cn.albevex.util.preference.UserInfoUtil.getUserInfo(home).getHash(),
                cn.albevex.util.UserSession.getInstance(home).getHash());
    }

    /** activity.Register (older registration): the account it makes signs in on the older Login with the password typed there. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void olderRegistrationSignsIn() throws Exception {
        String name = "mama" + System.nanoTime() % 100000000;
        Register register = Robolectric.buildActivity(Register.class, new Intent(RuntimeEnvironment.getApplication(), Register.class)).setup().get();
        ((EditText) register.findViewById(R.id.et_unused)).setText(name);
        ((EditText) register.findViewById(R.id.et_email)).setText("mama@example.com");
        ((EditText) register.findViewById(R.id.et_password)).setText("secret1");
        ((EditText) register.findViewById(R.id.et_reppassword)).setText("secret1");
        register.findViewById(R.id.tv_submit).performClick();
        Intent perfect = backend.StandIn.waitFor(() -> shadowOf(register).getNextStartedActivity());
        assertEquals(PerfectInfo.class.getName(), perfect.getComponent().getClassName());

        Login login = Robolectric.buildActivity(Login.class, new Intent(RuntimeEnvironment.getApplication(), Login.class)).setup().get();
        ((EditText) login.findViewById(R.id.et_username)).setText(name);
        ((EditText) login.findViewById(R.id.et_password)).setText("secret1");
        login.findViewById(R.id.ll_login).performClick();
        Intent next = backend.StandIn.waitFor(() -> shadowOf(login).getNextStartedActivity());
        assertEquals("signed in, she goes on to complete the profile", PerfectInfo.class.getName(), next.getComponent().getClassName());
        assertEquals("as the account she made", perfect.getStringExtra("uid"), next.getStringExtra("uid"));
    }

    /** activity.MainFrame (old home) signed in: its four tabs stand in one row in the window; the circle tab, shown first, lists the circles she is in and shows the top ad; after its first-run menu hint the side menu is back out of sight. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void oldHomeCircleTabLoads() throws Exception {
        String phone = "136" + (10000000 + new java.util.Random().nextInt(89999999));
        String uid = backend.StandIn.register(phone, cn.albevex.util.Md5Util.md5("secret1"));
        backend.StandIn.signIn(phone, "secret1", uid);
        backend.StandIn.post("/v2_0_0/api/quan/mmq_group_add.php", "uid=" + uid + "&fid=101");
        int shown = backend.StandIn.number("/ad/stats", TOP_AD_PV);
        MainFrame home = Robolectric.buildActivity(MainFrame.class, new Intent(RuntimeEnvironment.getApplication(), MainFrame.class)).setup().get();
        for (int tab : new int[] {R.id.main_circle, R.id.main_city, R.id.main_hotpoint, R.id.main_me}) {
            assertTrue("tab in the window", backend.StandIn.inWindow(home.findViewById(tab)));
            assertEquals("tabs in one row", home.findViewById(R.id.main_circle).getTop(), home.findViewById(tab).getTop());
        }
        android.widget.ListView list = (android.widget.ListView) home.findViewById(R.id.circle_lv);
        for (int i = 0; i < 100 && list.getAdapter().getCount() <= list.getHeaderViewsCount() + list.getFooterViewsCount(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue("circles listed", list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        // its top ad comes from the server, which its pv report reaches, and no network error shows
        backend.StandIn.waitFor(() -> backend.StandIn.number("/ad/stats", TOP_AD_PV) > shown ? true : null);
        assertFalse(ShadowToast.showedToast("网络错误，请稍后再试"));
        // her first open: the circle tab slides the side menu in for a moment as a hint and back; then the tabs show, the menu not laid over them
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        assertTrue("tab in the window after the hint", backend.StandIn.inWindow(home.findViewById(R.id.main_circle)));
        assertFalse("the side menu is not over the tabs", home.findViewById(R.id.menu).isShown());
    }

    /** Signed in, the older screens' calls are answered: LoginShow's start settings, the older profile editor's phone row and web code, the older user page's recommend. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp")
    public void olderScreensCallsAreAnswered() throws Exception {
        android.content.Context ctx = RuntimeEnvironment.getApplication();
        String phone = "133" + (10000000 + new java.util.Random().nextInt(89999999));
        String uid = backend.StandIn.register(phone, cn.albevex.util.Md5Util.md5("secret1"));
        backend.StandIn.signIn(phone, "secret1", uid);
        Robolectric.buildActivity(LoginShow.class).setup();
        backend.StandIn.waitFor(() -> ("http://" + SharedServer.SERVER.hostPort() + "/attachment/upload").equals(cn.albevex.util.MMApplication.uploadPicUrl) ? true : null);

        EditUserinfo edit = Robolectric.buildActivity(EditUserinfo.class, new Intent(ctx, EditUserinfo.class)).setup().get();
        backend.StandIn.waitFor(() -> "已绑定".contentEquals(((android.widget.TextView) edit.findViewById(R.id.tv_phone)).getText()) ? true : null);
        edit.findViewById(R.id.city_lay).performClick(); // a city picked: the editor then fetches her web code
        Intent pick = shadowOf(edit).getNextStartedActivityForResult().intent;
        shadowOf(edit).receiveResult(pick, android.app.Activity.RESULT_OK, new Intent().putExtra("city", "广州"));
        backend.StandIn.waitFor(() -> { // 89338228: what it keeps when none came
            String kept = cn.albevex.util.PrefUtil.getString(ctx, "passport_code");
            return kept == null || kept.isEmpty() || "89338228".equals(kept) ? null : true;
        });

        UserInfo page = Robolectric.buildActivity(UserInfo.class, new Intent(ctx, UserInfo.class).putExtra("onesuid", "10001").putExtra("onesname", "小雨妈妈")).setup().get();
        page.findViewById(R.id.tv_recommend).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.dialog_recommend).performClick();
        backend.StandIn.waitFor(() -> "加入成功".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()) ? true : null);
    }

    /** The pv count of the seeded ad at the top of the older home's circle tab. */
    private static final String TOP_AD_PV = "\"ad_id\":\"304\",\"position\":\"index_top\",\"pv\":(\\d+)";
}
