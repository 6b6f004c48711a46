/*
 * A Volley success listener for PassportLoader. It reads the code field from a JSON reply, stores
 * it in the loader's loginCode, and then calls onCodeLoaded with the WebView. If parsing fails or
 * the key is missing, the exception is only logged and onCodeLoaded is not called.
 */
package cn.albevex.util;

import android.webkit.WebView;

import com.android.volley.Response;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONException;
import org.json.JSONObject;

class WebViewCodeListener implements Response.Listener {
    final PassportLoader helper;
    final WebView webView;

    WebViewCodeListener(PassportLoader helper, WebView webView) {
        this.helper = helper;
        this.webView = webView;
    }

    @Override
    public void onResponse(Object response) {
        handleResponse((String) response);
    }

    public void handleResponse(String response) {
        try {
            JSONObject obj = NBSJSONObjectInstrumentation.init(response);
            helper.loginCode = obj.getString("code");
            helper.onCodeLoaded(webView);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
