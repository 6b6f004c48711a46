/*
 * Submit button of the interest screen: it calls ChoiceInterest.submit between the click-trace
 * enter and exit calls, so tracing wraps the whole submission.
 */
package cn.albevex.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class ChoiceInterestSubmitListener implements View.OnClickListener {
    final ChoiceInterest interest;

    ChoiceInterestSubmitListener(ChoiceInterest interest) {
        this.interest = interest;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        interest.submit();
        NBSEventTraceEngine.onClickEventExit();
    }
}
