/*
 * Receives the result of the blacklist add or delete request. On success it first flips the row's
 * blacklist flag, then runs the base success handling. When the call completes, it dismisses the
 * row's loading dialog if that dialog is still showing.
 */
package cn.albevex.listitem;

import android.content.Context;

import cn.albevex.http.HttpCallback;

class BlackListRequestListener extends HttpCallback{
	final BlackListItemView itemView;
	BlackListRequestListener(BlackListItemView itemView,Context through){
		super(through);
		this.itemView = itemView;
	}

	@Override
	protected void onPtSucc(String response, Object dataObj) {
		handleSuccess(response, (String) dataObj);
	}

	protected void handleSuccess(String rawResponse, String response) {
		itemView.toggleBlacklist(response);
		super.onPtSucc(rawResponse, response);
	}


	@Override
	public void onNetworkComplete() {
		// loginDialog is assigned in submitBlacklistRequest before this request is queued, so it
		// is non-null here.
		if(itemView.loginDialog.isShowing()){
			itemView.loginDialog.dismiss();
		}
		super.onNetworkComplete();
	}
	
	
	
}
