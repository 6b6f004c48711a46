/*
 * Listens for a social-platform authorization started from Guide. Only onComplete acts: given a
 * non-null bundle, it marks Guide as logging in, shows the loading dialog, hides the keyboard and
 * passes the bundle to handleAuthBundle. Start, error and cancel are ignored.
 */
package cn.albevex.activity;

import android.os.Bundle;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;

class GuideAuthListener implements SocializeListeners.UMAuthListener {

	final Guide guide;

	GuideAuthListener(Guide guide) {
		this.guide = guide;
	}

	@Override
	public void onStart(SHARE_MEDIA media) {

	}

	@Override
	public void onError(SocializeException e, SHARE_MEDIA media) {

	}

	@Override
	public void onComplete(Bundle bundle, SHARE_MEDIA media) {
		if (bundle != null) {
			guide.isLoggingIn = true;
			guide.loadDialog.show();
			guide.loadDialog.hideSoftInputById(R.string.logining);
			guide.handleAuthBundle(bundle);
		}
	}

	@Override
	public void onCancel(SHARE_MEDIA media) {

	}
}
