/*
 * Handles the splash-ad HTTP response. On success with a non-empty list, it caches the first ad,
 * stores that ad's link and reports a view for it. It then asks the service to load the ad's
 * image. On an empty list, an error or a failure, it clears the cached ad and the saved image URL
 * and falls back to the launch image. The cache key "cache_splash_ad" and the preference keys are
 * shared with whatever reads the splash ad later.
 */
package cn.albevex.service;

import android.content.Context;

import cn.albevex.bean.AdBean;
import cn.albevex.http.HttpCallback;
import cn.albevex.http.Result;
import cn.albevex.util.AdManager;
import cn.albevex.util.CacheHelper;
import cn.albevex.util.LogUtil;
import cn.albevex.util.PreferenceUtils;
import cn.albevex.util.StringUtils;

import java.util.List;

class AdLoadCallback extends HttpCallback {

    final AdLoadService service;

    AdLoadCallback(AdLoadService service, Context context) {
        super(context);
        this.service = service;
    }

    protected void onPtSucc(String url, Object entry) {
        List<AdBean> mlist;
        // Unchecked cast: any entry that is not a list would throw ClassCastException here.
        mlist = (List<AdBean>) entry;
        LogUtil.log("mama", "加载广告数据成功" + mlist);
        if (StringUtils.isNotEmpty(mlist)) {
            // Only the first ad is used; any further ads in the list are ignored.
            AdBean ad = mlist.get(0);
            CacheHelper.putCache("cache_splash_ad", ad);
            String adimageurl = ad.getAttrcontent();
            String uid = PreferenceUtils.getString(service, "uid");
            PreferenceUtils.putValue((Context) service, "adUrl", (Object) ad.getAd_url());
            AdManager.reportAdPv(service, ad, uid);
            service.loadAdImage(adimageurl);
        } else {
            CacheHelper.putCache("cache_splash_ad", null);
            PreferenceUtils.putValue((Context) service, "adImageUrl", (Object) "");
            service.showLaunchImage();
        }
        // The base success handling runs after either branch, but the error and failure paths
        // below never call their base methods.
        super.onPtSucc(url, entry);
    }

    protected void onPtError(String url, Result.ErrorMsg err) {
        LogUtil.log("mama", "网络失败咯。广告");
        // Same cleanup as onFail: empty image URL, no cached ad, and the launch image shown
        // instead.
        PreferenceUtils.putValue((Context) service, "adImageUrl", (Object) "");
        CacheHelper.putCache("cache_splash_ad", null);
        service.showLaunchImage();
    }

    protected void onFail(int code, String msg) {
        LogUtil.log("mama", "网络失败咯。广告");
        PreferenceUtils.putValue((Context) service, "adImageUrl", (Object) "");
        CacheHelper.putCache("cache_splash_ad", null);
        service.showLaunchImage();
    }
}
