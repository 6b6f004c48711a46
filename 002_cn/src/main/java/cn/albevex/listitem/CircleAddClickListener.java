/*
 * Posts the bound row position on the default EventBus under the tag "recommendation_circle_add"
 * when the add button is tapped, between the click-trace enter and exit calls.
 */
package cn.albevex.listitem;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import org.simple.eventbus.EventBus;

class CircleAddClickListener implements View.OnClickListener {
	final RecommendCircleItemView itemView;
	final int position;

	CircleAddClickListener(RecommendCircleItemView itemView, int position) {
		this.itemView = itemView;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		NBSEventTraceEngine.onClickEventEnter(view, this);
		// 添加圈子到我的圈子
		EventBus.getDefault().post(position, "recommendation_circle_add");
		NBSEventTraceEngine.onClickEventExit();
	}
}
