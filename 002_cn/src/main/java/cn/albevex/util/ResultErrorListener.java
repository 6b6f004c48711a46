/*
 * A Volley error listener tied to a PassportLoader that takes no action when a request fails.
 */
package cn.albevex.util;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ResultErrorListener implements Response.ErrorListener {
    final PassportLoader helper;

    ResultErrorListener(PassportLoader helper) {
        this.helper = helper;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
