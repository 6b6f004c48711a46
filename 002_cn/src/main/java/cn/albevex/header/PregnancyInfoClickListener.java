/*
 * On a tap, logs the analytics event "homeMom" and opens PregancyInformationActivity from the
 * host's context, between trace enter and exit calls.
 */
package cn.albevex.header;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cn.albevex.pregnancy.activity.PregancyInformationActivity;
import cn.albevex.util.ActivityNavigator;
import cn.albevex.util.AnalyticsUtil;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class PregnancyInfoClickListener implements View.OnClickListener {
    final HomeCircleHeaderView host;

    PregnancyInfoClickListener(HomeCircleHeaderView host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        AnalyticsUtil.onEvent(host.context, "homeMom");
        Intent intent = new Intent(host.context, PregancyInformationActivity.class);
        // host.context must be an Activity, or this cast throws ClassCastException.
        ActivityNavigator.getInstance().startActivityWithIntent((Activity) host.context, intent);
        NBSEventTraceEngine.onClickEventExit();
    }
}
