/*
 * Turns ad data into navigation and tracking requests. handleAdClick maps an ad's numeric type to
 * a screen. The report and send methods fire plain GET requests at tracking URLs through
 * RequestManager2, with no token and no error toasts, each under a fixed tag. Per-ad counter URLs
 * are built from codes on the AdBean plus the user id. JSON or SquareBean stat payloads become a
 * list of URLs, followed by one callback request with added query parameters. loadSplashAd
 * combines both sides for the splash ad.
 */
package cn.albevex.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.albevex.home.activity.MMHomeActivity;
import cn.albevex.activity.PostsListActivity;
import cn.albevex.base.IntentCallback;
import cn.albevex.bean.AdBean;
import cn.albevex.bean.PostUrlBean;
import cn.albevex.bean.SquareBean;
import cn.albevex.http.ApiRequest;
import cn.albevex.http.RequestManager2;
import cn.albevex.http.UrlSigner;
import cn.albevex.http.request.HttpRequest;
import cn.albevex.post.detail.DetailActivity;
import cn.albevex.post.detail.bean.DetailEntry;
import cn.albevex.post.postslist.PostsListEntry;

import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdManager {


    /**
     * 处理广告的点击事件
     */
    public static void handleAdClick(Activity activity, AdBean ad) {

        // The type string is turned into an int. Any type other than 1, 2, 3, 5, 6 or 7 falls to
        // default and does nothing.
        switch (StringUtils.toInt(ad.getType())) {

            case 1:
                String fid = ad.getFid();
                String fname = ad.getFname();
                String siteflag = ad.getSiteflag();

                // siteflag must be non-null, because equals is called on it. Any value other than
                // tlq or mmq opens nothing.
                if (siteflag.equals("tlq")) {
                    PostsListEntry entry = new PostsListEntry(PostsListEntry.MODE_SAME_AGE);
                    entry.setFid(fid);
                    entry.setFidName(fname);
                    PostsListActivity.launch(activity, entry);
                } else if (siteflag.equals("mmq")) {
                    PostsListEntry entry = new PostsListEntry(PostsListEntry.MODE_MMQ_CIRCLE);
                    entry.setFid(fid);
                    entry.setFidName(fname);
                    PostsListActivity.launch(activity, entry);
                }
                break;

            // Type 2 opens a single post. The ad's siteflag is used both as the DetailEntry
            // constructor argument and as its site field.
            case 2:

                String site = ad.getSiteflag();
                String fidd = ad.getFid();
                String tid = ad.getTid();
                DetailEntry mEntry = new DetailEntry(site);
                mEntry.setFid(fidd);
                mEntry.setTid(tid);
                mEntry.setSite(site);
                DetailActivity.start(activity, mEntry);
                break;
            case 3:
                // Each home-screen jump sets MMApplication.launchCount before starting
                // MMHomeActivity with its own jump extra: type 3 uses 0 and 16, type 5 uses 2 and
                // 17, type 6 uses 3 and 18.
                MMApplication.launchCount = 0;
                Intent intentMMCommunity = new Intent(activity, MMHomeActivity.class);
                intentMMCommunity.putExtra("jump", 16);
                ActivityNavigator.getInstance().startActivityWithIntent(activity, intentMMCommunity);
                break;
            case 5:
                MMApplication.launchCount = 2;
                Intent intentHotPost = new Intent(activity, MMHomeActivity.class);
                intentHotPost.putExtra("jump", 17);
                ActivityNavigator.getInstance().startActivityWithIntent(activity, intentHotPost);
                break;
            case 6:
                MMApplication.launchCount = 3;
                Intent intentYoupin = new Intent(activity, MMHomeActivity.class);
                intentYoupin.putExtra("jump", 18);
                ActivityNavigator.getInstance().startActivityWithIntent(activity, intentYoupin);
                break;
            case 7:
                // The link opens only when it is non-empty and contains http in any letter case,
                // so both HTTP and https links pass. Otherwise the click does nothing.
                if (!StringUtils.isEmpty(ad.getAdlink()) && ad.getAdlink().toLowerCase().contains("http")) {
                    Intent intent = new Intent();
                    intent.putExtra("urlpath", ad.getAdlink());
                    ActivityNavigator.getInstance().openWebPage(activity, intent);
                }
                break;

            default:
                break;
        }
    }

    public static void sendAdClick(Context context, String ad_click) {

        if (!StringUtils.isEmpty(ad_click)) {
            // The tracking URL is requested unchanged and the body is read as a String. Empty
            // input sends nothing.
            HttpRequest<String> request = new HttpRequest<String>(ad_click, String.class);
            request.setNoToken(true).setShowToastOnUnexpected(false);
            RequestManager2.getInstance(context).addWithTag(request, "AdManageUtil_ad_click");

        }

    }

    public static void sendAdPv(Context context, final String ad_pv) {

        if (!StringUtils.isEmpty(ad_pv)) {
            HttpRequest<String> request = new HttpRequest<String>(ad_pv, String.class);
            request.setNoToken(true).setShowToastOnUnexpected(false);
            RequestManager2.getInstance(context).addWithTag(request, "AdManageUtil_ad_pv");

        }
    }


    /**
     * Appends uid, device_id and source=1 to the callback URL before sending it. A user with an
     * empty uid is sent as uid=0.
     */
    public static void sendAdCallback(Context context, String callback) {
        if (!StringUtils.isEmpty(callback)) {
            Map<String, String> params = new HashMap<String, String>();
            String uid = UserManager.getInstance(MMApplication.getInstance()).getUid();
            String deviceID = DeviceInfo.getInstance(MMApplication.getInstance()).getDeviceId();
            params.put("uid", StringUtils.isEmpty(uid) == true ? "0" : uid);
            params.put("device_id", deviceID);
            params.put("source", "1");
            String url = UrlSigner.buildQueryString(callback, params);
            HttpRequest<String> request = new HttpRequest<String>(url, String.class);
            request.setNoToken(true).setShowToastOnUnexpected(false);
            RequestManager2.getInstance(context).addWithTag(request, "AdManageUtil_ad_callback");

        }
    }


    /**
     * 上报广告列表
     */
    public static void reportAdList(Context context, List<AdBean> listAd, String uid) {
        // Each ad in the list is reported once with the same uid. An empty list sends nothing.
        if (StringUtils.isNotEmpty(listAd)) {

            for (int i = 0; i < listAd.size(); i++) {

                reportAdPv(context, listAd.get(i), uid);
            }
        }
    }

    /**
     * 上报广告pv
     */
    public static void reportAdPv(Context context, AdBean bean, String uid) {
        if (bean != null) {
            // The base counter URL is the pv code with the uid appended: code X and uid 42 give
            // X42. The extra code is sent unchanged, and sendAdPv skips it when it is empty.
            String base_code = bean.getPv_code() + uid;
            String extra_code = bean.getPv_code_extra();
            sendAdPv(context, base_code);
            sendAdPv(context, extra_code);
        }
    }

    /**
     * 上报广告点击数
     */
    public static void reportAdClick(Context context, AdBean bean, String uid) {
        if (bean != null) {
            String base_click = bean.getClick_code() + uid;
            String extra_click = bean.getClick_code_extra();
            // Clicks also go through sendAdPv, so these requests carry the AdManageUtil_ad_pv tag
            // rather than the click tag.
            sendAdPv(context, base_click);
            sendAdPv(context, extra_click);
        }
    }

    /**
     * 上报广告pv的次数       次数
     */
    public static void reportAdPvTimes(Context context, AdBean bean, int times) {
        if (bean != null) {
            // The uid is read once from preferences. A times value of zero or less sends nothing.
            // Each round sends up to two requests, so times=3 sends up to six.
            String uid = PreferenceUtils.getString(context, "uid");
            for (int i = 0; i < times; i++) {
                reportAdPv(context, bean, uid);
            }
        }
    }

    public static void sendUrls(Context context, List<String> urls) {
        if (urls != null) {
            for (int i = 0; i < urls.size(); i++) {
                sendAdPv(context, urls.get(i));
            }
        }
    }

    /**
     * 上报Json字符串
     */
    public static void reportStatJson(Context context, String json) {
        // The expected shape is an object with a stat array of URL strings and a cb string. A
        // missing stat key or a non-string array item throws before sendUrls, so nothing is sent.
        // cb is read only after the stat URLs have gone out, so a missing cb still leaves them
        // sent.
        try {
            ArrayList<String> urls = new ArrayList<String>();
            JSONObject obj = NBSJSONObjectInstrumentation.init(json);
            JSONArray arrays = obj.getJSONArray("stat");
            for (int i = 0; i < arrays.length(); i++) {
                urls.add((String) arrays.get(i));
            }
            sendUrls(context, urls);
            sendAdCallback(context, obj.getString("cb"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void reportSquareStat(Context context, SquareBean bean) {
        try {
            ArrayList<String> urls = new ArrayList<String>();
            // The stat list is copied and sent, then the callback follows. A null stat list skips
            // both, including the callback.
            List<String> mList = bean.getStat();
            if (mList != null) {
                for (int i = 0; i < mList.size(); i++) {
                    urls.add(mList.get(i));
                }
                sendUrls(context, urls);
                sendAdCallback(context, bean.getCb());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void loadSplashAd(final Context context, final IntentCallback callback) {
        final String adUrl = PreferenceUtils.getString(context, "adUrl");
        // The cached splash ad is reported as a click first, even when no adUrl is stored. A null
        // cache entry is ignored by reportAdClick.
        AdBean bean = (AdBean) CacheHelper.getCache("cache_splash_ad");
        AdManager.reportAdClick(context, bean, UserManager.getInstance(context).getUid());
        if (!StringUtils.isEmpty(adUrl)) {
            final Intent intent = new Intent();
            Map<String, String> params = new HashMap<String, String>();
            params.put("url", adUrl);
            // The stored adUrl becomes the url parameter of a signed detail request.
            // PostUrlJumpCallback receives the reply together with the new intent, the caller's
            // callback and the adUrl.
            String url = UrlSigner.signUrl(ApiConstants.URL_MMQ_DETAIL, params);
            ApiRequest<PostUrlBean> request = new ApiRequest<PostUrlBean>(url, PostUrlBean.class, new PostUrlJumpCallback(context, intent, callback, adUrl));
            RequestManager2.getInstance(context).addWithTag(request, "mmqDetail");

        }
    }
}
