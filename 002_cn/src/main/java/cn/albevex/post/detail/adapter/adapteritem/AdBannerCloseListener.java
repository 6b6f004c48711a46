/*
 * Handles the banner's close button by removing the banner row from the DetailActivity list and
 * then having the AdBannerView report the close to the server through sendBannerRequest.
 */
package cn.albevex.post.detail.adapter.adapteritem;

import android.view.View;

import cn.albevex.bean.PostDetailBannerADBean;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class AdBannerCloseListener implements View.OnClickListener {
    final AdBannerView banner;
    final PostDetailBannerADBean bannerBean;
    /**
     * Adapter position captured when AdBannerView.bindItemAt built this listener; each bind makes
     * a fresh listener, so the value follows the row as views are reused.
     */
    final int position;

    AdBannerCloseListener(AdBannerView banner, int position, PostDetailBannerADBean bannerBean) {
        this.banner = banner;
        this.position = position;
        this.bannerBean = bannerBean;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        this.banner.detailActivity.removeItem(this.position);
        this.banner.sendBannerRequest(this.bannerBean);
        NBSEventTraceEngine.onClickEventExit();
    }
}
