package cn.albevex.member.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Random;
import java.util.function.Supplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.passport.register.PhoneVerifyFragment;
import backend.BackendServer;
import backend.SharedServer;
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
        String uid = register(phone);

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
        PhoneVerifyFragment verify = waitFor(() -> (PhoneVerifyFragment) find.getSupportFragmentManager()
                .findFragmentByTag("phoneVerificationFragment"));
        View next = verify.getView().findViewById(R.id.register_next_layout);
        EditText code = verify.getView().findViewById(R.id.register_code_input);
        ((EditText) verify.getView().findViewById(R.id.register_password_input)).setText("newpass9");
        code.setText(wrong(SERVER.smsCode(phone)));
        next.performClick();
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()) ? true : null);
        assertEquals("", UserInfoUtil.getUserInfo(ctx).getUid());

        code.setText(SERVER.smsCode(phone));
        next.performClick();
        waitFor(() -> uid.equals(UserInfoUtil.getUserInfo(ctx).getUid()) ? true : null);
    }

    private static String wrong(String code) {
        return code.charAt(0) == '9' ? "1" + code.substring(1) : "9" + code.substring(1);
    }

    /** An account on the stand-in passport (SMS code, then register); returns its uid. */
    private static String register(String phone) throws IOException {
        post("/passport/api", "operation=sendRegisterSmsVerifyCode&cellphone=" + phone);
        String body = post("/passport/api", "operation=smsRegister&cellphone=" + phone
                + "&sms_verify_code=" + SERVER.smsCode(phone) + "&password=oldpass1");
        Matcher m = Pattern.compile("uid\\\\?\":\\\\?\"(\\d+)").matcher(body);
        if (!m.find()) throw new AssertionError(body);
        return m.group(1);
    }

    private static String post(String path, String form) throws IOException {
        HttpURLConnection http = (HttpURLConnection) new URL("http://" + SERVER.hostPort() + path).openConnection();
        http.setRequestMethod("POST");
        http.setDoOutput(true);
        http.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = http.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = http.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static <T> T waitFor(Supplier<T> value) {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T v = value.get();
            if (v != null) {
                return v;
            }
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out");
    }
}
