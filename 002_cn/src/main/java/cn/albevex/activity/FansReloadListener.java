/*
 * Retry hook for the error view: when ErrorViewHelper reports a result, the fans list is loaded
 * again with loadFans(true).
 */
package cn.albevex.activity;

import cn.albevex.util.ErrorViewHelper;

class FansReloadListener implements ErrorViewHelper.ResultCallback {

	final FansList fansList;
	
	FansReloadListener(FansList fansList) {
		this.fansList = fansList;
	}

	@Override
	public void Result() {
		fansList.loadFans(true);
	}
}
