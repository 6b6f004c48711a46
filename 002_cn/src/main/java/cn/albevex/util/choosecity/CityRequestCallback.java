/*
 * HTTP callback for the city chooser. On success it casts the parsed result to a String, passes it
 * to the activity's handleCityData, and then runs the base success handling. When the request
 * completes, it dismisses the activity's progress dialog.
 */
package cn.albevex.util.choosecity;

import android.content.Context;

import cn.albevex.http.HttpCallback;

class CityRequestCallback extends HttpCallback {
	final ChooseCityYeahActivity activity;
	
	CityRequestCallback(ChooseCityYeahActivity activity, Context context) {
		super(context);
		this.activity=activity;
	}
	
	@Override
	protected void onPtSucc(String jsonStr, Object result) {
		// A result of any type other than String throws ClassCastException here.
		String tempJsonStr = (String)result;
		handleSuccess(jsonStr, tempJsonStr);
	}
	
	protected void handleSuccess(String jsonStr, String tempJsonStr){
		activity.handleCityData(tempJsonStr);
		super.onPtSucc(jsonStr,tempJsonStr);
	}
	
	@Override
	public void onNetworkComplete() {
		// The dialog is dismissed before the base completion logic runs.
		activity.progressDialog.dismiss();
		super.onNetworkComplete();
	}

}
