package cn.albevex.activity;

import android.content.Context;

import cn.albevex.http.HttpCallback;

/** Answer of the collect request: the body goes to the screen, and the loading dialog closes. */
class CollectResponseCallback extends HttpCallback<String> {
	private final MyMustBuy owner;

	CollectResponseCallback(MyMustBuy owner, Context context) {
		super(context);
		this.owner = owner;
	}

	@Override
	protected void onPtSucc(String url, String result) {
		super.onPtSucc(url, result);
		owner.onCollectResult(result);
	}

	@Override
	public void onNetworkComplete() {
		super.onNetworkComplete();
		if (owner.loadingDialog != null) {
			owner.loadingDialog.dismiss();
		}
	}
}
