/*
 * Turns a Volley response body into T, either as the raw decoded string or through Gson, and hands
 * the outcome to overridable hooks. An ApiParams instance holds the parameters, headers and flags
 * that getParams, getHeaders and the fluent setters read and write. Volley calls
 * parseNetworkResponse off the main thread and then either deliverResponse or deliverError. Each
 * of these runs onFinish before onSuccess or onFailure, then records DNS information for the
 * request URL. The static mActivity holds one value shared by every request.
 */
package cn.albevex.http.request;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import cn.albevex.http.ApiParams;
import cn.albevex.http.UrlBuilder;
import cn.albevex.httpext.log.bean.LogBean;
import cn.albevex.util.LogUtil;
import cn.albevex.util.MMApplication;
import cn.albevex.util.ToastUtil;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;

import app.netlog.config.DnsResolver;
import app.netlog.util.LogWriter;
import app.netlog.stat.DnsStat;

import java.io.UnsupportedEncodingException;
import java.util.Map;

public class BaseGsonRequest<T> extends Request<T> {

    protected Context mContext = MMApplication.getAppContext();
    protected ApiParams mCompatUtil;
    private Gson mGson;
    private Class<T> mClass;
    private Request.Priority mPriority;
    private Map<String, String> mResponseHeaders;

    protected String mRequestUrl;
    public static Activity mActivity;

    public BaseGsonRequest(String url, Class<T> clazz) {
        this(false, url, clazz);
    }

    public BaseGsonRequest(boolean post, String url, Class<T> clazz) {
        this(post, url, clazz, 15000);
    }

    /**
     * Passing parameters implies POST with the 15000 ms timeout; the parameters are handed to
     * ApiParams once construction finishes.
     */
    public BaseGsonRequest(String url, Map<String, Object> params, Class<T> clazz) {
        this(true, url, clazz, 15000);
        mCompatUtil.prepareParams(params);
    }

    public BaseGsonRequest(boolean post, String url, Class<T> clazz, int socketTimeout) {
        // 1 = POST, 0 = GET
        super(post ? 1 : 0, url, null);
        mClass = clazz;
        mGson = new Gson();
        // Makes one attempt only: the timeout in milliseconds, zero retries and a backoff
        // multiplier of 1.
        setRetryPolicy(new DefaultRetryPolicy(socketTimeout, 0, 1.0F));
        mCompatUtil = new ApiParams();
        mRequestUrl = url;
    }

    @Override
    public final void deliverError(VolleyError error) {
        // onFinish runs before the outcome hook on both delivery paths, so subclasses can end
        // progress state first.
        onFinish();
        onFailure(error);
        DnsResolver.prefetch(mRequestUrl, UrlBuilder.getNetworkType(MMApplication.getAppContext()));
    }

    protected void onFinish() {
    }

    protected void onFailure(VolleyError error) {
        error.printStackTrace();

        LogBean.Msg msg = new LogBean.Msg();
        msg.url=mRequestUrl;

        String tips = "";
        // Only HTTP-level errors carry a networkResponse. Timeouts and connection failures take
        // the message branch, e.g. "TimeoutError null" when the error has no message.
        if (error.networkResponse != null) {
            msg.repocode=""+error.networkResponse.statusCode;
            tips = error.getClass().getSimpleName() + " code=" + error.networkResponse.statusCode;
        } else {
            tips = "" + error.getClass().getSimpleName() + " " + error.getMessage();
        }
        msg.error=tips;
        LogWriter.writeMsgLog(DnsStat.REQUEST_FAIL,msg);

        // The toast is gated by the flag that setShowToastOnUnexpected sets.
        if (mCompatUtil.getTokenEnabled()) {
            // string resource ids
            int msgId;
            // NoConnectionError is tested before NetworkError because Volley declares it a
            // subclass of NetworkError. Any unmatched error gets the same message as ServerError.
            if (error instanceof NoConnectionError) {
                msgId = 2131624193;
            } else if (error instanceof ServerError) {
                msgId = 2131624194;
            } else if (error instanceof TimeoutError) {
                msgId = 2131624196;
            } else if (error instanceof NetworkError) {
                msgId = 2131624193;
            } else {
                msgId = 2131624194;
            }
            ToastUtil.show(mContext, mContext.getString(msgId));
        }
    }

