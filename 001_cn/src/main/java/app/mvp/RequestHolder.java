/*
 * Holds a RequestHandler, such as BasePresenter, and forwards each request added here to its
 * dispatch method.
 */
package app.mvp;

import app.net.callback.RequestHandler;

import com.android.volley.Request;

/**
 * <pre>
 * 保存、分发Request
 * </pre>
 */

public class RequestHolder {

    private RequestHandler requestQueue;

    public RequestHolder(RequestHandler requestQueue) {
        this.requestQueue = requestQueue;
    }

    /** 添加请求至队列 */
    protected void addRequest(Request request) {
        requestQueue.dispatch(request);
    }
}
