/*
 * Sends impression and click tracking requests for each kind of ad response. Every method hands
 * its URL lists to AdTracker.trackUrls, which skips a null list, tracks each URL with
 * AdConstants.defaultUid, and drops empty or non-http URLs before firing an asynchronous GET. The
 * cb list is always tracked for each ad that is reached. The pv_code list is usually tracked only
 * when track_type is "normal", with the exceptions noted on each method.
 */
package cn.albevex.adsdk.util;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import cn.albevex.adsdk.bean.AdModelBean;
import cn.albevex.adsdk.bean.ScreenAdsBean;
import cn.albevex.adsdk.model.ListAdsModel;
import cn.albevex.adsdk.model.ListAdsResponse;
import cn.albevex.adsdk.model.ListNormalAdsModel;
import cn.albevex.adsdk.model.NormalAdsResponse;
import cn.albevex.adsdk.model.ScreenAdsModel;
import cn.albevex.adsdk.model.ScreenAdsResponse;
import cn.albevex.adsdk.model.SearchAdMode;
import cn.albevex.adsdk.model.SearchAdResponse;
import cn.albevex.adsdk.model.VideoAdsModel;
import cn.albevex.adsdk.model.VideoAdsResponse;
import cn.albevex.adsdk.response.SingleAdsResponse;

import java.util.List;

public class AdReporter {

    /**
     * The bean must be non-null, but a null or empty list is skipped. Example: an item with
     * track_type "cpc" reports only its cb URLs, while a "normal" item reports pv_code and then
     * cb.
     */
    public static void reportScreenBean(Context context, ScreenAdsBean bean){
        List<AdModelBean> list = bean.list;
        if(list != null && list.size() > 0){
            for (AdModelBean adModelBean : bean.list) {
                if("normal".equals(adModelBean.track_type)){
                    AdTracker.trackUrls(context,adModelBean.pv_code);
                }
                AdTracker.trackUrls(context,adModelBean.cb);
            }
        }
    }


    /**
     * Null entries in the list are skipped rather than failing the loop.
     */
    @Deprecated
    public static void reportListAdsResponse(final Context context, final ListAdsResponse lrar) {
        if (lrar == null) return;
        ListAdsModel ams = lrar.data;
        if (ams == null || ams.list == null) return;
        for (ListAdsModel.ListBean bean : ams.list) {
            if (bean != null) {
                // An empty or null track_type counts as a pv ad. So "" reports pv_code and cb,
                // "normal" reports both, and any other value such as "cpc" reports cb only.
                if (!TextUtils.isEmpty(bean.track_type)) {
                    if ("normal".equals(bean.track_type)) {
                        AdTracker.trackUrls(context, bean.pv_code);
                    }
                } else {
                    AdTracker.trackUrls(context, bean.pv_code);
                }
                AdTracker.trackUrls(context, bean.cb);
            }
        }
    }

    /**
     * Same rule as reportScreenBean, but a null response, data or list ends the call quietly, and
     * null models are skipped.
     */
    public static void reportNormalAdsResponse(final Context context, final NormalAdsResponse lrar) {
        if (lrar == null) return;
        ListNormalAdsModel ams = lrar.data;
        if (ams == null || ams.list == null) return;
        for (ListNormalAdsModel.NormalAdsModel model : ams.list) {
            if (model != null) {
                //normal類型才上報pv
                if ("normal".equals(model.track_type)) {
                    AdTracker.trackUrls(context, model.pv_code);
                }
                AdTracker.trackUrls(context, model.cb);
            }
        }
    }

    /**
     * Unlike the other methods, this one has no null checks: screenAdsResponse, its data list and
     * each model must all be non-null.
     */
    public static void reportScreenResponse(final Context context, ScreenAdsResponse screenAdsResponse){
        if(screenAdsResponse.data.size()>0){
            for (ScreenAdsModel screenAdsModel : screenAdsResponse.data) {
                if("normal".equals(screenAdsModel.track_type))
                    AdTracker.trackUrls(context,screenAdsModel.pv_code);
                AdTracker.trackUrls(context,screenAdsModel.cb);
            }
        }
    }

    /**
     * The search ad's pv_code is tracked whatever its track_type, followed by its cb.
     */
    public static void reportSearchAds(final Context context, final SearchAdResponse searchAdResponse) {
        if (searchAdResponse == null || searchAdResponse.data == null) return;
        AdTracker.trackUrls(context, searchAdResponse.data.pv_code);
        AdTracker.trackUrls(context, searchAdResponse.data.cb);
    }

    /**
     * videoAdsResponse itself must be non-null. A null data skips both tracking steps.
     */
    public static void reportVideoAds(final Context context, final VideoAdsResponse videoAdsResponse) {
        if (videoAdsResponse.data != null && "normal".equals(videoAdsResponse.data.track_type)) {
            AdTracker.trackUrls(context, videoAdsResponse.data.pv_code);
        }
        if (videoAdsResponse.data != null) {
            AdTracker.trackUrls(context,videoAdsResponse.data.cb);
        }
    }

    /**
     * Same empty-type rule as reportListAdsResponse, applied to the response and bean types of the
     * newer packages. A null response, data or list ends the call.
     */
    public static void reportListAdsBean(@Nullable Context context, @Nullable cn.albevex.adsdk.response.ListAdsResponse lrar) {
        if (lrar == null) return;
        cn.albevex.adsdk.bean.ListAdsModel ams = lrar.data;
        if (ams == null || ams.list == null) return;
        for (AdModelBean bean : ams.list) {
            if (bean != null) {
                if (!TextUtils.isEmpty(bean.track_type)) {
                    if ("normal".equals(bean.track_type)) {
                        AdTracker.trackUrls(context, bean.pv_code);
                    }
                } else {
                    AdTracker.trackUrls(context, bean.pv_code);
                }
                AdTracker.trackUrls(context, bean.cb);
            }
        }
    }

    /**
     * The single ad follows the "normal"-only pv rule. A null response or null data reports
     * nothing.
     */
    public static void reportSingleAds(Context context, SingleAdsResponse adsResponse) {
        if(adsResponse == null)return;
        AdModelBean data = adsResponse.data;
        if (data != null){
            if ("normal".equals(data.track_type)){
                AdTracker.trackUrls(context,data.pv_code);
            }
            AdTracker.trackUrls(context,data.cb);
        }
    }
}
