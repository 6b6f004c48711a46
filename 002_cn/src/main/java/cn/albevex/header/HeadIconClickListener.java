/*
 * When the profile header's head icon is tapped, logs the "PH_headicon_click" event and opens the
 * user info editor for a result.
 */
package cn.albevex.header;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cn.albevex.activity.EditUserinfo;
import cn.albevex.util.ActivityNavigator;
import cn.albevex.util.AnalyticsUtil;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class HeadIconClickListener implements View.OnClickListener {
    final UserInfoHeaderView host;

    HeadIconClickListener(UserInfoHeaderView host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        AnalyticsUtil.onEvent(host.getContext(), "PH_headicon_click");
        // The result returns to the Activity's result handler with request code 300. The header's
        // context must be an Activity for the cast to succeed.
        ActivityNavigator.getInstance().startActivityForResultWithCode((Activity) host.getContext(),
                new Intent(host.getContext(), EditUserinfo.class),300);
        NBSEventTraceEngine.onClickEventExit();
    }
}
