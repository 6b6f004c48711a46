package cn.albevex.module.city;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.Supplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.privacy.PrivacyStore;
import app.repo.LoginUserRepository;
import backend.BackendServer;
import backend.SharedServer;
import cn.albevex.bean.LoginUserInfoBean;
import cn.albevex.module.city.bean.SameCityEntry;
import cn.albevex.util.preference.UserInfoUtil;

/** The same-city page of the user's city lists a post the stand-in server holds on one of that city's boards. */
@RunWith(RobolectricTestRunner.class)
public class SameCityActivityTest {

    private static final BackendServer SERVER = SharedServer.start();

    @Test
    public void cityPageListsACityPost() throws Exception {
        String subject = "city test post " + System.nanoTime();
        HttpURLConnection http = (HttpURLConnection) new URL("http://" + SERVER.hostPort() + "/mapi/new_thread.php").openConnection();
        http.setRequestMethod("POST");
        http.setDoOutput(true);
        try (OutputStream out = http.getOutputStream()) {
            out.write(("uid=10001&site=bj&fup=21&fid=201&subject=" + URLEncoder.encode(subject, "UTF-8") + "&message=text")
                    .getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, http.getResponseCode());
        PrivacyStore.setUserAgreed(true);
        LoginUserInfoBean user = new LoginUserInfoBean();
        user.setUid("10001");
        user.setUsername("小雨妈妈");
        user.setCityname("北京");
        user.setSite("bj");
        new LoginUserRepository(RuntimeEnvironment.getApplication()).setActiveUser(user);
        UserInfoUtil.getUserInfo(RuntimeEnvironment.getApplication()).resetUserInfo();

        UserInfoUtil info = UserInfoUtil.getUserInfo(RuntimeEnvironment.getApplication());
        Intent open = new Intent(RuntimeEnvironment.getApplication(), SameCityActivity.class)
                .putExtra("same_city_entry", new SameCityEntry(info.getCitySite(), info.getCityName()));
        SameCityActivity city = Robolectric.buildActivity(SameCityActivity.class, open).setup().get();
        assertNotNull("the city page lists " + subject,
                waitFor(() -> shows(city.getWindow().getDecorView(), subject) ? true : null));
    }

    private static <T> T waitFor(Supplier<T> what) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            T t = what.get();
            if (t != null) return t;
            Thread.sleep(50);
        }
        return null;
    }

    /** Whether a visible text on screen (lists laid out first) shows this text. */
    private static boolean shows(View view, String text) {
        if (view instanceof RecyclerView || view instanceof AbsListView) {
            view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, 1080, 1920);
        }
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE
                && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (shows(group.getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
