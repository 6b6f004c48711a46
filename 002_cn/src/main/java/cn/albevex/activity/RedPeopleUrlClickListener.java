/*
 * Opens the star rule link from the RedPeople screen when tapped, passing starRuleLink as the
 * urlpath extra to the navigator.
 */
package cn.albevex.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import cn.albevex.util.ActivityNavigator;
import cn.albevex.util.StringUtil;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * URL 点击事件监听
 *
 */
class RedPeopleUrlClickListener implements View.OnClickListener {
    final RedPeopleActivity activity;

    RedPeopleUrlClickListener(RedPeopleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // When the link is empty, the tap does nothing apart from the tracing calls.
        if (!StringUtil.isEmpty(activity.starRuleLink)) {
            Intent av = new Intent();
            av.putExtra("urlpath", activity.starRuleLink);
            ActivityNavigator.getInstance().startActivityWithIntent(activity, av);
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
