package cn.albevex.activity;

import android.view.View;

import cn.albevex.util.ErrorViewHelper;

/** Refresh action of the error view: hides it and asks for the tags again. */
class TagStateCallback implements ErrorViewHelper.ResultCallback {
	private final MustBuyActivity owner;

	TagStateCallback(MustBuyActivity owner) {
		this.owner = owner;
	}

	@Override
	public void Result() {
		owner.errorView.setVisibility(View.GONE);
		owner.dialogBody.setVisibility(View.VISIBLE);
		owner.requestTagList();
	}
}
