/*
 * Lets the error view retry the attention list: when its result callback fires, it reloads the
 * list by calling loadFans(false) on the owning activity.
 */
package cn.albevex.activity;

import cn.albevex.util.ErrorViewHelper;

class AttentionListResultCallback implements ErrorViewHelper.ResultCallback {

	AttentionListResultCallback(AttentionList activity) {
		list = activity;
	}

	final AttentionList list;

	@Override
	public void Result() {
		list.loadFans(false);
	}
}
