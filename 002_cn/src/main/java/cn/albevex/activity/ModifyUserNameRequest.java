/*
 * HTTP callback for renaming the user: the returned string is saved through saveUsername before
 * the base success hook, and completion closes the loading dialog if it is showing.
 */
package cn.albevex.activity;

import android.content.Context;

import cn.albevex.http.HttpCallback;

class ModifyUserNameRequest extends HttpCallback {
	final ModifyUserName activity;
	ModifyUserNameRequest(ModifyUserName activity,Context context){
		super(context);
		this.activity =activity;
	}
	@Override
	protected void onPtSucc(String ps, Object o) {
		handleNameUpdate(ps, (String) o);
	}
	protected void handleNameUpdate(String ps,String str){
		activity.saveUsername(str);
		super.onPtSucc(ps, str);
	}
	@Override
	public void onNetworkComplete() {
		if (activity.loadingDialog.isShowing()) {
			activity.loadingDialog.dismiss();
		}
		super.onNetworkComplete();
	}
	
}
