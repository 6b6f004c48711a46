/*
 * Confirm button for the sex selection dialog. It dismisses the dialog and passes the wheel's
 * current item index to the activity's onSexSelected. DismissClickListener closes the same dialog
 * without passing a value.
 */
package cn.albevex.pregnancy.activity;

import android.view.View;

import cn.albevex.view.WheelView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class WheelConfirmListener implements View.OnClickListener {
    final BayBayInformationActivity activity;
    final WheelView wheelView;

    WheelConfirmListener(BayBayInformationActivity activity, WheelView wheelView) {
        this.activity = activity;
        this.wheelView = wheelView;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        activity.sexDialog.dismiss();
        activity.onSexSelected(this.wheelView.getCurrentItem());
        NBSEventTraceEngine.onClickEventExit();
    }
}
