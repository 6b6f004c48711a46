/*
 * Handles the add-more link under the last circle. It records the analytics event "buttonJoinMore"
 * and opens CircleListActivity through ActivityNavigator.
 */
package cn.albevex.listitem;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cn.albevex.activity.CircleListActivity;
import cn.albevex.util.ActivityNavigator;
import cn.albevex.util.AnalyticsUtil;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class CircleListMoreClickListener implements View.OnClickListener {

    final CircleListItemView itemView;

	CircleListMoreClickListener(CircleListItemView circleListItemView) {
		this.itemView = circleListItemView;
	}

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		AnalyticsUtil.onEvent(this.itemView.context, "buttonJoinMore");
		// The item view's context is cast to Activity, so the row must be created with an Activity
		// context or the click throws ClassCastException.
		ActivityNavigator.getInstance().startActivityWithIntent((Activity) this.itemView.context, new Intent(this.itemView.context, CircleListActivity.class));
        NBSEventTraceEngine.onClickEventExit();
	}
	
}
