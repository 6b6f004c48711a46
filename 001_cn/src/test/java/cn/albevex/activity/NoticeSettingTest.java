package cn.albevex.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;
import backend.SharedServer;
import backend.StandIn;
import cn.albevex.member.activity.CommonSetting;
import cn.albevex.member.activity.Setting;
import cn.albevex.preferences.GuidePreferences;
import cn.albevex.util.preference.UserInfoUtil;

/** Settings → common settings → notices: night do-not-disturb switched on stays on when the screen is opened again. */
@RunWith(RobolectricTestRunner.class)
public class NoticeSettingTest {

    private static final BackendServer SERVER = SharedServer.start();

    @Test
    public void nightSwitchStaysOn() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        UserInfoUtil.getUserInfo(ctx).setUid(StandIn.register());

        Setting setting = Robolectric.buildActivity(Setting.class).setup().get();
        setting.findViewById(R.id.common_setting).performClick();
        CommonSetting common = Robolectric.buildActivity(CommonSetting.class, shadowOf(setting).getNextStartedActivity()).setup().get();
        common.findViewById(R.id.ll_notice).performClick();
        Intent notice = shadowOf(common).getNextStartedActivity();
        assertEquals(NoticeSettingActivity.class.getName(), notice.getComponent().getClassName());

        NoticeSettingActivity screen = Robolectric.buildActivity(NoticeSettingActivity.class, notice).setup().get();
        View remind = screen.findViewById(R.id.remindButton);
        StandIn.waitFor(() -> switchOf(remind) == R.drawable.btn_setting_closed ? true : null);
        remind.performClick();
        StandIn.waitFor(() -> switchOf(remind) == R.drawable.btn_setting_opened ? true : null);

