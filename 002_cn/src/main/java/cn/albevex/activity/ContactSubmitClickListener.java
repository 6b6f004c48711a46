/*
 * Click handler that only calls the contact activity's back(), between trace enter and exit calls.
 * Unlike the save handler, it stores nothing.
 */
package cn.albevex.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class ContactSubmitClickListener implements View.OnClickListener {
    final ContactActivity activity;

    ContactSubmitClickListener(ContactActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        activity.back();
        NBSEventTraceEngine.onClickEventExit();
    }
}
