/*
 * Callback for a profile field submit. The response string and the position of the edited row go
 * to handleSubmitResult, and the loading dialog is dismissed when the network call completes.
 */
package cn.albevex.activity;

import android.content.Context;

class EditUserinfoRequest extends cn.albevex.http.HttpCallback {
	final EditUserinfo userinfo;
	final int position;

    EditUserinfoRequest(EditUserinfo userinfo, Context context, int position) {
		super(context);
		this.userinfo = userinfo;
		this.position = position;
    }

	@Override
	protected void onPtSucc(String tag, Object obj) {
		handleUserinfoResult(tag, (String) obj);
	}
	
	protected void handleUserinfoResult(String tag, String result)
	{
		userinfo.handleSubmitResult(result, position);
		super.onPtSucc(tag, result);
	}

	@Override
	public void onNetworkComplete() {
		userinfo.loadDialog.dismiss();
		super.onNetworkComplete();
	}
	
}
