package cn.albevex.activityparts.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * "推荐" in the title-bar popup: closes the popup and sends the operate request for this activity.
 */
class ActivityDetailRecommendClickListener implements View.OnClickListener {
    final ActivityDetail activity;

    ActivityDetailRecommendClickListener(ActivityDetail activityDetail) {
        this.activity = activityDetail;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        this.activity.popupWindow.dismiss();
        this.activity.operate();
        NBSEventTraceEngine.onClickEventExit();
    }
}
