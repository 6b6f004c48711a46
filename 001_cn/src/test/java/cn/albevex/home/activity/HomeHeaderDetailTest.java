package cn.albevex.home.activity;

import static backend.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.DatePicker;
import android.widget.GridView;
import android.widget.TextView;

import java.time.Duration;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.privacy.PrivacyStore;
import app.repo.LoginUserRepository;
import backend.BackendServer;
import backend.SharedServer;
import backend.StandIn;
import cn.albevex.activity.R;
import cn.albevex.activity.ToolActivity;
import cn.albevex.bean.LoginUserInfoBean;
import cn.albevex.headerItem.HomeBabyStatusHeaderView;
import cn.albevex.member.activity.BaByInfoActivity;
import cn.albevex.module.pregnancy.activity.AldabexActivity;
import cn.albevex.util.preference.UserInfoUtil;

/** A member without baby details opens the home header's detail page: it asks for them, keeps them, and then shows the baby's
 *  day with the tools and the knowledge of her stage. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class HomeHeaderDetailTest {

    private static final BackendServer SERVER = SharedServer.start();

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void babyInfoEnteredIsKeptAndTheHeaderShowsTheDay() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        LoginUserInfoBean user = new LoginUserInfoBean();
        user.setUid(StandIn.register());
        new LoginUserRepository(ctx).setActiveUser(user);
        UserInfoUtil.getUserInfo(ctx).resetUserInfo();

        // no baby details yet: the server says so and the page asks for them
        HomeHeaderDetailActivity detail = Robolectric.buildActivity(HomeHeaderDetailActivity.class).setup().get();
        Intent ask = waitFor(() -> shadowOf(detail).getNextStartedActivity());
        assertEquals(BaByInfoActivity.class.getName(), ask.getComponent().getClassName());

        // a birthday ten days ago, a boy, then submit
        BaByInfoActivity info = Robolectric.buildActivity(BaByInfoActivity.class, ask).setup().get();
        info.findViewById(R.id.tv_baby_birthday).performClick();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        // its title reads on the dialog's panel
        shadowOf(Looper.getMainLooper()).idle();
        int contrast = StandIn.titleContrast(StandIn.findText(picker.getWindow().getDecorView(), "宝宝生日"));
        assertTrue("the title stands out from its panel by " + contrast, contrast > 128);
        Calendar birthday = Calendar.getInstance();
        birthday.add(Calendar.DAY_OF_MONTH, -10);
        DatePicker date = findDatePicker(picker.getWindow().getDecorView());
        date.updateDate(birthday.get(Calendar.YEAR), birthday.get(Calendar.MONTH), birthday.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // the two choices say which is which: the boy's and the girl's
        assertEquals(R.id.btn_sex_princess, StandIn.inWindow(info.getWindow().getDecorView(), "girl").getId());
        StandIn.inWindow(info.getWindow().getDecorView(), "boy").performClick();
        assertTrue(((android.widget.RadioButton) info.findViewById(R.id.btn_sex_prince)).isChecked());
        info.findViewById(R.id.ly_submit).performClick();
        waitFor(() -> info.isFinishing() ? true : null);
        assertEquals("3", UserInfoUtil.getUserInfo(ctx).getBB_type());

        // the home feed's baby card tells her day, length and weight, and opens the page again
        PrivacyStore.setUserAgreed(true);
        MMHomeActivity home = Robolectric.buildActivity(MMHomeActivity.class).setup().get();
        android.view.View card = StandIn.rowOf(StandIn.waitForText(home, "宝宝第11天"));
        assertEquals("50.4cm   3.3kg", ((TextView) card.findViewById(R.id.tv_status_value)).getText().toString());
        card.performClick();

        // opened again, the header shows the baby's day of life, her length and weight and the text of her week
        HomeHeaderDetailActivity again = Robolectric.buildActivity(HomeHeaderDetailActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        HomeBabyStatusHeaderView header = again.findViewById(R.id.grow_hearder_layout);
        waitFor(() -> "宝宝第11天".contentEquals(header.timeText.getText()) ? true : null);
        assertEquals("宝宝身长:50.4cm 宝宝体重:3.3kg", header.heightText.getText() + " " + header.weightText.getText());
        assertTrue(header.introText.getText().toString().endsWith("宝宝每天要睡十六个小时以上。"));
        // with the tools and the knowledge articles; a tool opens its screen, "more" the tool list
        assertNotNull(StandIn.waitForText(again, "孕期怎样补钙"));
        GridView tools = again.findViewById(R.id.tools_gridview);
        assertEquals(2, tools.getCount());
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue("its rows are laid out where the screen scrolls", tools.getHeight() > 0);
        tools.performItemClick(null, 0, 0);
        assertEquals(AldabexActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        again.findViewById(R.id.tools_more).performClick();
        assertEquals(ToolActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());

        // a member of no stage ("4") opens the page: nothing is asked, and no loading dialog stays over it
        UserInfoUtil.getUserInfo(ctx).setBB_type("4");
        Robolectric.buildActivity(HomeHeaderDetailActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("no loading dialog left", !ShadowDialog.getLatestDialog().isShowing());
    }

    private static DatePicker findDatePicker(android.view.View v) {
        if (v instanceof DatePicker) return (DatePicker) v;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                DatePicker d = findDatePicker(g.getChildAt(i));
                if (d != null) return d;
            }
        }
        return null;
    }
}
