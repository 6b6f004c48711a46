package cn.albevex.activity;

import android.content.Context;

import cn.albevex.http.HttpCallback;

/** Answer of the cancel-collect request of a result row: the body goes to the screen; the dialog closes. */
class CancelCollectCallback extends HttpCallback<String> {
	private final MustbuySearchActivity owner;

	CancelCollectCallback(MustbuySearchActivity owner, Context context) {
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
		if (owner.loadDialog != null) {
			owner.loadDialog.dismiss();
		}
	}
}
