/*
 * Posts the fixed string "download" on the default EventBus under "gdt_ad_click_download" when an
 * ad's download button is tapped, between the click-trace enter and exit calls.
 */
package cn.albevex.listitem;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import org.simple.eventbus.EventBus;

class GdtDownloadClickListener implements View.OnClickListener {
	final SquareItemView itemView;

	GdtDownloadClickListener(SquareItemView itemView) {
		this.itemView = itemView;
	}

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		// 发送 download 消息
		EventBus.getDefault().post("download", "gdt_ad_click_download");
		NBSEventTraceEngine.onClickEventExit();
	}
}
