package cn.albevex.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Random;
import java.util.function.Supplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;
import backend.SharedServer;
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
        UserInfoUtil.getUserInfo(ctx).setUid(register());

        Setting setting = Robolectric.buildActivity(Setting.class).setup().get();
        setting.findViewById(R.id.common_setting).performClick();
        CommonSetting common = Robolectric.buildActivity(CommonSetting.class, shadowOf(setting).getNextStartedActivity()).setup().get();
        common.findViewById(R.id.ll_notice).performClick();
        Intent notice = shadowOf(common).getNextStartedActivity();
        assertEquals(NoticeSettingActivity.class.getName(), notice.getComponent().getClassName());

        NoticeSettingActivity screen = Robolectric.buildActivity(NoticeSettingActivity.class, notice).setup().get();
        View remind = screen.findViewById(R.id.remindButton);
        waitFor(() -> switchOf(remind) == R.drawable.btn_setting_closed ? true : null);
        remind.performClick();
        waitFor(() -> switchOf(remind) == R.drawable.btn_setting_opened ? true : null);

        // opened again with nothing kept on the phone: the server's setting shows
        GuidePreferences.getInstance(ctx).putInt("remindyesorno", 0);
        NoticeSettingActivity again = Robolectric.buildActivity(NoticeSettingActivity.class, notice).setup().get();
        View remindAgain = again.findViewById(R.id.remindButton);
        waitFor(() -> switchOf(remindAgain) == R.drawable.btn_setting_opened ? true : null);
    }

    private static int switchOf(View button) {
        return shadowOf(button.getBackground()).getCreatedFromResId();
    }

    /** A new account on the stand-in passport (SMS code, then register); returns its uid. */
    private static String register() throws IOException {
        String phone = "135" + (10000000 + new Random().nextInt(89999999));
        post("/passport/api", "operation=sendRegisterSmsVerifyCode&cellphone=" + phone);
        String body = post("/passport/api", "operation=smsRegister&cellphone=" + phone
                + "&sms_verify_code=" + SERVER.smsCode(phone) + "&password=secret1");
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

    /** Lets the main looper's clock run on (the screen asks the server after 500 ms) until the value comes. */
    private static <T> T waitFor(Supplier<T> value) {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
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
