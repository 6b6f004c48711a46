/*
 * Fetches a status list from the server once per load call. It builds a signed URL with fixed post
 * ids and queues the request under the tag "gdt". GdtStatusCallback then stores the parsed list in
 * gdtStatusList.
 */
package cn.albevex.ads;

import android.content.Context;

import cn.albevex.http.ApiRequest;
import cn.albevex.http.RequestManager2;
import cn.albevex.http.UrlSigner;
import cn.albevex.util.ApiUrls;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GdtStatusLoader {
    static List<GdtStatusBean> gdtStatusList;
    private Context context;
    private static GdtStatusLoader instance;

    private GdtStatusLoader(Context context) {
        this.context = context;
    }

    /**
     * The first caller's context is kept. Later calls return the same instance and ignore their
     * argument.
     */
    public static GdtStatusLoader getInstance(Context context) {
        if (instance == null) {
            instance = new GdtStatusLoader(context);
        }
        return instance;
    }

    public void load() {
        Map<String, String> param = new HashMap<>();
        param.put("postId", "3000107298451610,7080103218253692,1080305228547951");
        String url = UrlSigner.signUrlPlain(ApiUrls.GDT_STATUS_URL, param);
        final ApiRequest req = new ApiRequest(url,
                GdtStatusBean.class,
                new GdtStatusCallback(this, context));

        RequestManager2.getInstance(context).addWithTag(req, "gdt");
    }
}
