/*
 * Responds to a banner tap by requesting the ad's click monitor URL and then opening its link,
 * both taken from the ads bean the activity last received.
 */
package cn.albevex.post.detail;

import cn.albevex.ad.banner.BannerView;
import cn.albevex.util.AdActionHelper;
import cn.albevex.util.AdClickHandler;

/** Post detail banner click callback */
class BannerClickListener implements BannerView.OnBannerClickListener {
    private final DetailActivity activity;

    BannerClickListener(DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBannerClick(int currentItem) {
        // Taps do nothing before ads have loaded or after an ads request has failed.
        if (activity.adsBean != null) {
            AdActionHelper.requestUrl(activity.context, activity.adsBean.getClick_monitor());
            AdClickHandler.openUrl(activity.context, activity.adsBean.getLink());
        }
    }
}
