package cn.albevex.activity;

import cn.albevex.ad.banner.BannerView;
import cn.albevex.adsdk.model.ListAdsModel;
import cn.albevex.adsdk.util.AdTracker;
import cn.albevex.util.UrlUtils;

/**
 * A tapped banner ad opens its link and reports the click.
 */
class BannerAdCallback implements BannerView.OnBannerClickListener {
    final SameCityActivity activity;

    BannerAdCallback(SameCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBannerClick(int position) {
        if (position < 0 || position >= activity.listAds.size()) {
            return;
        }
        ListAdsModel.ListBean ad = activity.listAds.get(position);
        UrlUtils.open(activity, ad.adlink);
        AdTracker.reportClick(activity, ad.click_code, activity.mUserInfoUtil.getUid());
    }
}
