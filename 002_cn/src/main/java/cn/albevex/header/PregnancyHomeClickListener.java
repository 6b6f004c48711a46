/*
 * Handles a tap on the home pregnancy entry. It logs the analytics event "homePreg", then opens
 * BayBayInformationActivity when the FindBean has no info, or ParentingHomeActivity otherwise.
 * Both launches are wrapped in trace calls.
 */
package cn.albevex.header;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cn.albevex.bean.FindBean;
import cn.albevex.pregnancy.activity.BayBayInformationActivity;
import cn.albevex.pregnancy.activity.ParentingHomeActivity;
import cn.albevex.util.ActivityNavigator;
import cn.albevex.util.AnalyticsUtil;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class PregnancyHomeClickListener implements View.OnClickListener {
    final HomeCircleHeaderView host;
    final FindBean bean;

    PregnancyHomeClickListener(HomeCircleHeaderView host, FindBean bean) {
        this.host = host;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // host.context must be an Activity, since both branches cast it.
        AnalyticsUtil.onEvent(host.context, "homePreg");
        if (bean.getInfo() == null) {
            Intent intent = new Intent(host.context, BayBayInformationActivity.class);
            // Request code 100 is passed for the result of this launch.
            ActivityNavigator.getInstance().startActivityForResultWithCode((Activity) host.context, intent, 100);
        } else {
            Intent intent = new Intent(host.context, ParentingHomeActivity.class);
            ActivityNavigator.getInstance().startActivityWithIntent((Activity) host.context, intent);
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
