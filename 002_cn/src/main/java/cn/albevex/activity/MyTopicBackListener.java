/*
 * Handles the back view in MyTopicActivity by calling onBackPressed instead of finish, so the
 * activity's own back handling runs. The call is wrapped in trace enter and exit calls.
 */
package cn.albevex.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class MyTopicBackListener implements View.OnClickListener {
    final MyTopicActivity activity;

    MyTopicBackListener(MyTopicActivity mytopicactivity) {
        super();
        activity = mytopicactivity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        activity.onBackPressed();
        NBSEventTraceEngine.onClickEventExit();
    }
}
