/*
 * Posts the CircleRecommendBean captured at bind time on the default EventBus under the tag
 * "recommendation_circle" when a recommended circle row is tapped, between the click-trace enter
 * and exit calls.
 */
package cn.albevex.listitem;

import android.view.View;

import cn.albevex.bean.CircleRecommendBean;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import org.simple.eventbus.EventBus;

class CircleClickListener implements View.OnClickListener {
	final RecommendCircleItemView itemView;
	final CircleRecommendBean circle;

	CircleClickListener(RecommendCircleItemView itemView, CircleRecommendBean circle) {
		this.itemView = itemView;
		this.circle = circle;
	}

	@Override
	public void onClick(View view) {
		NBSEventTraceEngine.onClickEventEnter(view, this);
		// 发送包含圈子信息的 event
		EventBus.getDefault().post(this.circle, "recommendation_circle");
		NBSEventTraceEngine.onClickEventExit();
	}
}
