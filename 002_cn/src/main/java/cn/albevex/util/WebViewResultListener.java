/*
 * A Volley success listener for PassportLoader that accepts a reply only when its code field is
 * 200. It then stores result.code as the loader's loginCode and calls onCodeLoaded with the
 * WebView.
 */
package cn.albevex.util;

import android.webkit.WebView;

import com.android.volley.Response;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONException;
import org.json.JSONObject;

class WebViewResultListener implements Response.Listener {
    final PassportLoader helper;
    final WebView webView;

    WebViewResultListener(PassportLoader helper, WebView webView) {
        this.helper = helper;
        this.webView = webView;
    }

    @Override
    public void onResponse(Object response) {
        handleResultResponse((String) response);
    }

    public void handleResultResponse(String response) {
        try {
            JSONObject obj = NBSJSONObjectInstrumentation.init(response);
            // For example, {"code":"200","result":{"code":"abc"}} sets loginCode to abc. Any other
            // code value leaves loginCode unchanged, and so does a JSON error, which is only
            // logged.
            boolean isValid = "200".equals(obj.getString("code"));
            if (isValid) {
                JSONObject codeObject = obj.getJSONObject("result");
                helper.loginCode = codeObject.getString("code");
                helper.onCodeLoaded(webView);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
