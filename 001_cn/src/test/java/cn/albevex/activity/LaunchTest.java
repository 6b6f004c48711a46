package cn.albevex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.SharedServer;
import backend.StandIn;
import app.ads.dialog.ConfirmDialog;
import app.privacy.PrivacyStore;
import cn.albevex.activity.dialog.PrivacyDialog;
import cn.albevex.home.activity.MMHomeActivity;
import cn.albevex.member.activity.Login;
import cn.albevex.preferences.GuidePreferences;
import cn.albevex.util.VersionHelper;
import cn.albevex.util.preference.UserInfoUtil;

/** The start: Launch asks for privacy consent, then leads to the visitor screen, Login or the home screen. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    static {
        SharedServer.start();
    }

    private static final String EXPOSURES = "\"exposures\":(\\d+)";

    @Before
    public void noUserSignedIn() {
        UserInfoUtil.getUserInfo(RuntimeEnvironment.getApplication()).clearUser();
    }

    @Test
    public void firstStartShowsThePrivacyDialog() {
        Robolectric.buildActivity(Launch.class).setup();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PrivacyDialog);
        assertTrue(dialog.isShowing());
        assertFalse(((TextView) dialog.findViewById(R.id.msg)).getText().toString().trim().isEmpty());
        assertTrue(dialog.findViewById(R.id.tvConfirm).isShown());
        assertTrue(dialog.findViewById(R.id.tvCancel).isShown());
    }

    /** Declining opens the visitor screen, whose feed lists the server's posts on a phone's screen, inside its pull-to-refresh frame. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void decliningOpensTheVisitorScreen() {
        Launch launch = Robolectric.buildActivity(Launch.class).setup().get();

        ShadowDialog.getLatestDialog().findViewById(R.id.tvCancel).performClick();

        assertEquals(VisitorActvity.class.getName(), nextScreen(launch));
        assertFalse(PrivacyStore.isUserAgreed());
        assertTrue(GuidePreferences.getInstance(launch).getBool("is_visitor"));
        VisitorActvity visitor = Robolectric.buildActivity(VisitorActvity.class).setup().get();
        assertTrue(StandIn.waitFor(() -> StandIn.inWindow(visitor.findViewById(R.id.mPtrFrameLayout), "孕期你们喝孕妇奶粉吗")) != null);
    }

    @Test
    public void acceptingGoesThroughThePermissionNoteAndTheGuideToLogin() throws Exception {
        Launch launch = Robolectric.buildActivity(Launch.class).setup().get();

        ShadowDialog.getLatestDialog().findViewById(R.id.tvConfirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ConfirmDialog note = null;
        for (Fragment fragment : launch.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ConfirmDialog) {
                note = (ConfirmDialog) fragment;
            }
        }
        assertEquals(launch.getString(R.string.first_open_permission),
                ((TextView) note.getView().findViewById(R.id.tvContent)).getText().toString());
        note.getView().findViewById(R.id.tvOkBtn).performClick();
        assertTrue(PrivacyStore.isUserAgreed());

        Intent guide = waitForNextScreen(launch);
        assertEquals(VideoGuideActivity.class.getName(), guide.getComponent().getClassName());
        VideoGuideActivity guideScreen = Robolectric.buildActivity(VideoGuideActivity.class, guide).setup().get();
        android.net.Uri clip = android.net.Uri.parse(shadowOf((android.widget.VideoView) guideScreen.findViewById(R.id.videoview)).getVideoURIString());
        try (java.io.InputStream in = guideScreen.getContentResolver().openInputStream(clip)) {
            assertTrue("the guide plays its clip from the package", in.read() != -1);
        }
        guideScreen.findViewById(R.id.tv_skip).performClick();
        assertEquals(Login.class.getName(), nextScreen(guideScreen));
    }

    @Test
    public void aSignedInUserGoesToTheHomeScreen() {
        GuidePreferences prefs = GuidePreferences.getInstance(RuntimeEnvironment.getApplication());
        prefs.putBool("first_show_permission", true);
        prefs.putString("version", VersionHelper.getInstance(RuntimeEnvironment.getApplication()).getVersionName());
        PrivacyStore.setUserAgreed(true);
        UserInfoUtil.getUserInfo(RuntimeEnvironment.getApplication()).setUid("1001");

        Launch launch = Robolectric.buildActivity(Launch.class).setup().get();

        Intent home = waitForNextScreen(launch);
        assertEquals(MMHomeActivity.class.getName(), home.getComponent().getClassName());
        // the home screen reports the start to the exposure server: packed, the report arrives, and no crash shows
        int reports = StandIn.number("/ad/stats", EXPOSURES);
        Robolectric.buildActivity(MMHomeActivity.class, home).setup();
        StandIn.waitFor(() -> StandIn.number("/ad/stats", EXPOSURES) > reports ? true : null);
        assertFalse(ShadowToast.showedToast("程序出现异常，请重启"));
    }

    private static String nextScreen(Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /** The splash counts down on its own threads: waits for the screen it leads to, up to 10 s. */
    static Intent waitForNextScreen(Activity activity) {
        return StandIn.waitFor(() -> shadowOf(activity).getNextStartedActivity());
    }
}
