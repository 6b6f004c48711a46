package cn.albevex.adsdk.util;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import cn.albevex.adsdk.AdConstants;
import cn.albevex.adsdk.model.ListAdsModel;
import cn.albevex.adsdk.model.ListAdsResponse;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class AdTracker {


    private static String appendTimestamp(String url) {
        try {
            Uri uri = Uri.parse(url);
            String t = uri.getQueryParameter("t");
            if (ParamValidator.isEmptyParam(t)) {
                long timestamp = System.currentTimeMillis();
                url = uri.buildUpon().appendQueryParameter("t", String.valueOf(timestamp)).build().toString();
            }
        } catch (UnsupportedOperationException e) {
            e.printStackTrace();
        }
        return url;
    }

    /**
     * Tracks the pv and cb urls of every listed ad. The pv urls are only tracked for the
     * normal track type when the response carries a track type.
     */
    @Deprecated
    public static void trackListAds(final Context context, final ListAdsResponse lrar, final String uid) {
        if (lrar == null) return;
        ListAdsModel ams = lrar.data;
        if (ams == null || ams.list == null) return;
        for (ListAdsModel.ListBean bean : ams.list) {
            // The response-level trackType decides whether each bean's own track_type is checked.
            // When it is empty, pv urls of every bean are tracked. cb urls are always tracked.
            if (!TextUtils.isEmpty(lrar.trackType)) {
                if ("normal".equals(bean.track_type)) {
                    trackUrlsWithType(context, bean.pv_code, uid);
                }
            } else {
                trackUrlsWithType(context, bean.pv_code, uid);
            }
            trackUrlsWithType(context, bean.cb, uid);
        }
    }

    /** Reports that the ads of this answer were shown. */
    public static void reportExposure(Context context, ListAdsResponse response, String uid) {
        trackListAds(context, response, uid);
    }

    /** Reports a tap on an ad through its click codes. */
    public static void reportClick(Context context, List<String> clickCodes, String uid) {
        trackUrlsWithType(context, clickCodes, uid);
    }

    /**
     * Requests a tracking url asynchronously after filling in the uid and a timestamp.
     * Urls that are empty or do not start with http are ignored.
     */
    public static void trackUrl(Context context, String url, String uid) {
        // Null or empty urls, non-http urls and a null context are dropped silently.
        if (TextUtils.isEmpty(url) || context == null || !url.startsWith("http")) {
            return;
        }
        // Only the application context is passed on, so the async request does not hold a caller's
        // activity.
        context = context.getApplicationContext();
        // Order matters: the uid is rewritten first, then t is added, then macros are expanded
        // with the same uid.
        url = appendUid(url, uid);
        //add t for all kind of tracking url
        url = appendTimestamp(url);
        String reallyUrl = MacroReplacer.AdUrlUtil.buildUrl(context, url, uid);
        // This is fire-and-forget. Both outcomes are ignored, so a failed hit is neither reported
        // nor retried.
        HttpManager2.getInstance().buildRequest(reallyUrl, true).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                response.close();
            }
        });
    }

    /**
     * Every url is tracked with AdConstants.defaultUid. A null list is ignored.
     */
    public static void trackUrls(Context context, List<String> urls) {
        if(urls == null) return;
        for (String url : urls) {
            trackUrl(context,url,AdConstants.defaultUid);
        }
    }


    /**
     * Tracks every url of the list with the given uid.
     */
    @Deprecated
    public static void trackUrlsWithType(Context context, List<String> list, String uid) {
        if (list == null) return;
        for (String url : list) {

            trackUrl(context, url, uid);
        }
    }

    /**
     * Requests the monitor urls of a thread that was shown. A null list is ignored.
     */
    public static void trackMonitorUrls(Context context, List<String> urls, String uid) {
        trackUrlsWithType(context, urls, uid);
    }

    private static String appendUid(String url, String uid) {
        String[] split = url.split("[&]");
        if (split == null || split.length == 0) return url;
        StringBuilder sb = new StringBuilder();
        for (String temp : split) {
            int start = temp == split[0] ? temp.indexOf('?') + 1 : 0;
            if (temp.startsWith("uid=", start)) {
                if(TextUtils.isEmpty(uid)){
                    temp = temp.substring(0, start) + "uid=0";
                }else {
                    temp = temp.substring(0, start) + "uid=" + uid;
                }
            }
            sb.append(temp).append("&");
        }
        int len = sb.length();
        // Drops the "&" appended after the last segment. split discards trailing empty parts, so a
        // trailing "&" in the input is also lost.
        url = sb.substring(0, --len);
        return url;
    }

}
