/*
 * Reset control of the interest screen: between the click-trace enter and exit calls it asks
 * ChoiceInterest to reset its selection with argument 0.
 */
package cn.albevex.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class ChoiceInterestResetListener implements View.OnClickListener {
    final ChoiceInterest interest;

    ChoiceInterestResetListener(ChoiceInterest interest) {
        this.interest = interest;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        interest.resetSelection(0);
        NBSEventTraceEngine.onClickEventExit();
    }
}
