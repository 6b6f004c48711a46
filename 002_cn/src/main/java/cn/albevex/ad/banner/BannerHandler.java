/*
 * Handler that, for any message, moves the banner's pager to currentPosition; the message contents
 * are never read.
 */
package cn.albevex.ad.banner;

import android.os.Handler;
import android.os.Message;

class BannerHandler extends Handler {
    final BannerView bannerView;

    BannerHandler(BannerView bannerView) {
        this.bannerView = bannerView;
    }

    @Override
    public void handleMessage(Message msg) {
        bannerView.viewPager.setCurrentItem(bannerView.currentPosition);
    }
}
