/*
 * A Volley error listener for PassportLoader requests in a WebView flow. A failed request triggers
 * no action here.
 */
package cn.albevex.util;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class WebViewErrorListener implements Response.ErrorListener {
    final PassportLoader helper;

    WebViewErrorListener(PassportLoader helper) {
        this.helper = helper;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
