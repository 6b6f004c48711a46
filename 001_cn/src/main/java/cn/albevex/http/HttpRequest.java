package cn.albevex.http;

import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Request for the app's API envelope {"status":1,"data":...} / {"status":0,"errmsg":{...}}.
 * The body is read into a Result and handed to an HttpCallback2: onNetworkComplete first, then
 * onPtSucc, onPtError or onFail. For String the whole body is delivered; for a callback typed
 * List&lt;X&gt; the data array is read element by element as X. POST parameters get the common
 * fields and token of ApiParams when the request is sent.
 */
public class HttpRequest<T> extends Request<Result<T>> {

    private final HttpCallback2<T> callback;
    private Class<?> responseClass;
    private final ApiParams apiParams = new ApiParams();
    private Map<String, Object> postParams;

    public HttpRequest(String url, Class<?> clazz) {
        this(false, url, clazz, null);
    }

    public HttpRequest(String url, HttpCallback2<T> callback) {
        this(false, url, null, callback);
    }

    public HttpRequest(boolean post, String url, HttpCallback2<T> callback) {
        this(post, url, null, callback);
    }

    public HttpRequest(String url, Class<?> clazz, HttpCallback2<T> callback) {
        this(false, url, clazz, callback);
    }

    public HttpRequest(boolean post, String url, Class<?> clazz, HttpCallback2<T> callback) {
        super(post ? Method.POST : Method.GET, url, null);
        this.callback = callback;
        this.responseClass = clazz != null ? clazz : callbackDataClass();
        // One attempt of 15 s, as the other request classes of the app.
        setRetryPolicy(new DefaultRetryPolicy(15000, 0, 1f));
    }

    /**
     * POST fields; ApiParams adds uid, hash, the common fields and the token when the body is
     * built, so the order of setParams and setToken does not matter.
     */
    public HttpRequest<T> setParams(Map<String, ?> params) {
        postParams = params == null ? null : new HashMap<String, Object>(params);
        return this;
    }

    public HttpRequest<T> setPostParams(Map<String, ?> params) {
        return setParams(params);
    }

    /**
     * Token type of ApiParams (0 default, 8 passport code, 10, 13 app name/version, ...).
     */
    public HttpRequest<T> setToken(int tokenType) {
        apiParams.setTokenType(tokenType);
        return this;
    }

    public HttpRequest<T> setCacheable(boolean cacheable) {
        setShouldCache(cacheable);
        return this;
    }

    /**
     * With false, server errors and network failures are not passed to onPtError/onFail (so no
     * toast either); onNetworkComplete still runs.
     */
    public HttpRequest<T> setShowErrorToast(boolean show) {
        apiParams.setTokenEnabled(show);
        return this;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        if (postParams == null) {
            return super.getParams();
        }
        apiParams.prepareParams(new HashMap<String, Object>(postParams));
        return apiParams.getStringParams();
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        return apiParams.getHeaders();
    }

    @Override
    public String getCacheKey() {
        return ApiParams.stripToken(super.getCacheKey());
    }

    /**
     * The type argument of the callback's class, e.g. Foo for HttpCallback2&lt;Foo&gt; or
     * HttpCallback2&lt;List&lt;Foo&gt;&gt;; String when it cannot be read.
     */
    private Class<?> callbackDataClass() {
        Type arg = callbackTypeArgument();
        if (arg instanceof ParameterizedType) {
            ParameterizedType p = (ParameterizedType) arg;
            if (List.class.isAssignableFrom((Class<?>) p.getRawType())
                    && p.getActualTypeArguments()[0] instanceof Class) {
                return (Class<?>) p.getActualTypeArguments()[0];
            }
            return (Class<?>) p.getRawType();
        }
        return arg instanceof Class ? (Class<?>) arg : String.class;
    }

