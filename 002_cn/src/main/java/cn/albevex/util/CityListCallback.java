/*
 * Passes the parsed city list to its CityManager before the base success handling runs, and closes
 * the manager's loading dialog once the request ends.
 */
package cn.albevex.util;

import android.content.Context;

import cn.albevex.bean.CityBean;
import cn.albevex.http.HttpCallback;

import java.util.List;

class CityListCallback extends HttpCallback<List<CityBean>> {
	final CityManager manager;
	CityListCallback(CityManager manager, Context context) {
		super(context);
		this.manager = manager;
	}

	/** Runs for every outcome, a failed request too, so the loading dialog closes here. */
	@Override
	public void onNetworkComplete() {
		if (manager.loadingDialog != null && manager.loadingDialog.isShowing()) manager.loadingDialog.dismiss();
	}

	@Override
	protected void onPtSucc(String tag, List<CityBean> data) {
		handleCities(tag, data);
	}

	/**
	 * The manager converts, publishes and caches the list before the base class sees the success.
	 */
	protected void handleCities(String tag, List<CityBean> originalList) {
		manager.processCities(originalList);
		super.onPtSucc(tag, originalList);
	}
}
