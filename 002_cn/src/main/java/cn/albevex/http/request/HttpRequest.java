/*
 * Sends a GET or POST through Volley and turns the body into an object of the given class with
 * Gson, or returns the text itself when that class is String. Parameters, headers and token
 * settings live in an HttpRequestConfig, which the overridden getters read when Volley builds the
 * request. Parsing runs off the main thread and stores the response headers. Delivery then calls
 * onFinish before onSuccess or onFailure, which subclasses override. Failures may show a toast and
 * start a reporting thread.
 */
package cn.albevex.http.request;

import android.content.Context;

import cn.albevex.activity.R;
import cn.albevex.http.HttpRequestConfig;
import cn.albevex.httpext.HttpErrorReporter;
import cn.albevex.httpext.util.UrlUtils;
import cn.albevex.util.LogUtil;
import cn.albevex.util.MMApplication;
import cn.albevex.util.ToastUtil;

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
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;

import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * 解析自定义序列化对象要在CACHE线程和NETWORK线程执行
 */
public class HttpRequest<T> extends Request<T> {
    private Gson mGson;
    /**
     * json解析类
     */
    private Class<T> mClass;
    protected Context mContext = MMApplication.getInstance();
    /**
     * Set during parsing and reset to null when parsing fails, so it stays null until a parse
     * succeeds.
     */
    private Map<String, String> mResponseHeaders;
    /**
     * Null means Volley's default priority is used.
     */
    private Priority mPriority;

    protected HttpRequestConfig mCompatUtil;

    /**
     * 不带参数的Get请求
     */
    public HttpRequest(String url, Class<T> clazz) {
        this(false, url, clazz);
    }

    /**
     * 带参数的Post版本请求<br>
     */
    public HttpRequest(String url, Map<String, Object> params,
                       Class<T> clazz) {
        // Posts with a 15000 ms timeout. The params go into the config created by the delegated
        // constructor.
        this(true, url, clazz, 15000);
        mCompatUtil.setParams(params);
    }

    public HttpRequest(boolean isPost, String url, Class<T> clazz) {
        this(isPost, url, clazz, 15000);
    }

    /**
     * @param ageingTime 耗时时间
     */
    public HttpRequest(boolean isPost, String url, Class<T> clazz, int ageingTime) {
        // 1 = POST, 0 = GET
        super(isPost ? 1 : 0, url, null);

        mGson = new Gson();
        mClass = clazz;
        // ageingTime is the socket timeout in milliseconds. Zero retries and a multiplier of 1.0
        // mean only one attempt is made.
        setRetryPolicy(new DefaultRetryPolicy(ageingTime,
                0,
                1.0F));
        mCompatUtil = new HttpRequestConfig();
    }

    @Override
    protected final Response<T> parseNetworkResponse(NetworkResponse response) {
        // Decoded before the try block so that a failed parse can carry the raw body as the error
        // message.
        String jsonStr = getString(response);

        mResponseHeaders = response.headers;
        try {

            if (String.class.equals(mClass)) {
                return Response.success(mClass.cast(jsonStr), HttpHeaderParser.parseCacheHeaders(response));
            }

            T result = NBSGsonInstrumentation.fromJson(mGson , jsonStr, mClass);
            // Gson yields null for an empty body. Turning that into an exception routes it to the
            // error path below.
            if (result == null) {
                throw new NullPointerException("接口返回null");
            }
            return Response.success(result,
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            // Any parse or cast failure lands here. The host of the URL is recorded with
            // HttpErrorReporter, and Volley then calls deliverError.
            mResponseHeaders = null;

            HttpErrorReporter.addErrorHost(UrlUtils.getHost3(getUrl()));
            return Response.error(new VolleyError(jsonStr, e));
        }
    }

    /**
     * Uses the charset from the Content-Type header, defaulting to UTF-8. An unsupported charset
     * falls back to UTF-8. If that also fails, the body becomes an empty string, which Gson then
     * parses to null.
     */
    private String getString(NetworkResponse response) {
        String jsonStr;
        try {
            jsonStr = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            try {
                jsonStr = new String(response.data, "UTF-8");
            } catch (UnsupportedEncodingException utf8Error) {
                utf8Error.printStackTrace();
                jsonStr = "";
            }
        }
        return jsonStr;
    }

    @Override
    protected void deliverResponse(T data) {
        // onFinish runs first on both the success path and the error path.
        onFinish();
        onSuccess(data);
    }

    @Override
    public final void deliverError(VolleyError volleyError) {
        onFinish();
        onFailure(volleyError);
    }

    @Override
    protected final Map<String, String> getParams() throws AuthFailureError {
        Map<String, String> result = mCompatUtil.getStringParams();
        // Falls back to Volley's default, which sends no body parameters.
        return result == null ? super.getParams() : result;
    }

    public final HttpRequest<T> setPostParams(Map<String, Object> params) {
        mCompatUtil.setParams(params);
        return this;
    }

    @Override
    public final Map<String, String> getHeaders() throws AuthFailureError {
        return mCompatUtil.getHeaders();
    }

    public final HttpRequest<T> setHeadParams(Map<String, String> params) {
        mCompatUtil.setHeaders(params);
        return this;
    }

    @Override
    public final String getCacheKey() {
        return HttpRequestConfig.stripTokenParams(super.getCacheKey());
    }

    @Override
    public final Priority getPriority() {
        return mPriority != null ? mPriority : super.getPriority();
    }

    public final HttpRequest<T> setPriority(Priority priority) {
        this.mPriority = priority;
        return this;
    }

    public final HttpRequest setToken(int tokenType) {
        mCompatUtil.setTokenType(tokenType);
        return this;
    }

    public final HttpRequest setNoToken(boolean requireCommonSign) {
        mCompatUtil.setSkipSign(requireCommonSign);
        return this;
    }

    public void setShowToastOnUnexpected(boolean show) {
        mCompatUtil.setVerifyEnabled(show);
    }

    protected void onFinish() {

    }

    protected void onSuccess(T response) {
        LogUtil.log("Http","url>" + getUrl() + " json>" + response);
    }

    protected void onFailure(VolleyError error) {
        int res;
        error.printStackTrace();
        // Toasts only when verification is enabled through setShowToastOnUnexpected. No-connection
        // and other network errors share one message; server and unknown errors share another.
        if (mCompatUtil.isVerifyEnabled()) {
            if (error instanceof NoConnectionError) {
                res = R.string.network_no_connect;
            } else if (error instanceof TimeoutError) {
                res = R.string.network_status_fail;
            } else if (error instanceof NetworkError) {
                res = R.string.network_no_connect;
            } else if (error instanceof ServerError) {
                res = R.string.network_return_fail;
            } else {
                res = R.string.network_return_fail;
            }
            ToastUtil.show(mContext, mContext.getString(res));
        }

        // Reporting runs on a new thread because Volley delivers errors on the main thread.
        if (HttpErrorReporter.shouldReport()) {
            new Thread(new ReportRunnable(this)).start();
        }

    }

    public Map<String, String> getResponseHeaders() {
        return mResponseHeaders;
    }
}
