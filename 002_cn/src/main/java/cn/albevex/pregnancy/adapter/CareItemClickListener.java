/*
 * Click handler for a care item: it passes the item's url and title to the owning adapter's
 * openWebDetail, which opens the web detail screen, with click-trace enter and exit calls around
 * the call.
 */
package cn.albevex.pregnancy.adapter;

import android.view.View;

import cn.albevex.pregnant.bean.PartentingHomeBean.CareItem;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class CareItemClickListener implements View.OnClickListener {
    CareItemClickListener(PartentingHomeAdapter adapter, CareItem careitem) {
        this.owner = adapter;
        this.item = careitem;
    }

    final PartentingHomeAdapter owner;
	final CareItem item;
	@Override
	public void onClick(View v) {
		   NBSEventTraceEngine.onClickEventEnter(v, this);
		owner.openWebDetail(item.url, item.title);
		   NBSEventTraceEngine.onClickEventExit();
	}
}
