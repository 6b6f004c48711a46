/*
 * Callback interface through which code hands an Intent to a listener.
 */
package cn.albevex.base;

import android.content.Intent;

public interface IntentCallback {
	public void onIntent(Intent i);
}
