/*
 * Click handler tied to a CircleListFragment. On click it adds the fragment's header view to the
 * inner ListView of its pull-to-refresh list and stores 1 under the "no_bbtype_tip" preference,
 * all between the click trace enter and exit calls.
 */
package cn.albevex.fragment;

import android.view.View;
import android.widget.ListView;

import cn.albevex.util.PrefUtil;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class AddHeaderClickListener implements View.OnClickListener {
    final CircleListFragment fragment;

    AddHeaderClickListener(CircleListFragment circleListFragment) {
        this.fragment = circleListFragment;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        ((ListView) this.fragment.listView.getRefreshableView()).addHeaderView(this.fragment.headerView);
        PrefUtil.putValue(this.fragment.getActivity(), "no_bbtype_tip", 1);
        NBSEventTraceEngine.onClickEventExit();
    }
}
