/*
 * Opens MustbuySearchActivity through ActivityNavigator when the search header of
 * MustBuyListFragment is tapped. The NBSEventTraceEngine enter and exit calls bracket the click
 * for tracing and must stay paired around it.
 */
package cn.albevex.fragment;

import android.content.Intent;
import android.view.View;

import cn.albevex.activity.MustbuySearchActivity;
import cn.albevex.util.ActivityNavigator;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class SearchClickListener2 implements View.OnClickListener {
    final MustBuyListFragment fragment;

    SearchClickListener2(MustBuyListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        ActivityNavigator.getInstance().startActivityWithIntent(fragment.getActivity(),
                new Intent(fragment.getActivity(), MustbuySearchActivity.class));
        NBSEventTraceEngine.onClickEventExit();
    }
}