    private Type callbackTypeArgument() {
        if (callback == null) {
            return null;
        }
        Type parent = callback.getClass().getGenericSuperclass();
        if (parent instanceof ParameterizedType) {
            return ((ParameterizedType) parent).getActualTypeArguments()[0];
        }
        return null;
    }

    /**
     * True when the callback is declared for a List, so "data" is read as an array.
     */
    private boolean isListType() {
        if (callback instanceof RequestCallback && ((RequestCallback<?>) callback).wantsList()) return true;
        Type arg = callbackTypeArgument();
        if (arg instanceof ParameterizedType) {
            arg = ((ParameterizedType) arg).getRawType();
        }
        return arg instanceof Class && List.class.isAssignableFrom((Class<?>) arg);
    }

    @Override
    protected Response<Result<T>> parseNetworkResponse(NetworkResponse response) {
        String json;
        try {
            json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            json = new String(response.data);
        }
        return Response.success(parseResult(json), HttpHeaderParser.parseCacheHeaders(response));
    }

    @SuppressWarnings("unchecked")
    private Result<T> parseResult(String json) {
        Result result = new Result<T>();
        Gson gson = new Gson();
        try {
            JSONObject reader = new JSONObject(json);
            result.setStatus(reader.getInt("status"));
            switch (result.getStatus()) {
                case 0:
                    // The error object may sit under errmsg or errormsg.
                    String error = reader.optString("errmsg");
                    if (TextUtils.isEmpty(error)) {
                        error = reader.optString("errormsg");
                    }
                    result.setErrorMsg(gson.fromJson(error, Result.ErrorMsg.class));
                    break;
                case 1:
                    if (String.class.equals(responseClass)) {
                        result.setData(json);
                    } else if (isListType()) {
                        JSONArray array = reader.getJSONArray("data");
                        List list = new ArrayList(array.length());
                        for (int i = 0; i < array.length(); i++) {
                            list.add(gson.fromJson(array.get(i).toString(), responseClass));
                        }
                        result.setIsList(true);
                        result.setList(list);
                    } else {
                        result.setData(gson.fromJson(reader.optString("data"), responseClass));
                    }
                    break;
                default:
                    result.setStatus(-1);
                    result.setUnknownBody(new Result.UnknownBody(json));
            }
        } catch (Exception e) {
            // Not json, no status, or data of another shape.
            result.setStatus(-1);
            result.setUnknownBody(new Result.UnknownBody(json));
        }
        return result;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void deliverResponse(Result<T> result) {
        if (callback == null) {
            return;
        }
        callback.onNetworkComplete();
        switch (result.getStatus()) {
            case 1:
                if (result.isList()) {
                    // An empty list is delivered as null.
                    callback.onPtSucc(getUrl(), result.getList().isEmpty() ? null : (T) result.getList());
                } else {
                    callback.onPtSucc(getUrl(), result.getData());
                }
                break;
            case 0:
                if (apiParams.getTokenEnabled()) {
                    callback.onPtError(getUrl(), result.getErrorMsg());
                }
                break;
            default:
                if (apiParams.getTokenEnabled()) {
                    callback.onFail(1, "Unknown pt json status:" + result.getStatus());
                }
                break;
        }
    }

    @Override
    public void deliverError(VolleyError error) {
        if (callback == null) {
            return;
        }
        callback.onNetworkComplete();
        if (!apiParams.getTokenEnabled()) {
            return;
        }
        // NoConnectionError is a NetworkError, so it is tested first.
        int code = 1;
        if (error instanceof NoConnectionError) {
            code = 2;
        } else if (error instanceof TimeoutError) {
            code = 3;
        } else if (error instanceof NetworkError) {
            code = 4;
        } else if (error instanceof ServerError) {
            code = 5;
        }
        String info = error.networkResponse != null
                ? error.getClass().getSimpleName() + " code=" + error.networkResponse.statusCode
                : error.getClass().getSimpleName() + " " + error.getMessage();
        callback.onFail(code, info);
    }
}
