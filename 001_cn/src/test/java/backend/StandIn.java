package backend;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.function.Supplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import cn.albevex.activity.R;
import cn.albevex.member.activity.Login;
import cn.albevex.util.preference.UserInfoUtil;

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

    /** Each test is a new app, but UserInfoUtil's singleton would keep an earlier test's context: it is dropped. */
    public static void freshUserInfo() throws ReflectiveOperationException {
        java.lang.reflect.Field info = UserInfoUtil.class.getDeclaredField("userInfoUtil");
        info.setAccessible(true);
        info.set(null, null);
        java.lang.reflect.Field manager = cn.albevex.util.UserInfoManager.class.getDeclaredField("instance"); // it wraps the one dropped
        manager.setAccessible(true);
        manager.set(null, null);
    }

    /** Each test is a new app, but the older screens' session singleton keeps the first context it is given: it is dropped. */
    public static void freshSession() throws ReflectiveOperationException {
        java.lang.reflect.Field session = cn.albevex.util.UserSession.class.getDeclaredField("instance");
        session.setAccessible(true);
        session.set(null, null);
    }

    /** The requests to the path that RequestManager2 holds, queued or on their way; each stays until the main looper takes its answer. */
    public static List<com.android.volley.Request<?>> queued(String path) {
        try {
            java.lang.reflect.Field queue = cn.albevex.http.RequestManager2.class.getDeclaredField("requestQueue");
            queue.setAccessible(true);
            List<com.android.volley.Request<?>> found = new ArrayList<>();
            ((com.android.volley.RequestQueue) queue.get(cn.albevex.http.RequestManager2.getInstance())).cancelAll(request -> {
                if (request.getUrl().contains(path)) found.add(request);
                return false;
            });
            return found;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Signs the account in as a user does (on a fresh UserInfoUtil): its phone and password typed on Login; returns when the app keeps it. */
    public static void signIn(String phone, String password, String uid) throws ReflectiveOperationException {
        freshUserInfo();
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        ((EditText) login.findViewById(R.id.et_username)).setText(phone);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        ((CheckBox) login.findViewById(R.id.cb_agree)).setChecked(true);
        login.findViewById(R.id.ll_login).performClick();
        waitFor(() -> uid.equals(UserInfoUtil.getUserInfo(login).getUid()) ? true : null);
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

    /** Runs what the main thread has due, one task at a time with the clock moving on, so scrolls and delayed posts finish. */
    public static void runMainLooper() {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        for (int i = 0; i < 500; i++) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(5));
            if (main.isIdle()) return;
            main.runOneTask();
        }
    }

    /** Runs the main looper and lays the screen out (1080x1920) until it shows the text; null after 100 rounds. */
    public static TextView waitForText(Activity activity, String text) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            runMainLooper();
            View root = activity.getWindow().getDecorView();
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            TextView found = findText(root, text);
            if (found != null) return found;
            Thread.sleep(50);
        }
        return null;
    }

    /** The shown text view under view with exactly this text. */
    public static TextView findText(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** A text view under view with exactly this text, shown or not. */
    public static TextView withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Whether a row that the list's adapter makes holds this text. */
    public static boolean listShows(ListView list, String text) {
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            if (withText(adapter.getView(i, null, list), text) != null) return true;
        }
        return false;
    }

    /** The visible text view on screen (lists laid out 1080x1920 first) that contains this text. */
    public static TextView textShowing(View view, String text) {
        if (view instanceof RecyclerView || view instanceof AbsListView) {
            view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, 1080, 1920);
        }
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE
                && ((TextView) view).getText().toString().contains(text)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = textShowing(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Whether a row of a RecyclerView under view (laid out 1080 wide, height tall) shows exactly this text, visible. */
    public static boolean rowShows(View view, String text, int height) {
        if (view instanceof RecyclerView) {
            view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, 1080, height);
            return visibleText(view, text);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (rowShows(group.getChildAt(i), text, height)) return true;
            }
        }
        return false;
    }

    private static boolean visibleText(View view, String text) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (visibleText(group.getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** Whether the window, laid out at the phone's size (the helpers above lay lists out 1080x1920), shows the whole view: not cut to 0 px, nor below its edge. */
    public static boolean inWindow(View view) {
        android.util.DisplayMetrics phone = view.getResources().getDisplayMetrics();
        view.getRootView().measure(View.MeasureSpec.makeMeasureSpec(phone.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(phone.heightPixels, View.MeasureSpec.EXACTLY));
        view.getRootView().layout(0, 0, phone.widthPixels, phone.heightPixels);
        android.graphics.Rect shown = new android.graphics.Rect();
        return view.isShown() && view.getGlobalVisibleRect(shown) && shown.width() == view.getWidth() && shown.height() == view.getHeight();
    }

    /** Whether the view, shown, lies within the frame's bounds (compared in the window, whatever their parents). */
    public static boolean within(View view, View frame) {
        int[] at = new int[2], in = new int[2];
        view.getLocationInWindow(at);
        frame.getLocationInWindow(in);
        return view.isShown() && new android.graphics.Rect(in[0], in[1], in[0] + frame.getWidth(), in[1] + frame.getHeight())
                .contains(new android.graphics.Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight()));
    }

    /** The text view under view holding this text that the window, laid out at the phone's size, shows whole; null if none. */
    public static TextView inWindow(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text) && inWindow(view)) return (TextView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = inWindow(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** How many shown text views under view match the pattern, each whole in the window (one that is not counts 100). */
    public static int shownWhole(View view, String pattern) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().matches(pattern)) return inWindow(view) ? 1 : 100;
        int n = 0;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) n += shownWhole(((ViewGroup) view).getChildAt(i), pattern);
        return n;
    }

    /** Whether the tab strip shows whole in the window, above its pager (compared in the window, whatever their parents). */
    public static boolean headsPager(View strip, View pager) {
        int[] stripAt = new int[2], pagerAt = new int[2];
        boolean whole = inWindow(strip);
        strip.getLocationInWindow(stripAt);
        pager.getLocationInWindow(pagerAt);
        return whole && stripAt[1] + strip.getHeight() <= pagerAt[1];
    }

    /** How far the title, drawn in its window, stands out from the band behind it: the largest difference in green along its middle line from its right end's pixel. */
    public static int titleContrast(TextView title) {
        View window = title.getRootView();
        android.graphics.Bitmap shot = android.graphics.Bitmap.createBitmap(window.getWidth(), window.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        window.draw(new android.graphics.Canvas(shot));
        int[] at = new int[2];
        title.getLocationInWindow(at);
        int y = at[1] + title.getHeight() / 2, band = android.graphics.Color.green(shot.getPixel(at[0] + title.getWidth() - 1, y)), contrast = 0;
        for (int x = at[0]; x < at[0] + title.getWidth(); x++) contrast = Math.max(contrast, Math.abs(android.graphics.Color.green(shot.getPixel(x, y)) - band));
        return contrast;
    }

    /** The system's answer to the app's open permission request, as a device gives it for an empty name: refused at once, without asking. */
    public static void refusePermission(Activity activity) {
        android.content.Intent asked = shadowOf(activity).getNextStartedActivityForResult().intent;
        String[] names = asked.getStringArrayExtra(android.content.pm.PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        int[] refused = new int[names.length];
        java.util.Arrays.fill(refused, android.content.pm.PackageManager.PERMISSION_DENIED);
        shadowOf(activity).receiveResult(asked, Activity.RESULT_OK, new android.content.Intent()
                .putExtra(android.content.pm.PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra(android.content.pm.PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, refused));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The number (the pattern's group) that the stand-in's answer at path shows, 0 if none. */
    public static int number(String path, String pattern) {
        try {
            Matcher m = Pattern.compile(pattern).matcher(get(path));
            return m.find() ? Integer.parseInt(m.group(1)) : 0;
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The list row (the RecyclerView's child) that holds this view. */
    public static View rowOf(View view) {
        while (!(view.getParent() instanceof RecyclerView)) view = (View) view.getParent();
        return view;
    }
}
