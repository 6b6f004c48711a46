/*
 * Callback that receives a web view and a script to handle.
 */
package cn.albevex.jssdk.inteface;

import android.view.View;

public interface JsInterceptInterface {

	void onIntercept(View webView, String script);
}
