package cn.albevex.member.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import java.util.Random;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.passport.register.PhoneVerifyFragment;
import backend.BackendServer;
import backend.SharedServer;
import backend.StandIn;
import cn.albevex.activity.R;
import cn.albevex.util.preference.UserInfoUtil;

/** From Login, "forgot password": an empty phone and a wrong code are refused; the right code sets a new password and signs in. */
@RunWith(RobolectricTestRunner.class)
public class FindPassWordTest {

    private static final BackendServer SERVER = SharedServer.start();

    @Test
    public void passwordIsResetOnlyWithTheRightCode() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        UserInfoUtil.getUserInfo(ctx).clearUser();
        String phone = "134" + (10000000 + new Random().nextInt(89999999));
        String uid = StandIn.register(phone, "oldpass1");

        Login login = Robolectric.buildActivity(Login.class).setup().get();
        login.findViewById(2131298381).performClick();
        Intent open = shadowOf(login).getNextStartedActivity();
        assertEquals(FindPassWord.class.getName(), open.getComponent().getClassName());
        FindPassWord find = Robolectric.buildActivity(FindPassWord.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        ((CheckBox) find.findViewById(R.id.agreement_check)).setChecked(true);
        find.findViewById(R.id.send_code_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        assertNull(SERVER.smsCode(phone));

        ((EditText) find.findViewById(R.id.phone_input)).setText(phone);
        find.findViewById(R.id.send_code_btn).performClick();
        PhoneVerifyFragment verify = StandIn.waitFor(() -> (PhoneVerifyFragment) find.getSupportFragmentManager()
                .findFragmentByTag("phoneVerificationFragment"));
        View next = verify.getView().findViewById(R.id.register_next_layout);
        EditText code = verify.getView().findViewById(R.id.register_code_input);
        ((EditText) verify.getView().findViewById(R.id.register_password_input)).setText("newpass9");
        code.setText(wrong(SERVER.smsCode(phone)));
        assertTrue("the code typed after the password enables the submit", next.isEnabled());
        next.performClick();
        StandIn.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()) ? true : null);
        assertEquals("", UserInfoUtil.getUserInfo(ctx).getUid());

        code.setText(SERVER.smsCode(phone));
        next.performClick();
        StandIn.waitFor(() -> uid.equals(UserInfoUtil.getUserInfo(ctx).getUid()) ? true : null);

        FindPassWord turned = Robolectric.buildActivity(FindPassWord.class, open).setup().recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("one phone form after the screen turns", 1, turned.getSupportFragmentManager().getFragments().size());
    }

    private static String wrong(String code) {
        return code.charAt(0) == '9' ? "1" + code.substring(1) : "9" + code.substring(1);
    }
}
