/*
 * Keeps one shared instance holding the latest suspend ad response and normal ad response, so
 * screens can query them without sending a request. Both request methods return at once, and their
 * callbacks fill the matching field later. Until then the getters return null and the two checks
 * return false. The data getters dereference the response directly, so they expect a response to
 * be cached already.
 */
package app.ads;

import android.content.Context;
import android.support.annotation.NonNull;

import cn.albevex.adsdk.ADUtils;
import cn.albevex.adsdk.api.callback.AdCallback;
import cn.albevex.adsdk.model.ListNormalAdsModel;
import cn.albevex.adsdk.model.NormalAdsResponse;
import cn.albevex.http.RequestManager2;
import cn.albevex.http.UrlBuilder;
import cn.albevex.http.request.BaseGsonRequest;
import cn.albevex.http.request.MMResponseRequest;
import cn.albevex.response.SuspendAdResponse;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

public class AdDataCache {


    static AdDataCache instance;
    private SuspendAdResponse suspendAdResponse;
    private NormalAdsResponse normalAdsResponse;

    private AdDataCache(){

    }

    public static AdDataCache getInstance(){
        if (instance == null){
            instance = new AdDataCache();
        }
        return instance;
    }

    /**
     * Throws NullPointerException while no normal ad response is cached, so check hasNormalAd
     * first.
     */
    public ListNormalAdsModel getNormalAdsData(){
        return getNormalAdsResponse().data;
    }

    public NormalAdsResponse getNormalAdsResponse() {
        return normalAdsResponse;
    }

    public SuspendAdResponse getSuspendAdResponse() {
        return suspendAdResponse;
    }

    public SuspendAdResponse.SuspendAdBean getSuspendAdData(){
        return getSuspendAdResponse().data;
    }

    /**
     * requestNormalAds caches only responses whose list is non-empty, which is why index 0 can be
     * read here.
     */
    public boolean hasNormalAd(){
        if (getNormalAdsResponse() != null){
            ListNormalAdsModel data = getNormalAdsResponse().data;
            return data.list.get(0).content.pic != null && data.list.get(0).content.link != null;
        }
        return false;
    }

    /**
     * 是否有相应位置的悬浮球广告
     * @param position
     */
    public boolean isSuspendAdAt(int position){
        // Both must match: a cached bean with position 2 and status 1 gives true for 2, false for
        // 1, and any other status gives false.
        if (getSuspendAdResponse() != null && getSuspendAdResponse().data != null){
            SuspendAdResponse.SuspendAdBean bean = getSuspendAdResponse().data;
            return bean.position == position && bean.status == 1;
        }
        return false;
    }


    public void requestSuspendAd(final Context context) {
        Map map = new HashMap<>();
        String requestUrl = UrlBuilder.buildUrl(ApiUrls.suspensionUrl, map, true);
        BaseGsonRequest<SuspendAdResponse> r = new MMResponseRequest<SuspendAdResponse>(requestUrl, SuspendAdResponse.class) {
            @Override
            protected void onSuccess(@NonNull SuspendAdResponse response) {
                super.onSuccess(response);
                // Only this success callback assigns the field, so a failed request leaves the
                // previous response cached.
                suspendAdResponse = response;
            }
        };
        r.setShowToastOnUnexpected(false);
        RequestManager2.getInstance().addRequest(r);
    }

    /**
     * 请求悬浮图标广告
     * @param context
     */
    public void requestNormalAds(final Context context) {
        // The user fields come from AdRequestParams, with fixed fid and mark values.
        Map<String, Object> params = AdRequestParams.getInstance(context).buildParams("9999999", "mmq_fu_ceng_tu_biao");
        ADUtils.INSTANCE.getNormalAds(context, params, new AdCallback() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onNormalLoaded(NormalAdsResponse normalAdsResponse, String page) {
                super.onNormalLoaded(normalAdsResponse, page);
                // A response with no data or an empty list is dropped, and the earlier cached
                // response is kept.
                if (normalAdsResponse != null && normalAdsResponse.data != null) {
                    ListNormalAdsModel data = normalAdsResponse.data;
                    if (data != null && StringUtil.isNotEmpty(data.list)) {
                        AdDataCache.this.normalAdsResponse = normalAdsResponse;
                    }
                }
            }
        });
    }
}
