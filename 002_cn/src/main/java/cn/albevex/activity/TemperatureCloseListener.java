/*
 * Click handler that closes the Temperature screen through finish, with trace enter and exit calls
 * around it.
 */
package cn.albevex.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class TemperatureCloseListener implements View.OnClickListener {
    final Temperature activity;

    TemperatureCloseListener(Temperature activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        activity.finish();

        NBSEventTraceEngine.onClickEventExit();
    }
}
