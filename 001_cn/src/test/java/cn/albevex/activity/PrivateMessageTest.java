package cn.albevex.activity;

import static backend.StandIn.withText;
import static org.junit.Assert.assertTrue;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;
import backend.SharedServer;
import backend.StandIn;
import cn.albevex.bean.MessageInfoBean;
import cn.albevex.bean.MessageListBean;
import cn.albevex.util.preference.UserInfoUtil;
import cn.albevex.view.widget.PagerTagTitle;

/** A member writes to another user from her page; the message is sent, and the other user finds it in her message list, and a reply to her post among her reminders. */
@RunWith(RobolectricTestRunner.class)
public class PrivateMessageTest {

    private static final BackendServer SERVER = SharedServer.start();

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp")
    public void sentMessageIsListed() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        String me = StandIn.register();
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
        EditText field = chat.findViewById(R.id.et_sendmessage);
        assertTrue("the picture button shows", StandIn.inWindow(chat.findViewById(R.id.ll_imagebutton)));
        field.setText(text);
        View send = chat.findViewById(R.id.tv_send);
        assertTrue("send beside the field", StandIn.inWindow(send) && send.getLeft() >= field.getRight());
        chat.findViewById(R.id.tv_send).performClick();
        StandIn.waitFor(() -> {
        for (MessageInfoBean m : chat.displayMessages) {
                if (text.equals(m.getMessage()) && m.getPmid() != null) return true;
            }
            return null;
        });

        // and answers her first post (stored straight on the server)
        String reply = "我家也是这样吃的 " + System.nanoTime();
        StandIn.post("/mapi/mmq_new_reply.php", "uid=" + me + "&tid=5001&message=" + java.net.URLEncoder.encode(reply, "UTF-8"));

        // the other user opens her messages: the conversation shows the new message, the reminders the reply
        UserInfoUtil.getUserInfo(ctx).setUid("10001");
        MyMessageList list = Robolectric.buildActivity(MyMessageList.class).setup().get();
        StandIn.waitFor(() -> shows(list.findViewById(R.id.message_pager), text) ? true : null);
        StandIn.waitFor(() -> shows(list.findViewById(R.id.message_pager), reply) ? true : null);
        assertTrue("the tabs head the lists", StandIn.headsPager(list.findViewById(R.id.ptt_tab), list.findViewById(R.id.message_pager)));
        // the unread count shows in the messages tab, whole
        TextView badge = (TextView) ((PagerTagTitle) list.findViewById(R.id.ptt_tab)).getDotView()[0];
        assertTrue("badge " + badge.getText() + " in its tab", badge.getText().length() > 0 && StandIn.inWindow(badge));
    }

    /** Her own message of text, a picture and more text shows both texts in its row. */
    @Test
    public void ownMessageShowsEveryTextPart() {
        Context ctx = RuntimeEnvironment.getApplication();
        UserInfoUtil.getUserInfo(ctx).setUid("10002");
        MessageListBean bean = new MessageListBean();
        bean.setAuthorid("10001");
        bean.setTouid("10001");
        bean.setPmtype("2");
        MessageInfo chat = Robolectric.buildActivity(MessageInfo.class,
                new Intent(ctx, MessageInfo.class).putExtra("messageListBean", bean)).setup().get();
        MessageInfoBean mine = new MessageInfoBean();
        mine.setAuthorid("10002");
        mine.setMessage("look[img]a.jpg[/img]nice");
        chat.displayMessages.add(mine);
        TextView text = chat.adapter.getView(chat.displayMessages.size() - 1, null, null).findViewById(R.id.message);
        assertTrue("both texts: " + text.getText(), text.getText().toString().contains("look") && text.getText().toString().contains("nice"));
    }

    /** A reminder of a reply to her post goes once the post is deleted and her reminders load again (as a new count makes them). */
    @Test
    public void reminderOfADeletedPostGoes() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        String me = StandIn.register(), other = StandIn.register();
        java.util.regex.Matcher tid = java.util.regex.Pattern.compile("\"tid\":\"?(\\d+)").matcher(
                StandIn.post("/mapi/mmq_new_thread.php", "uid=" + me + "&fid=102&subject=weaning&message=when+to+start"));
        assertTrue(tid.find());
        String reply = "at six months " + System.nanoTime();
        StandIn.post("/mapi/mmq_new_reply.php", "uid=" + other + "&tid=" + tid.group(1) + "&message=" + java.net.URLEncoder.encode(reply, "UTF-8"));

        UserInfoUtil.getUserInfo(ctx).setUid(me);
        MyMessageList list = Robolectric.buildActivity(MyMessageList.class).setup().get();
        StandIn.waitFor(() -> shows(list.findViewById(R.id.message_pager), reply) ? true : null);

        StandIn.post("/mapi/mmq_delete_thread.php", "uid=" + me + "&tid=" + tid.group(1));
        cn.albevex.receiver.push.PushBadgeHelper.onMessageCountChanged(ctx);
        StandIn.waitFor(() -> shows(list.findViewById(R.id.message_pager), reply) ? null : true);
    }

    /** Whether a row of a list under view holds this text (lays the list out first). */
    private static boolean shows(View view, String text) {
        if (view instanceof ListView) {
            view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, 1080, 1920);
            return withText(view, text) != null;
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
