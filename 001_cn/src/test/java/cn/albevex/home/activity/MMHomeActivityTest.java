package cn.albevex.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import android.content.Context;

import app.repo.LoginUserRepository;
import backend.SharedServer;
import backend.StandIn;
import cn.albevex.activity.FetusDaysChangeActivity;
import cn.albevex.bean.LoginUserInfoBean;
import cn.albevex.headerItem.HomeBabyStatusHeaderView;
import cn.albevex.module.pregnancy.activity.AldabexActivity;
import cn.albevex.util.UpdateChecker;
import app.active.ui.FindFragment;
import app.circle.list.HomeAttentionFragment;
import app.circle.list.HomeFragment;
import app.passport.register.MineFragment;
import app.privacy.PrivacyStore;
import cn.albevex.activity.R;
import cn.albevex.activity.web.MMWebActivity;
import cn.albevex.util.preference.UserInfoUtil;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

/** The home screen of a signed-in user: each of the five tabs shows what it holds. */
@RunWith(RobolectricTestRunner.class)
public class MMHomeActivityTest {

    static {
        SharedServer.start();
    }

    @Before
    public void freshUserInfo() throws ReflectiveOperationException {
        backend.StandIn.freshUserInfo();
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

    @Test
    public void userCentreKeepsTheStoredBabyAndBringsTheName() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        PrivacyStore.setUserAgreed(true);
        String uid = StandIn.register();
        StandIn.post("/mapi/user_improve.php", "uid=" + uid + "&bb_type=2&bb_birthday=2027-03-01&cityname=" + "北京");
        LoginUserInfoBean user = new LoginUserInfoBean();
        user.setUid(uid);
        user.setApp_auth_token("signed-in"); // ApiParams then adds is_token=1 to every request
        user.setBb_type("2");
        user.setBb_birthday("2027-03-01");
        new LoginUserRepository(ctx).setActiveUser(user);
        UserInfoUtil.getUserInfo(ctx).resetUserInfo();

        Robolectric.buildActivity(MMHomeActivity.class).setup();
        LoginUserInfoBean stored = StandIn.waitFor(() -> {
            LoginUserInfoBean u = new LoginUserRepository(ctx).getByUid(uid);
            return ("user" + uid).equals(u.getUsername()) ? u : null;
        });
        assertEquals("2", stored.getBb_type());
        assertEquals("2027-03-01", stored.getBb_birthday());
        assertEquals("北京", stored.getCityname());
    }

    /** A pregnant member due in ten days: the home feed's baby card tells the week and day that the header's page and
     *  its list of days tell; a tool of the feed's tool kit opens the app's own screen. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void babyCardAgreesWithTheHeaderAndToolsOpen() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        PrivacyStore.setUserAgreed(true);
        Calendar due = Calendar.getInstance();
        due.add(Calendar.DAY_OF_MONTH, 10);
        String dueDate = new SimpleDateFormat("yyyy-MM-dd").format(due.getTime());
        String uid = StandIn.register();
        StandIn.post("/mapi/user_improve.php", "uid=" + uid + "&bb_type=2&bb_birthday=" + dueDate);
        LoginUserInfoBean user = new LoginUserInfoBean();
        user.setUid(uid);
        user.setBb_type("2");
        user.setBb_birthday(dueDate);
        new LoginUserRepository(ctx).setActiveUser(user);
        UserInfoUtil.getUserInfo(ctx).resetUserInfo();

        MMHomeActivity home = Robolectric.buildActivity(MMHomeActivity.class).setup().get();
        assertNotNull("the card: 270 days, 38 weeks and 4 days", StandIn.waitForText(home, "孕38周4天"));
        View change = home.findViewById(R.id.iv_change_baby); // the switch-baby control shows and opens the baby popup
        assertTrue("switch-baby control in the window", StandIn.inWindow(change) && change.getHeight() > 0);
        for (int tab : new int[] {R.id.btn_follow, R.id.btn_find, R.id.btn_best, R.id.btn_my}) { // the tab row is one line, whole
            assertTrue("tab in the window, level with 精选", StandIn.inWindow(home.findViewById(tab)) && home.findViewById(tab).getTop() == home.findViewById(R.id.btn_home).getTop());
        }
        assertEquals("the card tells her length and weight", "480mm   2900g", ((TextView) home.findViewById(R.id.tv_status_value)).getText().toString());
        change.performClick();
        shadowOf(Looper.getMainLooper()).idle(); // its window laid out
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue("baby popup open", popup.isShowing());
        assertEquals("its call to the pregnancy app shows once", 1, StandIn.shownWhole(popup.getContentView(), "下载妈妈网孕育"));
        View window = popup.getContentView().getRootView(); // laid out at the phone's size by shownWhole
        long now = android.os.SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, window.getWidth() / 2f, window.getHeight() * 0.9f, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, window.getWidth() / 2f, window.getHeight() * 0.9f, 0));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertFalse("a tap on its blank lower part closes it", popup.isShowing());
        HomeHeaderDetailActivity detail = Robolectric.buildActivity(HomeHeaderDetailActivity.class).setup().get();
        HomeBabyStatusHeaderView header = detail.findViewById(R.id.grow_hearder_layout);
        StandIn.waitFor(() -> "孕38周4天".contentEquals(header.timeText.getText()) ? true : null);
        assertEquals("胎儿身长:480mm 胎儿体重:2900g", header.heightText.getText() + " " + header.weightText.getText());
        header.descText.performClick(); // and so does the list of her days
        FetusDaysChangeActivity days = Robolectric.buildActivity(FetusDaysChangeActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        ListView rows = ((PullToRefreshListView) days.findViewById(R.id.fetus_days_change_refresh_view)).getRefreshableView();
        StandIn.waitFor(() -> StandIn.listShows(rows, "孕38周4天") ? true : null);

        View tool = StandIn.waitForText(home, "胎动计数");
        while (!tool.hasOnClickListeners()) tool = (View) tool.getParent();
        tool.performClick();
        assertEquals(AldabexActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void updateCheckSaysCurrentWhenNoNewerReleaseIsStored() throws Exception {
        PrivacyStore.setUserAgreed(true);
        MMHomeActivity home = Robolectric.buildActivity(MMHomeActivity.class).setup().get();
        UpdateChecker.checkUpdateManually(home);
        StandIn.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && StandIn.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "已经是最新版本.") != null ? true : null);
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
