/*
 * Downloads and decodes an image through Volley's ImageRequest and keeps the HTTP response
 * headers. It hands the bitmap, together with those headers, to a BitmapCallback instead of the
 * listener given to the constructor. Callers may also replace the request headers.
 */
package cn.albevex.http.request;

import android.graphics.Bitmap;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.ImageRequest;

import java.util.Map;

public class BitmapRequest extends ImageRequest {

    private Map<String, String> responseHeaders;

    private BitmapCallback callback;

    private Map<String, String> overrideHeaders;

    public BitmapRequest(String url, Response.Listener<Bitmap> listener, int maxWidth, int maxHeight, Bitmap.Config decodeConfig, Response.ErrorListener errorListener) {
        super(url, listener, maxWidth, maxHeight, decodeConfig, errorListener);
    }

    @Override
    protected Response<Bitmap> parseNetworkResponse(NetworkResponse response) {
        // Runs on a Volley worker thread before delivery, so the headers are already stored when
        // deliverResponse reads them.
        responseHeaders = response.headers;
        return super.parseNetworkResponse(response);
    }

    @Override
    protected void deliverResponse(Bitmap response) {
        // Without a callback the decoded bitmap is dropped.
        if (callback != null) {
            callback.onResponse(response, responseHeaders);
        }
    }

    public void setOverrideHeaders(Map<String, String> headers) {
        overrideHeaders = headers;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // A null or empty override keeps Volley's default headers.
        return overrideHeaders == null || overrideHeaders.isEmpty() ? super.getHeaders() : overrideHeaders;
    }

    public interface BitmapCallback {
        public void onResponse(Bitmap response, Map<String, String> headers);
    }

    public void setCallback(BitmapCallback callback) {
        this.callback = callback;
    }
}
