/*
 * Closes the owning BabyInfoFragment's current date dialog when cancel is tapped, between
 * click-trace enter and exit calls; birthday and timeText keep their earlier values.
 */
package cn.albevex.fragment;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class CancelDialogListener implements View.OnClickListener {
    final BabyInfoFragment fragment;

    CancelDialogListener( BabyInfoFragment babyInfoActivity) {
        this.fragment = babyInfoActivity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        this.fragment.dateDialog.dismiss();
        NBSEventTraceEngine.onClickEventExit();
    }
}
