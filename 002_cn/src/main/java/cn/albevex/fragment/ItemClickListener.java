/*
 * Opens the must-buy detail for a tapped row of MustBuyListFragment through MustBuyHelper,
 * bracketed by the tracing calls.
 */
package cn.albevex.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.albevex.bean.MustBuyListBean;
import cn.albevex.util.MustBuyHelper;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class ItemClickListener implements AdapterView.OnItemClickListener {
    final MustBuyListFragment fragment;

    ItemClickListener(MustBuyListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        // Header rows come before the data rows, so the header count is subtracted. With three
        // headers, position 3 maps to items index 0.
        int index = position - fragment.listView.getRefreshableView().getHeaderViewsCount();
        MustBuyListBean bean = fragment.items.get(index);
        MustBuyHelper.openMustBuy(fragment.getActivity(), bean, -1);
        NBSEventTraceEngine.onItemClickExit();
    }
}
