/*
 * Records the initialization result in the static MMApplication.debugEnabled flag: true on
 * success, false on failure, with the failure code and message ignored.
 */
package cn.albevex.util;

import com.taobao.tae.sdk.callback.InitResultCallback;

class MMApplicationInitCallback implements InitResultCallback {
	final MMApplication application;
    
	MMApplicationInitCallback(MMApplication application) {
		this.application = application;
	}

	@Override
    public void onSuccess() {
    	MMApplication.debugEnabled = true;
    }

    @Override
    public void onFailure(int code, String msg) {
        MMApplication.debugEnabled = false;
    }
}
