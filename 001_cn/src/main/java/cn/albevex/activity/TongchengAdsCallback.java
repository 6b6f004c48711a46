package cn.albevex.activity;

import cn.albevex.ad.banner.VerticalViewPager;
import cn.albevex.adsdk.api.callback.AdCallback;
import cn.albevex.adsdk.model.ListAdsResponse;

/**
 * Ads of the banner over the same-city list.
 */
class TongchengAdsCallback extends AdCallback {
    final SameCityActivity activity;

    TongchengAdsCallback(SameCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(VerticalViewPager viewPager, ListAdsResponse response, String tag) {
        super.onAdLoaded(viewPager, response, tag);
        activity.headerAdsResponse = response;
        activity.onListAdsLoaded(response == null || response.data == null ? null : response.data.list);
    }

    @Override
    public void onError(String msg) {
        super.onError(msg);
        activity.onListAdsLoaded(null);
    }
}
