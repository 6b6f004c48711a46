package cn.albevex.module.lantero.activity;

import static backend.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.repo.DrConsultOrderNumRepository;
import backend.BackendServer;
import backend.SharedServer;
import cn.albevex.activity.R;
import cn.albevex.bean.DrConsultOrderNumBean;
import cn.albevex.bean.ToolKitBean;
import cn.albevex.module.lantero.socket.ConnectionListener;
import cn.albevex.module.lantero.socket.SocketClient;
import cn.albevex.util.ToolNavigator;
import cn.albevex.util.preference.UserInfoUtil;

/** The consultation tool leads an unpaid user to the payment screen, and paying there (no WeChat) leaves the order unpaid and the chat closed. */
@RunWith(RobolectricTestRunner.class)
public class DrCPayActivityTest {

    private static final BackendServer SERVER = SharedServer.start();

    @Test
    public void unpaidConsultationStopsAtPayment() throws Exception {
        UserInfoUtil.getUserInfo(RuntimeEnvironment.getApplication()).setUid("1001");
        Activity tools = Robolectric.buildActivity(Activity.class).setup().get();
        ToolKitBean consult = new ToolKitBean();
        consult.type = "0";
        consult.mark = "dr_consult";
        consult.name = "在线问诊";
        ToolNavigator.openTool(tools, consult);
        Intent intent = waitFor(() -> shadowOf(tools).getNextStartedActivity());
        assertEquals(DrCPayActivity.class.getName(), intent.getComponent().getClassName());

        DrCPayActivity pay = Robolectric.buildActivity(DrCPayActivity.class, intent).setup().get();
        TextView price = pay.findViewById(R.id.price);
        waitFor(() -> price.getText().length() > 0 ? price : null);
        assertEquals("￥29.9", price.getText().toString());
        assertFalse("the loading stops once the offer shows", pay.findViewById(R.id.anim_loading).isShown());

        pay.findViewById(R.id.pay_layout).performClick();
        DrConsultOrderNumRepository orders = new DrConsultOrderNumRepository(pay);
        List<DrConsultOrderNumBean> unpaid = waitFor(() -> {
            List<DrConsultOrderNumBean> rows = orders.queryByOrderNum("DC1");
            return rows == null || rows.isEmpty() ? null : rows;
        });
        assertEquals(0, unpaid.get(0).getHasPay());
        assertFalse("the payment screen stays", pay.isFinishing());
        assertNull("the chat does not open", shadowOf(pay).getNextStartedActivity());
    }

    /** The chat's socket hands on a message when its line break comes: one of fifteen bytes at once, one sent in two pieces whole. */
    @Test
    public void chatSocketHandsOnEachWholeMessage() throws Exception {
        LinkedBlockingQueue<String> got = new LinkedBlockingQueue<>();
        try (ServerSocket chat = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            SocketClient client = new SocketClient(RuntimeEnvironment.getApplication(), new ConnectionListener() {
                public void onConnected() {
                }

                public void onReady() {
                }

                public void onReconnectFailed() {
                }
            }, got::add);
            client.connect(InetAddress.getLoopbackAddress().getHostAddress(), chat.getLocalPort());
            try (Socket server = chat.accept()) {
                OutputStream out = server.getOutputStream();
                out.write("{\"code\":\"00\"}\r\n".getBytes(StandardCharsets.UTF_8));
                assertEquals("{\"code\":\"00\"}\r\n", got.poll(5, TimeUnit.SECONDS));
                out.write("{\"code\"".getBytes(StandardCharsets.UTF_8));
                Thread.sleep(300);
                out.write(":\"0\"}\r\n".getBytes(StandardCharsets.UTF_8));
                assertEquals("{\"code\":\"0\"}\r\n", got.poll(5, TimeUnit.SECONDS));
            } finally {
                client.close();
            }
        }
    }
}
