package cn.albevex.adsdk.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static backend.StandIn.waitFor;

import android.app.Activity;
import android.content.Context;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.albevex.adsdk.api.AdUrls;
import cn.albevex.adsdk.api.callback.AdCallback;
import cn.albevex.adsdk.bean.AdModelBean;
import cn.albevex.adsdk.otherad.ThirdPartyAdLoader;
import cn.albevex.adsdk.otherad.ThirdPartyConfig;
import cn.albevex.adsdk.rank.AdConfigMapper;
import cn.albevex.adsdk.response.ListAdsResponse;

/** List ads merged with a bidder's ads: the bidder's ad takes its ranked slot beside the server's ad. */
@RunWith(RobolectricTestRunner.class)
public class AdListLoaderTest {

    @Test
    public void aBiddersAdsAreMergedByRank() throws Exception {
        byte[] body = ("{\"code\":\"0\",\"data\":{\"list\":[{\"ad_id\":\"server\"}],"
                + "\"rank\":[{\"source\":\"ocean\"},{\"source\":\"luke\"}],"
                + "\"bidders\":[{\"source\":\"ocean\",\"code_id\":\"c1\",\"ad_num\":1,\"status\":1}]}}").getBytes(StandardCharsets.UTF_8);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        String listAdsUrl = AdUrls.listAdsUrl;
        AdUrls.listAdsUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/gateway/getListAds";
        try {
            ThirdPartyAdLoader bidder = new ThirdPartyAdLoader() {
                @Override
                public void loadAd(Context context, ThirdPartyConfig request, ThirdPartyAdLoader.LoadCallback callback) {
                    AdModelBean ad = new AdModelBean();
                    ad.ad_id = request.getAdId();
                    List<AdModelBean> ads = new ArrayList<>();
                    ads.add(ad);
                    callback.onAdLoaded(ads);
                }
            };
            final ListAdsResponse[] loaded = new ListAdsResponse[1];
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            new AdListLoader(new AdConfigMapper(), bidder).loadAds(activity, new HashMap<String, Object>(), new AdCallback() {
                @Override
                public void onListAdsLoaded(ListAdsResponse response, String rawResponse) {
                    loaded[0] = response;
                }
            }, true, true);
            waitFor(() -> loaded[0]);

            assertNotNull("the merged list arrives", loaded[0]);
            assertEquals(2, loaded[0].data.list.size());
            assertEquals("c1", loaded[0].data.list.get(0).ad_id);
            assertEquals("server", loaded[0].data.list.get(1).ad_id);
        } finally {
            AdUrls.listAdsUrl = listAdsUrl;
            server.stop(0);
        }
    }
}
