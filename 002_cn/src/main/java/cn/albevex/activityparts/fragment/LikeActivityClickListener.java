/*
 * Click handler for the write button of MyActivityListFragment2: it records the analytics event
 * myLikeToAct and opens the ActivityLists screen through ActivityNavigator.
 */
package cn.albevex.activityparts.fragment;

import android.content.Intent;
import android.view.View;

import cn.albevex.activityparts.activity.ActivityLists;
import cn.albevex.util.ActivityNavigator;
import cn.albevex.util.AnalyticsUtil;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class LikeActivityClickListener implements View.OnClickListener {

	final MyActivityListFragment2 fragment;

	LikeActivityClickListener(MyActivityListFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// The enter and exit trace calls bracket the whole handler, so the traced click includes
		// the navigation.
		NBSEventTraceEngine.onClickEventEnter(v, this);
		AnalyticsUtil.onEvent(fragment.getActivity(), "myLikeToAct");
		Intent intent = new Intent(fragment.getActivity(),ActivityLists.class);
		ActivityNavigator.getInstance().startActivityWithIntent(fragment.getActivity(), intent);
		NBSEventTraceEngine.onClickEventExit();
	}

}
