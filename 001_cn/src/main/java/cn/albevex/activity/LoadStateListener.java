package cn.albevex.activity;

import android.view.View;

import cn.albevex.util.ErrorViewHelper;

/** Refresh action of the empty/error view: hides it and loads the first page again. */
class LoadStateListener implements ErrorViewHelper.ResultCallback {
	private final MyMustBuy owner;

	LoadStateListener(MyMustBuy owner) {
		this.owner = owner;
	}

	@Override
	public void Result() {
		owner.errorView.setVisibility(View.GONE);
		owner.dialogBody.setVisibility(View.VISIBLE);
		owner.page = 1;
		owner.loadList();
	}
}
