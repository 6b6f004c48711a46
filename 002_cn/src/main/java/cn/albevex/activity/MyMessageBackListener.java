/*
 * Handles the back view in MyMessageList by calling onBackPressed instead of finish, so the
 * activity's own back handling runs. The call is wrapped in trace enter and exit calls.
 */
package cn.albevex.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class MyMessageBackListener implements View.OnClickListener {
    final MyMessageList list;

    MyMessageBackListener(MyMessageList mymessagelist) {
        super();
        list = mymessagelist;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        list.onBackPressed();
        NBSEventTraceEngine.onClickEventExit();
    }
}
