/*
 * Click handler that closes the activity's sexDialog without passing any wheel value on. The NBS
 * trace calls around the dismissal record the click.
 */
package cn.albevex.pregnancy.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class DismissClickListener implements View.OnClickListener {
    final BayBayInformationActivity activity;

    DismissClickListener(BayBayInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        activity.sexDialog.dismiss();
        NBSEventTraceEngine.onClickEventExit();
    }
}
