/*
 * Request callback for MustBuyDetail built on MMResponseRequest. Success objects are cast to
 * MMResponse and run through base handling, and any error message is then shown as a toast;
 * onFinish dismisses the owner's loadDialog if it is showing.
 */
package cn.albevex.activity;

import cn.albevex.http.request.MMResponseRequest;
import cn.albevex.http.response.MMResponse;
import cn.albevex.util.ToastUtil;

class MustBuyDetailResponseCallback extends MMResponseRequest {
	final MustBuyDetail owner;

	MustBuyDetailResponseCallback(MustBuyDetail owner, String url, Class clazz) {
		super(url, clazz);
		this.owner = owner;
	}

	@Override
	protected void onSuccess(Object object) {
		onDataReceived((MMResponse) object);
	}

	@Override
	protected void onDataReceived(MMResponse response) {
		super.onDataReceived(response);
		// Both the response and its errormsg are null-checked, so a response with no error shows
		// no toast.
		if (response != null && response.errormsg != null) {
			ToastUtil.show(response.errormsg.msg);
		}
	}

	@Override
	protected void onFinish() {
		super.onFinish();
		if (owner.loadDialog != null && owner.loadDialog.isShowing())
		owner.loadDialog.dismiss();
	}
}
