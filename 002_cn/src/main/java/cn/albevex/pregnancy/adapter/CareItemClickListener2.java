/*
 * Click handler for a care item on the parenting home list. It hands the item's url and title to
 * the adapter's openWebDetail, with NBS trace calls around the handoff.
 */
package cn.albevex.pregnancy.adapter;

import android.view.View;

import cn.albevex.pregnant.bean.PartentingHomeBean;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class CareItemClickListener2 implements View.OnClickListener {
    final PartentingHomeAdapter parent;
    final PartentingHomeBean.CareItem item;
 
    CareItemClickListener2(PartentingHomeAdapter parent, PartentingHomeBean.CareItem item) {
        this.parent = parent;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        // The url and title are read at click time from the item captured when the listener was
        // made.
        parent.openWebDetail(item.url, item.title);
        NBSEventTraceEngine.onClickEventExit();
    }
}