        // opened again with nothing kept on the phone: the server's setting shows
        GuidePreferences.getInstance(ctx).putInt("remindyesorno", 0);
        NoticeSettingActivity again = Robolectric.buildActivity(NoticeSettingActivity.class, notice).setup().get();
        View remindAgain = again.findViewById(R.id.remindButton);
        StandIn.waitFor(() -> switchOf(remindAgain) == R.drawable.btn_setting_opened ? true : null);
    }

    /** On the phone, settings' push row shows the push status and no row of the old settings screen; settings scrolled down list a stored account in its account rows; its log-out row signs her out to Login, and the counts pushed to her show to no one after. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp")
    public void settingsListsStoredAccount() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        cn.albevex.bean.LoginUserInfoBean user = new cn.albevex.bean.LoginUserInfoBean();
        user.setUid(StandIn.register());
        user.setUsername("accountmum");
        user.setStatus("1");
        Setting signIn = Robolectric.buildActivity(Setting.class).setup().get(); // no account kept yet: she signs in from settings
        org.junit.Assert.assertTrue("its login row shows", signIn.findViewById(R.id.bt_login).isShown());
        new app.repo.LoginUserRepository(ctx).setActiveUser(user);
        UserInfoUtil.getUserInfo(ctx).setUid(user.getUid());
        signIn.onActivityResult(0, Activity.RESULT_OK, null);
        org.junit.Assert.assertFalse("its login row goes", signIn.findViewById(R.id.bt_login).isShown());
        org.junit.Assert.assertTrue("its log-out row shows", signIn.findViewById(R.id.rl_quit_current_user).isShown());

        Setting setting = Robolectric.buildActivity(Setting.class).setup().get();
        org.junit.Assert.assertFalse("no login row for her", setting.findViewById(R.id.bt_login).isShown());
        org.junit.Assert.assertFalse("one back, the one she taps", setting.findViewById(R.id.iv_back).isShown());
        setting.findViewById(R.id.ll_bind).performClick(); // her bound accounts: each value on its account's row
        Activity binds = Robolectric.buildActivity(cn.albevex.member.activity.UserBindListActivity.class, shadowOf(setting).getNextStartedActivity()).setup().get();
        StandIn.waitFor(() -> "未绑定".contentEquals(((android.widget.TextView) binds.findViewById(R.id.tv_qq)).getText()) ? true : null);
        String[] labels = {"cellphone", "qq", "safety", "wechat", "weibo"};
        int[] values = {R.id.tv_cellphone, R.id.tv_qq, R.id.tv_username, R.id.tv_wechat, R.id.tv_weibo};
        for (int i = 0; i < labels.length; i++) {
            View label = StandIn.inWindow(binds.getWindow().getDecorView(), labels[i]), value = binds.findViewById(values[i]);
            int[] l = new int[2], v = new int[2];
            label.getLocationInWindow(l);
            value.getLocationInWindow(v);
            org.junit.Assert.assertTrue(labels[i] + " row", StandIn.inWindow(value) && v[1] < l[1] + label.getHeight() && l[1] < v[1] + value.getHeight());
        }
        setting.findViewById(R.id.push_setting).performClick();
        Activity push = Robolectric.buildActivity(PushAuthoritySettingActivity.class, shadowOf(setting).getNextStartedActivity()).setup().get();
        org.junit.Assert.assertNotNull("the push status shows", StandIn.inWindow(push.getWindow().getDecorView(), "前往设置"));

        for (String dead : new String[] {"title", "passive", "positive"}) { // buttons that nothing answers
            org.junit.Assert.assertNull(dead, StandIn.withText(setting.getWindow().getDecorView(), dead));
        }
        for (int dead : new int[] {R.id.ll_feedback, R.id.about_lay, R.id.black_list_layout_normal, R.id.clean_lay, R.id.cache_number,
                R.id.ll_check, R.id.ll_notice, R.id.ll_save, R.id.mWatermark, R.id.share_firend}) { // the old Setting's rows
            org.junit.Assert.assertFalse(setting.getResources().getResourceEntryName(dead), setting.findViewById(dead).isShown());
        }
        android.widget.ScrollView rows = setting.findViewById(R.id.content);
        rows.scrollTo(0, rows.getChildAt(0).getHeight()); // the user scrolls down to the accounts
        org.junit.Assert.assertNotNull("the account is listed", StandIn.inWindow(setting.getWindow().getDecorView(), "accountmum"));
        View avatar = setting.findViewById(R.id.iv_user_head);
        org.junit.Assert.assertTrue("her avatar no wider than tall", avatar.getWidth() <= avatar.getHeight());

        cn.albevex.receiver.push.lib.PushService.deliver(ctx, "{\"type\":1,\"data\":[{\"type\":1,\"count\":1},{\"type\":2,\"count\":1}]}");
        android.widget.TextView badge = mineBadge(); // a message and a reminder pushed to her
        org.junit.Assert.assertTrue("Mine counts them", badge.isShown() && "2".contentEquals(badge.getText()));
        View logOut = setting.findViewById(R.id.rl_quit_current_user);
        org.junit.Assert.assertTrue("log out shows", StandIn.inWindow(logOut));
        logOut.performClick();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_right).performClick();
        assertEquals(cn.albevex.member.activity.Login.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
        org.junit.Assert.assertTrue("no account is kept", new app.repo.LoginUserRepository(ctx).queryAll().isEmpty());
        UserInfoUtil.getUserInfo(ctx).setUid(StandIn.register()); // another member signs in: none of the counts pushed to the first show
        org.junit.Assert.assertFalse("Mine counts nothing", mineBadge().isShown());
    }

    /** The home screen's Mine tab, opened: its messages badge. */
    private static android.widget.TextView mineBadge() {
        app.privacy.PrivacyStore.setUserAgreed(true);
        cn.albevex.home.activity.MMHomeActivity home = Robolectric.buildActivity(cn.albevex.home.activity.MMHomeActivity.class).setup().get();
        home.findViewById(R.id.btn_my).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return home.findViewById(R.id.message_count_tv);
    }

    private static int switchOf(View button) {
        return shadowOf(button.getBackground()).getCreatedFromResId();
    }
}
