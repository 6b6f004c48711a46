/*
 * Closes MyMustBuy when its close view is clicked. The finish call sits between the click trace
 * engine's enter and exit calls.
 */
package cn.albevex.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class MyMustBuyCloseListener implements View.OnClickListener {
    final MyMustBuy buy;

    MyMustBuyCloseListener(MyMustBuy mymustbuy) {
        super();
        buy = mymustbuy;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        buy.finish();
        NBSEventTraceEngine.onClickEventExit();
    }
}
