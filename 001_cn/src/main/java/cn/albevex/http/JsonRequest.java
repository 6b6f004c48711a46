package cn.albevex.http;

import java.util.Map;

/**
 * The API request as the older screens create it: same envelope, parameters and callbacks as
 * HttpRequest.
 */
public class JsonRequest<T> extends HttpRequest<T> {

    public JsonRequest(String url, Class<?> clazz, HttpCallback2<T> callback) {
        super(url, clazz, callback);
    }

    public JsonRequest(boolean post, String url, Class<?> clazz, HttpCallback2<T> callback) {
        super(post, url, clazz, callback);
    }

    @Override
    public JsonRequest<T> setParams(Map<String, ?> params) {
        super.setParams(params);
        return this;
    }
}
