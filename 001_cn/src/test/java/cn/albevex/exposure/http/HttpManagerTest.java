package cn.albevex.exposure.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.SharedServer;
import backend.StandIn;
import cn.albevex.exposure.bean.ReportEventBean;
import cn.albevex.exposure.util.ExposuerUtil;
import okhttp3.ConnectionPool;

/** Each exposure report, once the server has answered it, gives its connection back for the next one. */
@RunWith(RobolectricTestRunner.class)
public class HttpManagerTest {

    private static final ConnectionPool POOL;

    static {
        SharedServer.start();
        POOL = OkhttpHelper.getInstance().okHttpClient.connectionPool();
    }

    @Test
    public void anAnsweredEventReportGivesItsConnectionBack() {
        ExposuerUtil.getInstance().startWithConfiguration(RuntimeEnvironment.getApplication(), new HashMap<>());
        HashMap<String, Object> event = new HashMap<>();
        event.put("report_event", new ReportEventBean());
        Boolean[] back = new Boolean[1];
        ExposuerUtil.getInstance().addEventPression("startup", event, poolOnAnswer(back));
        assertTrue(StandIn.waitFor(() -> back[0]));
    }

    @Test
    public void anAnsweredPackedReportGivesItsConnectionBack() {
        Boolean[] back = new Boolean[1];
        HttpManager.getInstance(RuntimeEnvironment.getApplication()).PostData(new byte[] {(byte) 0x80}, poolOnAnswer(back));
        assertTrue(StandIn.waitFor(() -> back[0]));
    }

    /** On the answer, notes whether every connection is back in the pool. */
    private static ResponseListener poolOnAnswer(Boolean[] back) {
        return new ResponseListener() {
            public void onStart() {
            }

            public void onSuccessResponse() {
                back[0] = POOL.idleConnectionCount() == POOL.connectionCount();
            }

            public void onErrorResponse() {
            }
        };
    }

    /** A track report whose subscriber reads nothing of the answer, as PostTrackData's. */
    @Test
    public void anAnsweredTrackReportGivesItsConnectionBack() {
        HashMap<String, String> track = new HashMap<>();
        track.put("type", "0");
        Object[] answer = new Object[1];
        OkhttpHelper.getInstance().createRequest("http://" + SharedServer.start().hostPort() + "/dmp/receive/open", track)
                .subscribe(response -> answer[0] = response);
        StandIn.waitFor(() -> answer[0]);
        assertEquals(POOL.connectionCount(), POOL.idleConnectionCount());
    }
}
