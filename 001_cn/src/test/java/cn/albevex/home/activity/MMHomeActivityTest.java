package cn.albevex.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.SharedServer;
import app.active.ui.FindFragment;
import app.circle.list.HomeAttentionFragment;
import app.circle.list.HomeFragment;
import app.passport.register.MineFragment;
import app.privacy.PrivacyStore;
import cn.albevex.activity.R;
import cn.albevex.activity.web.MMWebActivity;
import cn.albevex.util.preference.UserInfoUtil;

/** The home screen of a signed-in user: each of the five tabs shows what it holds. */
@RunWith(RobolectricTestRunner.class)
public class MMHomeActivityTest {

    static {
        SharedServer.start();
    }

    @Test
    public void eachTabShowsItsPage() {
        PrivacyStore.setUserAgreed(true);
        UserInfoUtil.getUserInfo(RuntimeEnvironment.getApplication()).setUid("1001");
        MMHomeActivity home = Robolectric.buildActivity(MMHomeActivity.class).setup().get();

        assertTrue(shownPage(home, R.id.btn_home) instanceof HomeFragment);
        assertTrue(shownPage(home, R.id.btn_follow) instanceof HomeAttentionFragment);
        assertTrue(shownPage(home, R.id.btn_find) instanceof FindFragment);
        assertTrue(shownPage(home, R.id.btn_my) instanceof MineFragment);

        home.findViewById(R.id.btn_best).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MMWebActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    private static Fragment shownPage(MMHomeActivity home, int tab) {
        home.findViewById(tab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment shown = null;
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment.getId() == R.id.fl_page_content && fragment.isAdded() && !fragment.isHidden() && !fragment.isDetached()) {
                shown = fragment;
            }
        }
        return shown;
    }
}
