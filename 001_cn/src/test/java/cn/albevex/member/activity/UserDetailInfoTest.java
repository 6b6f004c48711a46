package cn.albevex.member.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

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

import app.privacy.PrivacyStore;
import app.repo.LoginUserRepository;
import backend.BackendServer;
import backend.SharedServer;
import cn.albevex.activity.R;
import cn.albevex.bean.LoginUserInfoBean;
import cn.albevex.home.activity.MMHomeActivity;
import cn.albevex.util.choosecity.ChooseCityYeahActivity;
import cn.albevex.util.preference.UserInfoUtil;

/** From the Mine tab the member opens her profile page and changes her city; the server takes it and the page shows it again when reopened. */
@RunWith(RobolectricTestRunner.class)
public class UserDetailInfoTest {

    private static final BackendServer SERVER = SharedServer.start();

    @Test
    public void changedCityIsKept() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        String uid = register();
        // signed in as Login leaves it: the active user stored, the preferences read from it
        LoginUserInfoBean user = new LoginUserInfoBean();
        user.setUid(uid);
        user.setUsername("user" + uid);
        new LoginUserRepository(ctx).setActiveUser(user);
        UserInfoUtil.getUserInfo(ctx).resetUserInfo();

        // the Mine tab's edit link opens the profile page
        PrivacyStore.setUserAgreed(true);
        MMHomeActivity home = Robolectric.buildActivity(MMHomeActivity.class).setup().get();
        home.findViewById(R.id.btn_my).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        home.findViewById(R.id.my_update_txt).performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(UserDetailInfoActivity.class.getName(), open.getComponent().getClassName());

        UserDetailInfoActivity detail = Robolectric.buildActivity(UserDetailInfoActivity.class, open).setup().get();
        View cityRow = waitFor(() -> row(detail, "当前城市"));
        assertEquals("", ((TextView) cityRow.findViewById(R.id.tv_info)).getText().toString());
        cityRow.performClick();

        // the city chooser answers as it does when a city is picked
        Intent chooser = shadowOf(detail).getNextStartedActivity();
        assertEquals(ChooseCityYeahActivity.class.getName(), chooser.getComponent().getClassName());
        shadowOf(detail).receiveResult(chooser, Activity.RESULT_OK, new Intent().putExtra("city", "杭州"));
        waitFor(() -> "杭州".contentEquals(((TextView) row(detail, "当前城市").findViewById(R.id.tv_info)).getText()) ? true : null);

        UserDetailInfoActivity again = Robolectric.buildActivity(UserDetailInfoActivity.class).setup().get();
        View row = waitFor(() -> row(again, "当前城市"));
        assertEquals("杭州", ((TextView) row.findViewById(R.id.tv_info)).getText().toString());
        assertTrue(get("/feed/users/show?uid=" + uid).contains("杭州"));
    }

    /** The laid-out row of the profile list whose title is name, or null. */
    private static View row(Activity activity, String name) {
        RecyclerView list = activity.findViewById(R.id.userDetailRecycler);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.tv_name);
            if (title != null && name.contentEquals(title.getText())) return list.getChildAt(i);
        }
        return null;
    }

    /** A new account on the stand-in passport (SMS code, then register); returns its uid. */
    private static String register() throws IOException {
        String phone = "136" + (10000000 + new Random().nextInt(89999999));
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

    private static String get(String path) throws IOException {
        try (InputStream in = new URL("http://" + SERVER.hostPort() + path).openStream()) {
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
