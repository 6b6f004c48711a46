/*
 * Closes MyFollowAndFollowers when its close view is clicked. The finish call sits between the
 * click trace engine's enter and exit calls.
 */
package cn.albevex.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class MyFollowCloseListener implements View.OnClickListener {
    final MyFollowAndFollowers activity;

    MyFollowCloseListener(MyFollowAndFollowers myfollowandfollowers) {
        super();
        activity = myfollowandfollowers;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        activity.finish();
        NBSEventTraceEngine.onClickEventExit();
    }
}
