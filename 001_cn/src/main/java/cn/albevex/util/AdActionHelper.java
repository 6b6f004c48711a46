/*
 * Turns ad data into navigation and background network hits. openAdByType maps an AdBean's numeric
 * type to a home tab, a post, a topic list or a web link. The request methods queue GET requests
 * on RequestManager2 with no token and no toast on unexpected responses, and no callback reads
 * their result. Splash handling reads the cached ScreenAdsModel list. openSplashAd fires the first
 * model's click trackers, then asks the server to resolve its link and hands the resulting Intent
 * to an IntentListener. reportPvCodes fires the impression trackers of every cached model.
 */
package cn.albevex.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import app.callback.IntentListener;
import cn.albevex.adsdk.model.ScreenAdsModel;
import cn.albevex.adsdk.util.AdTracker;
import cn.albevex.adsdk.util.MacroReplacer;
import cn.albevex.bean.AdBean;
import cn.albevex.bean.PostUrlBean;
import cn.albevex.home.activity.MMHomeActivity;
import cn.albevex.http.HttpCallback2;
import cn.albevex.http.HttpRequest;
import cn.albevex.http.RequestManager2;
import cn.albevex.http.Result;
import cn.albevex.http.UrlBuilder;
import cn.albevex.http.request.BaseGsonRequest;
import cn.albevex.post.detail.DetailActivity;
import cn.albevex.post.detail.bean.DetailEntry;
import cn.albevex.post.postslist.TopicListEntry;
import cn.albevex.post.postslist.activity.TopicListActivity;
import cn.albevex.util.preference.UserInfoUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdActionHelper {
    /**
     * 请求 URL，附带 uid/open_mmid/source 参数
     */
    public static void requestWithUserInfo(Context context, String resUrl) {
        // Nothing is sent for an empty URL, so callers can pass optional ad fields straight
        // through.
        if (StringUtil.isEmpty(resUrl)) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        String uid = UserInfoUtil.getUserInfo(MMApplication.getAppContext()).getUid();
        String mmid = DeviceInfo.getInstance(MMApplication.getAppContext()).getMmid();
        // A missing uid is sent as "0" so the parameter is still present; for example, a
        // logged-out user yields uid=0.
        params.put("uid", StringUtil.isEmpty(uid) ? "0" : uid);
        params.put("open_mmid", mmid);
        params.put("source", "1");
        // UrlBuilder.appendParams merges the three parameters onto resUrl, and the response is
        // parsed only as a String.
        String url = UrlBuilder.appendParams(resUrl, params);
        BaseGsonRequest<String> request = new BaseGsonRequest<>(url, String.class);
        // No token is attached, and an unexpected response shows the user no toast.
        request.setNoToken(true).setShowToastOnUnexpected(false);
        RequestManager2.getInstance(context).add(request);
    }

    /**
     * 根据广告 type 打开对应页面
     */
    public static void openAdByType(Activity activity, AdBean adBean) {
        // The type string is converted with StringUtil.toInt; any value other than 1, 2, 3, 5, 6
        // or 7 reaches default and nothing opens.
        int type = StringUtil.toInt(adBean.getType());
        switch (type) {
            case 3:
                // Types 3, 5 and 6 all reopen MMHomeActivity with jump extras 16, 17 and 18. Each
                // first sets MMApplication.launchCount, to 0, 2 and 3 respectively.
                MMApplication.launchCount = 0;
                Intent toHotListIntent = new Intent(activity, MMHomeActivity.class);
                toHotListIntent.putExtra("jump", 16);
                ActivityStack.getInstance().startActivityNoResult(activity, toHotListIntent);
                break;
            case 5:
                MMApplication.launchCount = 2;
                Intent toMessageIntent = new Intent(activity, MMHomeActivity.class);
                toMessageIntent.putExtra("jump", 17);
                ActivityStack.getInstance().startActivityNoResult(activity, toMessageIntent);
                break;
            case 6:
                MMApplication.launchCount = 3;
                Intent toAttentionIntent = new Intent(activity, MMHomeActivity.class);
                toAttentionIntent.putExtra("jump", 18);
                ActivityStack.getInstance().startActivityNoResult(activity, toAttentionIntent);
                break;
            case 7:
                String adlink = adBean.getAdlink();
                if (!StringUtil.isEmpty(adlink) && adlink.toLowerCase().contains("http")) {
                    AdClickHandler.openUrl(activity, adlink);
                }
                break;
            case 2: {
                String siteflag = adBean.getSiteflag();
                String fid = adBean.getFid();
                String tid = adBean.getTid();
                // Type 2 opens a single post: siteflag is both the constructor argument and the
                // site, and fid and tid select the thread.
                DetailEntry entry = new DetailEntry(siteflag);
                entry.setFid(fid);
                entry.setTid(tid);
                entry.setSite(siteflag);
                DetailActivity.start(activity, entry);
                break;
            }
            case 1: {
                String fid = adBean.getFid();
                String fname = adBean.getFname();
                String siteflag = adBean.getSiteflag();
                // Type 1 opens the topic list for forum fid/fname, and the two trailing "0"
                // arguments are passed as fixed values.
                TopicListActivity.start(activity, new TopicListEntry(fid, fname, siteflag, "0", "0"));
                break;
            }
            default:
                break;
        }
    }

    /**
     * 请求 URL
     */
    public static void requestUrl(Context context, String resUrl) {
        if (StringUtil.isEmpty(resUrl)) {
            return;
        }
        // Unlike requestWithUserInfo, this method takes its extra query parameters from
        // StringUtil.appendParams(context, ...).
        String url = StringUtil.appendParams(context, resUrl);
        BaseGsonRequest<String> request = new BaseGsonRequest<>(url, String.class);
        request.setNoToken(true).setShowToastOnUnexpected(false);
        RequestManager2.getInstance(context).add(request);
    }

    /**
     * 批量请求 URL 列表
     */
    public static void requestUrls(Context context, List<String> urls) {
        if (urls == null) {
            return;
        }
        // Each entry goes through requestUrl, which skips empty ones; a null list sends nothing.
        for (int i = 0; i < urls.size(); i++) {
            requestUrl(context, urls.get(i));
        }
    }

    /**
     * 批量请求 URL 列表，每项追加后缀
     */
    public static void requestUrlsWithSuffix(Context context, List<String> urls, String suffix) {
        if (urls == null) {
            return;
        }
        for (int i = 0; i < urls.size(); i++) {
            String url = urls.get(i);
            // A null entry stays null so that requestUrl drops it; concatenating it with the
            // suffix would give the string "null" followed by the suffix.
            if (url != null) {
                url = url + suffix;
            }
            requestUrl(context, url);
        }
    }

    /**
     * 打开开屏广告（从缓存拿第一条广告并跳转）
     */
    public static void openSplashAd(Context context, IntentListener intentListener) {
        String cacheKey = "cache_splash_ad_8.9.2";
        // Reads the splash list stored under this key, and only its first model is used for the
        // click.
        List<ScreenAdsModel> list = (List<ScreenAdsModel>) CacheUtil2.getCache(cacheKey);
        ScreenAdsModel adsModel = list.get(0);
        if (adsModel != null) {
            List<String> clickCode = adsModel.click_code;
            if (clickCode != null && clickCode.size() > 0) {
                // Click trackers fire before the link is resolved, each with the current uid.
                for (String url : clickCode) {
                    AdTracker.trackUrl(context, url, UserInfoUtil.getUserInfo(context).getUid());
                }
            }
            String adlink = adsModel.adlink;
            if (!StringUtil.isEmpty(adlink)) {
                // Macros in the ad link are filled in through MacroReplacer with the current uid.
                // The URL-encoded result is then sent as the url parameter to
                // ApiUrls.threadParamByUrl, which answers with a PostUrlBean.
                String resuUrl = MacroReplacer.Companion.replaceMacros(context, adlink, UserInfoUtil.getUserInfo(context).getUid());
                String url = ApiUrls.threadParamByUrl;
                // The success and failure callbacks share this one Intent, and each fills it
                // before passing it to intentListener.
                final Intent intent = new Intent();
                Map<String, String> params = new HashMap<>();
                params.put("url", UrlEncodeUtil.encode(resuUrl));
                String mmqUrl = UrlBuilder.buildUrl(url, params);
                HttpCallback2<PostUrlBean> callback = new HttpCallback2<PostUrlBean>(context) {
                    @Override
                    public void onPtSucc(String code, PostUrlBean postUrlBean) {
                        intent.putExtra("fid", postUrlBean.getFid());
                        intent.putExtra("tid", postUrlBean.getTid());
                        intent.putExtra("urlType", postUrlBean.getUrlType());
                        intent.putExtra("id", postUrlBean.getId());
                        intent.putExtra("postUlrBean", postUrlBean);
                        // jump 10 marks the resolved case, as opposed to 101 on the fallback path,
                        // and the server's ids travel as extras along with the whole bean.
                        intent.putExtra("jump", 10);
                        intentListener.onIntentResult(intent);
                        super.onPtSucc(code, postUrlBean);
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        // On a network failure or a server error the listener still receives the
                        // macro-filled raw link, with jump 101.
                        deliverFallbackIntent(intent, adsModel, resuUrl, intentListener);
                    }

                    @Override
                    public void onPtError(String msg, Result.ErrorMsg errorMsg) {
                        deliverFallbackIntent(intent, adsModel, resuUrl, intentListener);
                    }
                };
                HttpRequest<PostUrlBean> mmqRequest = new HttpRequest<>(mmqUrl, PostUrlBean.class, callback);
                RequestManager2.getInstance(context).addWithTag(mmqRequest, "mmqDetail");
            }
        }
    }

    /**
     * 上报开屏广告的展示（PV）事件
     */
    public static void reportPvCodes(Context context, int showCount) {
        String cacheKey = "cache_splash_ad_8.9.2";
        List<ScreenAdsModel> list = (List<ScreenAdsModel>) CacheUtil2.getCache(cacheKey);
        // With no cached splash list there is nothing to report.
        if (list == null || list.size() == 0) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            ScreenAdsModel model = list.get(i);
            // Each model's pv trackers fire showCount times. For example, 2 models with 3 trackers
            // each and showCount 2 send 12 hits, while showCount 0 sends none.
            for (int j = 0; j < showCount; j++) {
                List<String> pvCode = model.pv_code;
                if (pvCode != null && pvCode.size() > 0) {
                    for (String url : pvCode) {
                        AdTracker.trackUrl(context, url, UserInfoUtil.getUserInfo(context).getUid());
                    }
                }
            }
        }
    }

    /**
     * 上报广告 PV 事件（带时间戳）
     */
    public static void reportAdPv(Context context, AdBean adBean) {
        if (adBean == null) {
            return;
        }
        // The uid is appended raw to the end of pv_code, so pv_code has to end where a uid value
        // belongs, e.g. "...&uid=" plus "123".
        String pvUrl = adBean.getPv_code() + UserInfoUtil.getUserInfo(context).getUid();
        // A t parameter holding the current time in milliseconds is added, so repeated hits differ
        // in URL.
        pvUrl = StringUtil.addUrlParam(pvUrl, "t", System.currentTimeMillis() + "");
        String pvUrlExtra = adBean.getPv_code_extra();
        requestUrl(context, pvUrl);
        // The extra pv URL is sent as is, without uid or timestamp, and requestUrl ignores it when
        // it is empty.
        requestUrl(context, pvUrlExtra);
    }

    /**
     * 解析失败时回传带原始链接的跳转 Intent
     */
    private static void deliverFallbackIntent(Intent intent, ScreenAdsModel adsModel, String url, IntentListener listener) {
        if (adsModel != null) {
            // The ad control bean's standard_ua value is copied into the Intent under the key
            // standar_ua_flag.
            intent.putExtra("standar_ua_flag", adsModel.getAdControlBean().getStandard_ua());
        }
        intent.putExtra("urlpath", url);
        // jump 101 marks the raw-link case, and the link itself travels in urlpath.
        intent.putExtra("jump", 101);
        listener.onIntentResult(intent);
    }
}
