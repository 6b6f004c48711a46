package backend;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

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

/** What the job tests do with the shared stand-in server: make an account, store or read straight on it, wait for the app. */
public final class StandIn {

    private StandIn() {
    }

    /** A new account on the stand-in passport (SMS code, then register) for a random phone; returns its uid. */
    public static String register() throws IOException {
        return register("139" + (10000000 + new Random().nextInt(89999999)), "secret1");
    }

    public static String register(String phone, String password) throws IOException {
        post("/passport/api", "operation=sendRegisterSmsVerifyCode&cellphone=" + phone);
        String body = post("/passport/api", "operation=smsRegister&cellphone=" + phone
                + "&sms_verify_code=" + SharedServer.SERVER.smsCode(phone) + "&password=" + password);
        Matcher m = Pattern.compile("uid\\\\?\":\\\\?\"(\\d+)").matcher(body);
        if (!m.find()) throw new AssertionError(body);
        return m.group(1);
    }

    /** A form POSTed straight to the server; returns its answer. */
    public static String post(String path, String form) throws IOException {
        HttpURLConnection http = (HttpURLConnection) new URL("http://" + SharedServer.SERVER.hostPort() + path).openConnection();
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

    public static String get(String path) throws IOException {
        try (InputStream in = new URL("http://" + SharedServer.SERVER.hostPort() + path).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /**
     * Volley answers on its own threads and delivers on the main looper: lets the looper's clock run on
     * until the value comes (not null), up to 10 s.
     */
    public static <T> T waitFor(Supplier<T> value) {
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
