/*
 * Handles the location upload response by casting success data to a String and passing it to
 * HttpCallback's default success handling, adding no work of its own.
 */
package cn.albevex.util;

import android.content.Context;

import cn.albevex.http.HttpCallback;

final class LocationUploadCallback extends HttpCallback {
	LocationUploadCallback(Context context) {
		super(context);
	}

	@Override
	protected void onPtSucc(String tag, Object data) {
		handleSuccess(tag, (String) data);
	}

	protected void handleSuccess(String tag, String data) {
		super.onPtSucc(tag, data);
	}
}
