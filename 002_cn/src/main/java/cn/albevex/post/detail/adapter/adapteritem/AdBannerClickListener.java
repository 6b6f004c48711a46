/*
 * Handles a tap on a post-detail banner ad by passing the banner's link to AdClickHandler.openUrl
 * and its click-monitor value to AdActionHelper.requestUrls, both with the context of the
 * AdBannerView that created this listener.
 */
package cn.albevex.post.detail.adapter.adapteritem;

import android.view.View;

import cn.albevex.bean.PostDetailBannerADBean;
import cn.albevex.util.AdActionHelper;
import cn.albevex.util.AdClickHandler;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class AdBannerClickListener implements View.OnClickListener {
    final AdBannerView banner;
    final PostDetailBannerADBean bannerBean;

    AdBannerClickListener(AdBannerView banner, PostDetailBannerADBean bannerBean) {
        this.banner = banner;
        this.bannerBean = bannerBean;
    }

    @Override
    public void onClick(View v) {
        // The trace engine's enter and exit calls bracket all work in onClick and must stay
        // paired.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        AdClickHandler.openUrl(this.banner.context, this.bannerBean.getLink());
        AdActionHelper.requestUrls(this.banner.context, this.bannerBean.getClick_monitor());
        NBSEventTraceEngine.onClickEventExit();
    }
}
