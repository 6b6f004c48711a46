/*
 * Click listener that closes the dialog of a BigYiMaInfo, between the click-trace enter and exit
 * calls.
 */
package cn.albevex.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class BigYiMaInfoCancelListener implements View.OnClickListener {
    final BigYiMaInfo info;

    BigYiMaInfoCancelListener(BigYiMaInfo info) {
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        info.dialog.dismiss();
        NBSEventTraceEngine.onClickEventExit();
    }
}
