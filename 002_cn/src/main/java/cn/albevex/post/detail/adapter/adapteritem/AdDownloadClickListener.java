/*
 * Routes a tap on an ad's download button to the AdClickListener stored in PostDetailAdsView,
 * calling onAdClose with that view. setAdsViewExposured must have been called before the tap,
 * since adsView is dereferenced here.
 */
package cn.albevex.post.detail.adapter.adapteritem;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class AdDownloadClickListener implements View.OnClickListener {
    final PostDetailAdsView adView;

    AdDownloadClickListener(PostDetailAdsView adView) {
        this.adView = adView;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        this.adView.adsView.onAdClose(this.adView);
        NBSEventTraceEngine.onClickEventExit();
    }
}
