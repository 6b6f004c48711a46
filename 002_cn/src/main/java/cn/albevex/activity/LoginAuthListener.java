/*
 * Receives third-party authorization results for Login; only onComplete acts, showing the loading
 * dialog and passing the bundle to loginByAuth.
 */
package cn.albevex.activity;

import android.os.Bundle;

import cn.albevex.R;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;

class LoginAuthListener implements SocializeListeners.UMAuthListener{
	final Login login;
	LoginAuthListener(Login login){
		this.login = login;
	}
	@Override
	public void onStart(SHARE_MEDIA arg0) {

	}
	@Override
	public void onError(SocializeException arg0, SHARE_MEDIA arg1) {

	}
	@Override
	public void onComplete(Bundle bundle, SHARE_MEDIA share_media) {
		// Drops a null bundle, and any result arriving while canLogin is false, so overlapping
		// login attempts do not start.
		if(bundle==null  || !login.canLogin){
			return;
		}
		login.loadingDialog.show();
		login.loadingDialog.setMessage(R.string.logining);
		login.loginByAuth(bundle);
	}
	@Override
	public void onCancel(SHARE_MEDIA arg0) {

	}
}
