package cn.albevex.activity;

import android.content.Context;

import cn.albevex.http.HttpCallback;

/** Answer of the cancel request: the body goes to the screen, and the loading dialog closes. */
class CancelResponseCallback extends HttpCallback<String> {
	private final MyMustBuy owner;

	CancelResponseCallback(MyMustBuy owner, Context context) {
		super(context);
		this.owner = owner;
	}

	@Override
	protected void onPtSucc(String url, String result) {
		super.onPtSucc(url, result);
		owner.onCancelResult(result);
	}

	@Override
	public void onNetworkComplete() {
		super.onNetworkComplete();
		if (owner.loadingDialog != null) {
			owner.loadingDialog.dismiss();
		}
	}
}
