/*
 * Forwards taps on the ad card's content area to GoBabyAdView.openAd, with click-trace enter and
 * exit calls around it.
 */
package cn.albevex.header;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class GoBabyAdClickListener implements View.OnClickListener {
    final GoBabyAdView host;

    GoBabyAdClickListener(GoBabyAdView host) {
        this.host = host;
    }
    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        host.openAd();
        NBSEventTraceEngine.onClickEventExit();
    }
}
