/*
 * Request callback for sending a reply from MustBuyReply. Success objects are cast to MMResponse
 * and processed by the base class, and then owner.onReplySent runs; onFinish dismisses the owner's
 * progressDialog.
 */
package cn.albevex.activity;

import cn.albevex.http.request.MMResponseRequest;
import cn.albevex.http.response.MMResponse;

class MustBuyReplyResponseCallback extends MMResponseRequest {
	final MustBuyReply owner;

	MustBuyReplyResponseCallback(MustBuyReply owner, boolean isPublic, String url, Class clazz) {
		super(isPublic, url, clazz);
		this.owner = owner;
	}

	@Override
	protected void onSuccess(Object object) {
		onDataReceived((MMResponse) object);
	}

	@Override
	protected void onFinish() {
		super.onFinish();
		owner.progressDialog.dismiss();
	}

	@Override
	protected void onDataReceived(MMResponse response) {
		super.onDataReceived(response);
		owner.onReplySent();
	}
}
