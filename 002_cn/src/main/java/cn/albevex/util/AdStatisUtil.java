package cn.albevex.util;

import android.content.Context;

import cn.albevex.http.RequestManager2;
import cn.albevex.http.UrlSigner;
import cn.albevex.http.request.HttpRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Counts a visit to an ad place on the statistics server. The index names the place: 0 the square,
 * 1 the find page, 2 the app download entry, 3 the free gift entry.
 */
public class AdStatisUtil {

    public static void sendAdStatisByIndex(Context context, int index) {
        if (context == null) {
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        String uid = UserManager.getInstance(MMApplication.getInstance()).getUid();
        params.put("uid", StringUtil.isEmpty(uid) ? "0" : uid);
        params.put("device_id", DeviceInfo.getInstance(MMApplication.getInstance()).getDeviceId());
        params.put("index", String.valueOf(index));
        HttpRequest<String> request = new HttpRequest<String>(UrlSigner.buildQueryString(ApiUrls.appVisitUrl, params), String.class);
        request.setNoToken(true).setShowToastOnUnexpected(false);
        RequestManager2.getInstance(context).addWithTag(request, "AdStatisUtil");
    }
}
