/*
 * Single hook that receives a Volley request to dispatch.
 */
package app.net.callback;

import com.android.volley.Request;

public interface RequestHandler {
    void dispatch(Request request);
}
