package cn.albevex.activity;

import android.content.Context;
import android.view.View;

import cn.albevex.http.HttpCallback;
import cn.albevex.http.Result;

/** Answer of the tag list request: the whole body goes to the screen, which builds the tabs. */
class TagListResponseListener extends HttpCallback<String> {
	private final MustBuyActivity owner;

	TagListResponseListener(MustBuyActivity owner, Context context) {
		super(context);
		this.owner = owner;
	}

	@Override
	protected void onPtSucc(String url, String result) {
		super.onPtSucc(url, result);
		owner.loadTagList(result);
	}

	@Override
	public void onNetworkComplete() {
		super.onNetworkComplete();
		owner.dialogBody.setVisibility(View.GONE);
	}

	/** Same error view types as the other lists: 2 for an error answer, 1 for a failed request. */
	@Override
	protected void onPtError(String url, Result.ErrorMsg errorMsg) {
		owner.refreshEmptyView(2);
	}

	@Override
	protected void onFail(int code, String msg) {
		owner.refreshEmptyView(1);
	}
}
