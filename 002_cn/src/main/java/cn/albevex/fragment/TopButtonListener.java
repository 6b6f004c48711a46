/*
 * Scrolls MustBuyListFragment back to its first row when the top button is tapped, which also
 * hides the button. The tracing calls bracket the click.
 */
package cn.albevex.fragment;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class TopButtonListener implements View.OnClickListener {
    final MustBuyListFragment fragment;

    TopButtonListener(MustBuyListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        fragment.scrollToTop();
        NBSEventTraceEngine.onClickEventExit();
    }
}
