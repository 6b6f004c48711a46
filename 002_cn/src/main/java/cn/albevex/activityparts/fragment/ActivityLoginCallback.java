/*
 * Retry hook for JoinedActivityFragment's error view: Result reloads the current page with the
 * loading panel shown.
 */
package cn.albevex.activityparts.fragment;

import cn.albevex.util.ErrorViewHelper;

class ActivityLoginCallback implements ErrorViewHelper.ResultCallback{

	final JoinedActivityFragment fragment;
	ActivityLoginCallback(JoinedActivityFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void Result() {
		fragment.loadActivities(true);
	}
}