    @NonNull
    private String getString(NetworkResponse response) {
        String parsed;
        try {
            // Uses the charset from the Content-Type header, defaulting to UTF-8. An unsupported
            // charset falls back to UTF-8, then to an empty string.
            parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            try {
                parsed = new String(response.data, "UTF-8");
            } catch (UnsupportedEncodingException utf8Error) {
                utf8Error.printStackTrace();
                parsed = "";
            }
        }
        return parsed;
    }

    @Override
    protected final com.android.volley.Response<T> parseNetworkResponse(NetworkResponse response) {
        String parsed = getString(response);
        // Stored before parsing and cleared in the catch, so getResponseHeaders exposes headers
        // only alongside a successful result.
        mResponseHeaders = response.headers;
        try {
            T obj;
            if (String.class.equals(mClass)) {// 返回String类型
                obj = mClass.cast(parsed);
            } else {
                obj = mGson.fromJson(parsed, mClass);
                // Gson yields null for an empty body; that is turned into an error instead of
                // handing null to onSuccess.
                if (obj == null) {
                    throw new NullPointerException("接口返回null");
                }
            }
            return com.android.volley.Response.success(obj, HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            mResponseHeaders=null;
            // Any parsing exception becomes a VolleyError whose message is the raw body, so it
            // reaches deliverError and onFailure like a network error.
            return com.android.volley.Response.error(new VolleyError(parsed, e));
        }
    }

    @Nullable
    public Map<String, String> getResponseHeaders(){
        return mResponseHeaders;
    }

    public final BaseGsonRequest setNoToken(boolean noToken) {
        mCompatUtil.setRawMode(noToken);
        return this;
    }

    public final BaseGsonRequest setToken(int token) {
        mCompatUtil.setTokenType(token);
        return this;
    }

    public void setShowToastOnUnexpected(boolean showToastOnUnexpected) {
        mCompatUtil.setTokenEnabled(showToastOnUnexpected);
    }

    public void setNewAPIRule(boolean newAPIRule) {
        mCompatUtil.setSignEnabled(newAPIRule);
    }

    public final BaseGsonRequest<T> setHeadParams(Map<String, String> params) {
        mCompatUtil.setHeaders(params);
        return this;
    }

    public final BaseGsonRequest<T> setPostParams(Map<String, Object> params) {
        mCompatUtil.prepareParams(params);
        return this;
    }

    public final BaseGsonRequest<T> setPriority(Request.Priority priority) {
        mPriority = priority;
        return this;
    }

    @Override
    protected final Map<String, String> getParams() throws AuthFailureError {
        Map<String, String> param = mCompatUtil.getStringParams();
        // With no string parameters in ApiParams, Volley's default applies and no form body is
        // built.
        return param != null ? param : super.getParams();
    }

    @Override
    public final Map<String, String> getHeaders() throws AuthFailureError {
        return mCompatUtil.getHeaders();
    }

    @Override
    public final com.android.volley.Request.Priority getPriority() {
        // An unset priority falls back to Volley's default.
        return mPriority != null ? mPriority : super.getPriority();
    }

    @Override
    protected void deliverResponse(@NonNull T response) {
        onFinish();
        onSuccess(response);
        // DNS replacement is logged only after the success hooks; failures prefetch DNS instead.
        DnsResolver.logReplacedDomain(mRequestUrl);
    }

    protected void onSuccess(@NonNull T response) {
        LogUtil.debug("Http", "url>" + getUrl() + " json>" + response);
    }

    @Override
    public final String getCacheKey() {
        // Final, so every subclass uses the key produced by ApiParams.stripToken rather than the
        // plain Volley key.
        return ApiParams.stripToken(super.getCacheKey());
    }
}
