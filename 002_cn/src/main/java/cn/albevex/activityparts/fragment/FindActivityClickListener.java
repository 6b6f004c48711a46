/*
 * Handles the find-activity button on the empty joined-activities screen. It logs the "myAplToAct"
 * event and opens ActivityLists through ActivityNavigator, inside the click trace enter and exit
 * calls.
 */
package cn.albevex.activityparts.fragment;

import android.content.Intent;
import android.view.View;

import cn.albevex.activityparts.activity.ActivityLists;
import cn.albevex.util.ActivityNavigator;
import cn.albevex.util.AnalyticsUtil;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class FindActivityClickListener implements View.OnClickListener{

	final JoinedActivityFragment fragment;
	FindActivityClickListener(JoinedActivityFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		 NBSEventTraceEngine.onClickEventEnter(v, this);
		AnalyticsUtil.onEvent(fragment.getActivity(), "myAplToAct");
		Intent intent = new Intent(fragment.getActivity(), ActivityLists.class);
		
		 ActivityNavigator.getInstance().startActivityWithIntent(fragment.getActivity(), intent);
		 NBSEventTraceEngine.onClickEventExit();
	}
}
