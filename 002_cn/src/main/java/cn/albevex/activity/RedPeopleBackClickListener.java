/*
 * Routes a tap on the RedPeople back button through the activity's onBackPressed, so it behaves
 * like the system back key, between the tracing enter and exit calls.
 */
package cn.albevex.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * 返回按钮点击事件监听
 *
 */
class RedPeopleBackClickListener implements View.OnClickListener {
    final RedPeopleActivity activity;

    RedPeopleBackClickListener(RedPeopleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        activity.onBackPressed();
        NBSEventTraceEngine.onClickEventExit();
    }
}
