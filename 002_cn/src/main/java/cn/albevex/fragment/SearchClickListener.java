/*
 * Click handler that opens UniversalSearch from a CircleListFragment and logs the topbar_search
 * event before the launch.
 */
package cn.albevex.fragment;

import android.content.Intent;
import android.view.View;

import cn.albevex.activity.UniversalSearch;
import cn.albevex.util.ActivityNavigator;
import cn.albevex.util.AnalyticsUtil;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class SearchClickListener implements View.OnClickListener {
    final CircleListFragment fragment;

    SearchClickListener(CircleListFragment circleListFragment) {
        this.fragment = circleListFragment;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        AnalyticsUtil.onEvent(this.fragment.getActivity(), "topbar_search");
        Intent intent = new Intent(this.fragment.getActivity(), UniversalSearch.class);
        // The search starts with site "mmq" and flag 0. The click trace is opened before the
        // launch and closed after it, so the whole launch is traced.
        intent.putExtra("site", "mmq");
        intent.putExtra("flag", 0);
        ActivityNavigator.getInstance().startActivityWithIntent(this.fragment.getActivity(), intent);
        NBSEventTraceEngine.onClickEventExit();
    }
}
