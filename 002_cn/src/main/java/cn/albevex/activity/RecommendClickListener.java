/*
 * Handles the recommend entry of userInfo's popup: logs the PH_recommend_click event and, when
 * profile data is present, opens RecommendActivity with it.
 */
package cn.albevex.activity;

import android.content.Intent;
import android.view.View;

import cn.albevex.module.friends.activity.RecommendActivity;
import cn.albevex.util.AnalyticsUtil;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class RecommendClickListener implements View.OnClickListener {
    final UserInfo userInfo;

    RecommendClickListener(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);

        AnalyticsUtil.onEvent(userInfo.context, "PH_recommend_click");
        // When onesInfo is null no screen opens, but the popup below is still dismissed.
        if (userInfo.onesInfo != null) {
            Intent intent = new Intent(userInfo, RecommendActivity.class);
            intent.putExtra("userInfo", userInfo.onesInfo);
            userInfo.startActivity(intent);
        }
        userInfo.popupWindow.dismiss();
        NBSEventTraceEngine.onClickEventExit();
    }
}
