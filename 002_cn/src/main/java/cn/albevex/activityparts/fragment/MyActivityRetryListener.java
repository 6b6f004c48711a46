/*
 * Retry callback for the error view helper: MyActivityListFragment reloads its activities with the
 * loading overlay shown.
 */
package cn.albevex.activityparts.fragment;

import cn.albevex.util.ErrorViewHelper;

class MyActivityRetryListener implements ErrorViewHelper.ResultCallback {

	final MyActivityListFragment fragment;

	MyActivityRetryListener(MyActivityListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void Result() {
		fragment.loadActivities(true);
	}

}
