/*
 * Click listener that dismisses the dialog held by a BigYiMaInfo, wrapped in the click-trace enter
 * and exit calls.
 */
package cn.albevex.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class BigYiMaInfoDismissListener implements View.OnClickListener {
    final BigYiMaInfo info;

    BigYiMaInfoDismissListener(BigYiMaInfo info) {
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        info.dialog.dismiss();
        NBSEventTraceEngine.onClickEventExit();
    }
}
