/*
 * Click handler that closes the activity's sign-in dialog, with trace enter and exit calls around
 * the dismissal.
 */
package cn.albevex.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class SignInDismissClickListener implements View.OnClickListener {
    final SignInActivity activity;

    SignInDismissClickListener(SignInActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        activity.signInDialog.dismiss();

        NBSEventTraceEngine.onClickEventExit();
    }
}
