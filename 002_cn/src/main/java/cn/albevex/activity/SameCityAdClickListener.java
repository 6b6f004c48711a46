/*
 * Handles a tap on a SameCity banner ad. It flags the click on the activity, reports it with the
 * activity's uid and lets AdManager act on the ad.
 */
package cn.albevex.activity;

import cn.albevex.ad.banner.BannerView;
import cn.albevex.bean.AdBean;
import cn.albevex.util.AdManager;
import cn.albevex.util.StringUtil;

/**
 * banner 中的广告点击监听
 *
 */
class SameCityAdClickListener implements BannerView.OnBannerClickListener {
    final SameCityActivity activity;

    SameCityAdClickListener(SameCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBannerClick(int position) {
        // The index is used only when adList is not empty and the position lies inside it.
        if (StringUtil.isNotEmpty(activity.adList)
                && position < activity.adList.size()) {
            activity.adClicked = true;
            AdBean bean = (AdBean) activity.adList.get(position);
            AdManager.reportAdClick(activity, bean, activity.uid);
            AdManager.handleAdClick(activity, bean);
        }
    }
}
