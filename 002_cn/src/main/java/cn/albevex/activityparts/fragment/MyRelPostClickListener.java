/*
 * Click handler for MyActivityListFragment: it logs the analytics event myRelPostAct and then has
 * the fragment request its check level, all inside the click-trace enter and exit calls.
 */
package cn.albevex.activityparts.fragment;

import android.view.View;

import cn.albevex.util.AnalyticsUtil;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class MyRelPostClickListener implements View.OnClickListener {

	final MyActivityListFragment fragment;

	MyRelPostClickListener(MyActivityListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		AnalyticsUtil.onEvent(fragment.getActivity(), "myRelPostAct");
		fragment.requestCheckLevel();
		NBSEventTraceEngine.onClickEventExit();
	}

}
