/*
 * Finishes the encryption step of an unbind request started by UserBindListActivity.unbind. If no
 * key or ciphertext comes back, it hides the activity's progress dialog. Otherwise it posts the
 * ciphertext to the passport index URL and passes the reply to UnbindResponseCallback.
 */
package cn.albevex.member.activity;

import cn.albevex.http.UrlBuilder;
import cn.albevex.http.passport.AesKeyBean;
import cn.albevex.http.passport.EncryptionCallback;
import cn.albevex.http.passport.PassportReqBean;
import cn.albevex.http.request.PassportRequest;
import cn.albevex.util.ApiUrls;

/**
 * Description: 解绑回调
 */
class UnbindCallback extends EncryptionCallback {
	final UserBindListActivity activity;
	/**
	 * Kept so that the response callback can tell which entry to set to unbound.
	 */
	final String bindType;
	UnbindCallback(UserBindListActivity activity, String type) {
		this.activity = activity;
		this.bindType = type;
	}
	@Override
	public void onGenCiphertextFinish(AesKeyBean aesKeyBean, String ciphertext) {
		if(aesKeyBean == null || ciphertext == null) {
			activity.hideProgress(activity.progressDialog);
			return;
		}
		String url = UrlBuilder.buildUrl(ApiUrls.indexUrl);
		// The AES key from encryption goes to the response callback along with a plain Object body
		// type.
		PassportRequest request = new PassportRequest<Object>(url, ciphertext, PassportReqBean.class, new UnbindResponseCallback(this, activity,aesKeyBean.getKey(), Object.class));
		activity.addQueue(request);
	}
}
