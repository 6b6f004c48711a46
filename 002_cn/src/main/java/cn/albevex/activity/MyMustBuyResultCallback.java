/*
 * Retries the must-buy load from the error view. It hides errorView, shows dialogBody again and
 * calls loadList.
 */
package cn.albevex.activity;

import android.view.View;

import cn.albevex.util.ErrorViewHelper;

class MyMustBuyResultCallback implements ErrorViewHelper.ResultCallback {

	MyMustBuyResultCallback(MyMustBuy activity) {
		buy = activity;
	}

	final MyMustBuy buy;

	@Override
	public void Result() {
		buy.errorView.setVisibility(View.GONE);
		buy.dialogBody.setVisibility(View.VISIBLE);
		buy.loadList();
	}
}
