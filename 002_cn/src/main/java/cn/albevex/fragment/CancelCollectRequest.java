package cn.albevex.fragment;

import android.content.Context;

import cn.albevex.http.HttpCallback;

class CancelCollectRequest extends HttpCallback{
	
	final MyCollectFragment owner;

	CancelCollectRequest(MyCollectFragment owner,Context context) {
		super(context);
		this.owner = owner;
	}

	@Override
	protected void onPtSucc(String url, Object data) {
		onCancelResult(url, (String)data);
	}

	/**
	 * The item is removed from the list before the base class handles the success.
	 */
	protected void onCancelResult(String url, String data) {
		owner.onCancelSuccess(data);
		super.onPtSucc(url, data);
	}

	@Override
	public void onNetworkComplete() {
		// Closes the loading dialog that cancelCollect opened, but only if it is still showing.
		if (owner.loadingDialog.isShowing())
			owner.loadingDialog.dismiss();
		super.onNetworkComplete();
	}

}
