/*
 * Retry callback for MustBuyActivity's error view: it hides the error view, shows the dialog body
 * and requests the tag list again.
 */
package cn.albevex.activity;

import android.view.View;

import cn.albevex.util.ErrorViewHelper;

class MustBuyResultCallback implements ErrorViewHelper.ResultCallback {
	final MustBuyActivity owner;

	MustBuyResultCallback(MustBuyActivity owner) {
		this.owner = owner;
	}

	public void Result() {
		owner.errorView.setVisibility(View.GONE);
		owner.dialogBody.setVisibility(View.VISIBLE);
		owner.requestTagList();
	}
}
