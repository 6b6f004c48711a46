package cn.albevex.member.activity;

import static backend.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Random;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.passport.register.PhoneVerifyFragment;
import app.repo.LoginUserRepository;
import backend.BackendServer;
import backend.SharedServer;
import cn.albevex.activity.R;
import cn.albevex.util.preference.UserInfoUtil;

/** Register a phone account through PhoneRegister (code from the stand-in server), then log in with it on Login. */
@RunWith(RobolectricTestRunner.class)
public class RegisterLoginTest {

    private static final BackendServer SERVER = SharedServer.start();

    @Before
    public void noUserSignedIn() {
        UserInfoUtil.getUserInfo(RuntimeEnvironment.getApplication()).clearUser();
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aRegisteredAccountLogsIn() {
        Context ctx = RuntimeEnvironment.getApplication();
        String phone = "138" + (10000000 + new Random().nextInt(89999999));

        PhoneRegister register = Robolectric.buildActivity(PhoneRegister.class).setup().get();
        assertTrue("no spinner before sending", !register.findViewById(R.id.send_code_loading).isShown());
        ((EditText) register.findViewById(R.id.phone_input)).setText(phone);
        ((CheckBox) register.findViewById(R.id.agreement_check)).setChecked(true);
        register.findViewById(R.id.send_code_btn).performClick();
        PhoneVerifyFragment verify = waitFor(() -> (PhoneVerifyFragment) register.getSupportFragmentManager()
                .findFragmentByTag("phoneVerificationFragment"));
        assertTrue("the code step shows", verify.getView().isShown());
        assertTrue("no spinner on the code step", !verify.getView().findViewById(R.id.register_loading_icon).isShown());
        View next = verify.getView().findViewById(R.id.register_next_layout);
        assertTrue("password above the submit", verify.getView().findViewById(R.id.register_password_input).getBottom() <= next.getTop());
        assertNotNull("the submit says 完成注册, on screen", backend.StandIn.inWindow(next, "完成注册"));
        ((EditText) verify.getView().findViewById(R.id.register_code_input)).setText(SERVER.smsCode(phone));
        EditText password = verify.getView().findViewById(R.id.register_password_input);
        password.setText("secret1");
        assertTrue("the password is masked", password.getTransformationMethod() instanceof PasswordTransformationMethod);
        next.performClick();
        String uid = waitFor(() -> emptyToNull(UserInfoUtil.getUserInfo(ctx).getUid()));
        String registerToken = UserInfoUtil.getUserInfo(ctx).getAppAuthToken();
        android.support.v4.app.Fragment baby = waitFor(() -> register.getSupportFragmentManager().findFragmentByTag("choseBabyStatus"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("the baby step shows", baby.getView().isShown());
        assertTrue("in the code form's place", !verify.getView().isShown());
        for (String status : new String[] {"备孕中", "怀孕中", "有宝宝"}) {
            assertNotNull(status, backend.StandIn.findText(baby.getView(), status));
        }
        View confirm = baby.getView().findViewById(R.id.confirm_button);
        TextView word = backend.StandIn.inWindow(baby.getView(), "confirm");
        assertTrue("the confirm says so, on screen", word != null && word.getParent() == confirm.getParent() && backend.StandIn.inWindow(confirm));
        // the due date's wheel shows the picked year, drawn green, through its centre band on its middle row
        baby.getView().findViewById(R.id.preduedate_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View year = ShadowDialog.getLatestDialog().findViewById(R.id.wheel_year);
        Bitmap shot = Bitmap.createBitmap(year.getWidth(), year.getHeight(), Bitmap.Config.ARGB_8888);
        year.draw(new Canvas(shot));
        boolean shows = false;
        for (int x = 0; x < shot.getWidth(); x++) {
            int pixel = shot.getPixel(x, shot.getHeight() / 2);
            shows |= Color.green(pixel) - Color.red(pixel) > 60;
        }
        assertTrue("the picked year shows", shows);
        // year, month and day stand side by side in one row, each whole in the window
        View month = ShadowDialog.getLatestDialog().findViewById(R.id.wheel_month), day = ShadowDialog.getLatestDialog().findViewById(R.id.wheel_day);
        assertTrue("year, month, day in one row", backend.StandIn.inWindow(year) && backend.StandIn.inWindow(month) && backend.StandIn.inWindow(day)
                && year.getTop() == month.getTop() && month.getTop() == day.getTop() && year.getRight() <= month.getLeft() && month.getRight() <= day.getLeft());
        // its title (the due date's) reads on the dialog's dark band
        int contrast = backend.StandIn.titleContrast(ShadowDialog.getLatestDialog().findViewById(R.id.title));
        assertTrue("the title stands out from its band by " + contrast, contrast > 128);

        // sign out as the app keeps it: no active user
        new LoginUserRepository(ctx).deleteAll();
        UserInfoUtil.getUserInfo(ctx).clearUser();
        assertEquals("", UserInfoUtil.getUserInfo(ctx).getUid());

        Login login = Robolectric.buildActivity(Login.class).setup().get();
        assertTrue("username above password", login.findViewById(R.id.et_username).getBottom() <= login.findViewById(R.id.et_password).getTop());
        View box = login.findViewById(R.id.cb_agree), agree = login.findViewById(R.id.tv_agree);
        assertTrue("the box beside its words, on one row", box.getParent() == agree.getParent() && box.getRight() <= agree.getLeft() && backend.StandIn.inWindow(agree));
        ((EditText) login.findViewById(R.id.et_username)).setText(phone);
        ((EditText) login.findViewById(R.id.et_password)).setText("secret1");
        assertTrue("masked on Login too", ((EditText) login.findViewById(R.id.et_password)).getTransformationMethod() instanceof PasswordTransformationMethod);
        ((CheckBox) login.findViewById(R.id.cb_agree)).setChecked(true);
        login.findViewById(R.id.ll_login).performClick();
        waitFor(() -> emptyToNull(UserInfoUtil.getUserInfo(ctx).getUid()));

        assertEquals(uid, UserInfoUtil.getUserInfo(ctx).getUid());
        assertNotEquals("", UserInfoUtil.getUserInfo(ctx).getAppAuthToken());
        assertNotEquals(registerToken, UserInfoUtil.getUserInfo(ctx).getAppAuthToken());
        // a new account has no baby stage yet, so Login leads on to completing the profile
        assertEquals(PerfectInfoActivity.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aWrongPhoneOrShortPasswordIsRefused() {
        PhoneRegister register = Robolectric.buildActivity(PhoneRegister.class).setup().get();
        ((EditText) register.findViewById(R.id.phone_input)).setText("23800138000");
        ((CheckBox) register.findViewById(R.id.agreement_check)).setChecked(true);
        register.findViewById(R.id.send_code_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        assertNull(register.getSupportFragmentManager().findFragmentByTag("phoneVerificationFragment"));
        assertNull(SERVER.smsCode("23800138000"));
        // with another country picked, a number of another length can be sent
        register.findViewById(R.id.country_layout).performClick();
        shadowOf(register).receiveResult(shadowOf(register).getNextStartedActivity(), android.app.Activity.RESULT_OK,
                new android.content.Intent().putExtra("countNo", "81").putExtra("country", "日本").putExtra("countryId", "rb"));
        ((EditText) register.findViewById(R.id.phone_input)).setText("9012345678");
        assertTrue("send enabled", register.findViewById(R.id.send_code_btn).isEnabled());

        Login login = Robolectric.buildActivity(Login.class).setup().get();
        assertTrue("no spinner before anything is sent", !login.findViewById(R.id.progress).isShown());
        ((EditText) login.findViewById(R.id.et_username)).setText("13800138000");
        ((EditText) login.findViewById(R.id.et_password)).setText("abc");
        ((CheckBox) login.findViewById(R.id.cb_agree)).setChecked(true);
        login.findViewById(R.id.ll_login).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("密码至少4个字符", ShadowToast.getTextOfLatestToast());

        // the seeded member with a wrong password: refused, the button says "login" again
        ((EditText) login.findViewById(R.id.et_username)).setText("13800000000");
        ((EditText) login.findViewById(R.id.et_password)).setText("654321");
        login.findViewById(R.id.ll_login).performClick();
        TextView button = login.findViewById(R.id.tv_login);
        assertNotNull(waitFor(() -> "login".contentEquals(button.getText()) ? true : null));
        assertTrue("the word is on the button", backend.StandIn.within(button, login.findViewById(R.id.ll_login)));
    }

    private static String emptyToNull(String s) {
        return s == null || s.isEmpty() ? null : s;
    }
}
