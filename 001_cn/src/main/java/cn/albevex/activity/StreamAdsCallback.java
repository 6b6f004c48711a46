package cn.albevex.activity;

import cn.albevex.ad.banner.VerticalViewPager;
import cn.albevex.adsdk.api.callback.AdCallback;
import cn.albevex.adsdk.model.ListAdsModel;
import cn.albevex.adsdk.model.ListAdsResponse;
import cn.albevex.city.bean.CityAdStreamBean;

/**
 * Ads of the post stream: kept as rows to place between the posts, then placed.
 */
class StreamAdsCallback extends AdCallback {
    final SameCityActivity activity;

    StreamAdsCallback(SameCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(VerticalViewPager viewPager, ListAdsResponse response, String tag) {
        super.onAdLoaded(viewPager, response, tag);
        if (response == null || response.data == null || response.data.list == null) {
            return;
        }
        activity.streamAdsResponse = response;
        activity.pendingAdList.clear();
        for (ListAdsModel.ListBean ad : response.data.list) {
            CityAdStreamBean bean = activity.toAdStreamBean(ad);
            if (bean != null) {
                activity.pendingAdList.add(bean);
            }
        }
        activity.insertStreamAds();
    }
}
