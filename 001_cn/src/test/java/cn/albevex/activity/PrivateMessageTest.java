package cn.albevex.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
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

import backend.BackendServer;
import backend.SharedServer;
import cn.albevex.bean.MessageInfoBean;
import cn.albevex.bean.MessageListBean;
import cn.albevex.util.preference.UserInfoUtil;

/** A member writes to another user from her page; the message is sent, and the other user finds it in her message list, and a reply to her post among her reminders. */
@RunWith(RobolectricTestRunner.class)
public class PrivateMessageTest {

    private static final BackendServer SERVER = SharedServer.start();

    @Test
    public void sentMessageIsListed() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        String me = register();
        UserInfoUtil.getUserInfo(ctx).setUid(me);
        String text = "你好，想请教辅食的事 " + System.nanoTime();

        // as UserInfoActivity opens it: the viewed user is author and recipient, pmtype "2"
        MessageListBean bean = new MessageListBean();
        bean.setAuthorid("10001");
        bean.setTouid("10001");
        bean.setTousername("小雨妈妈");
        bean.setPmtype("2");
        Intent intent = new Intent(ctx, MessageInfo.class).putExtra("messageListBean", bean);
        MessageInfo chat = Robolectric.buildActivity(MessageInfo.class, intent).setup().get();
        ((EditText) chat.findViewById(R.id.et_sendmessage)).setText(text);
        chat.findViewById(R.id.tv_send).performClick();
        waitFor(() -> {
        for (MessageInfoBean m : chat.displayMessages) {
                if (text.equals(m.getMessage()) && m.getPmid() != null) return true;
            }
            return null;
        });

        // and answers her first post (stored straight on the server)
        String reply = "我家也是这样吃的 " + System.nanoTime();
        post("/mapi/mmq_new_reply.php", "uid=" + me + "&tid=5001&message=" + java.net.URLEncoder.encode(reply, "UTF-8"));

        // the other user opens her messages: the conversation shows the new message, the reminders the reply
        UserInfoUtil.getUserInfo(ctx).setUid("10001");
        MyMessageList list = Robolectric.buildActivity(MyMessageList.class).setup().get();
        waitFor(() -> shows(list.findViewById(R.id.message_pager), text) ? true : null);
        waitFor(() -> shows(list.findViewById(R.id.message_pager), reply) ? true : null);
    }

    /** A new account on the stand-in passport (SMS code, then register); returns its uid. */
    private static String register() throws IOException {
        String phone = "137" + (10000000 + new Random().nextInt(89999999));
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

    /** Whether a row of a list under view holds this text (lays the list out first). */
    private static boolean shows(View view, String text) {
        if (view instanceof ListView) {
            view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, 1080, 1920);
            return holds(view, text);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (shows(group.getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    private static boolean holds(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return true;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (holds(group.getChildAt(i), text)) return true;
            }
        }
        return false;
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
