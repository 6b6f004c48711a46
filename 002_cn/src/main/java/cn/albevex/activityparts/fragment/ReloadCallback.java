/*
 * Retry hook for MyActivityListFragment2's error view: its Result callback calls the fragment's
 * loadActivities with true.
 */
package cn.albevex.activityparts.fragment;

import cn.albevex.util.ErrorViewHelper;

/**
 * 重新加载列表
 * 
 */
class ReloadCallback implements ErrorViewHelper.ResultCallback {
	
	final MyActivityListFragment2 fragment;
	ReloadCallback(MyActivityListFragment2 fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void Result() {
		fragment.loadActivities(true);
	}
}
