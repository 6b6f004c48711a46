/*
 * Click handler for posting a new activity from MyActivity: it logs the "postActivity" analytics
 * event first and then calls requestCheckLevel, all inside the click trace enter and exit calls.
 */
package cn.albevex.activityparts.activity;

import android.view.View;

import cn.albevex.util.AnalyticsUtil;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class PostActivityClickListener implements View.OnClickListener {
    final MyActivity activity;

    PostActivityClickListener(MyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        AnalyticsUtil.onEvent(activity.context, "postActivity");
        activity.requestCheckLevel();
        NBSEventTraceEngine.onClickEventExit();
    }
}
