/*
 * Opens the sign-up management screen for the current activity. Only a bean whose role is
 * "sponsor" and whose check_status is "Y" leads to SignUpMgrActivity, with the activity id passed
 * as "activity_id". Every other combination only records the trace enter and exit.
 */
package cn.albevex.activityparts.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cn.albevex.util.ActivityNavigator;
import cn.albevex.util.AnalyticsUtil;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class ActivityDetailManageClickListener implements View.OnClickListener {
    final ActivityDetail activity;

    ActivityDetailManageClickListener(ActivityDetail activityDetail) {
        this.activity = activityDetail;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        String check_status = this.activity.detailBean.getCheck_status();
        if ("sponsor".equals(this.activity.detailBean.getRole())) {
            if ("Y".equals(check_status)) {
                AnalyticsUtil.onEvent(this.activity, "actManage");
                Intent intent = new Intent(this.activity.context, SignUpMgrActivity.class);
                intent.putExtra("activity_id", this.activity.activityId);
                // ActivityDetail's context field is cast to Activity, so it must hold an Activity
                // when this navigator call runs.
                ActivityNavigator.getInstance().startActivityWithIntent((Activity) this.activity.context, intent);
            } else if (!"N".equals(check_status) && "U".equals(check_status)) {
            }
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
