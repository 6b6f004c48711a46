/*
 * Sends one GET or POST through Volley, decodes the reply into a Result envelope keyed by its
 * "status" field, and reports the outcome to an HttpCallback. Volley calls parseNetworkResponse,
 * which decodes the body text and hands it to parseResult; the Result it returns comes back
 * through deliverResponse into dispatchResult, which picks the listener callback. Transport
 * failures skip parsing and go through deliverError, which maps the Volley error class to a
 * numeric code. The fluent setters only fill the shared HttpRequestConfig, so they must run before
 * the request is queued; getParams, getHeaders, parseResult and both delivery paths read it later.
 */
package cn.albevex.http;

import android.text.TextUtils;

import cn.albevex.httpext.HttpErrorReporter;
import cn.albevex.httpext.util.UrlUtils;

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
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 	系统请求 Request类
 */
@Deprecated
public class ApiRequest<T> extends Request {

    /**
     * Target type for Gson: the element type when the listener expects a list, the data type
     * otherwise; String.class selects the raw-text path in parseResult.
     */
    private Class<T> responseClass;
    private HttpCallback listener;
    /**
     * Holds params, headers, token type and the two flags that parseResult, dispatchResult and
     * deliverError read; created once in the constructor, so it is never null.
     */
    private HttpRequestConfig requestParams;
    /**
     * When left null, getPriority falls back to Volley's default.
     */
    private Priority priority;

    public ApiRequest(String url, Class<T> responseClass, HttpCallback listener) {
        this(false, url, responseClass, listener);
    }

    public ApiRequest(boolean post, String url, Class<T> responseClass, HttpCallback listener) {
        // Default timeout is 15 * 1000 = 15000 ms.
        this(post, url, responseClass, listener, 15 * 1000);
    }

    private ApiRequest(boolean post, String url, Class<T> responseClass, HttpCallback listener, int timeoutMs) {
        // No Volley error listener is passed; failures reach the callback through the overridden
        // deliverError instead.
        super(post ? Request.Method.POST : Request.Method.GET, url, null);
        this.responseClass = responseClass;
        this.listener = listener;
        // Zero retries with multiplier 1f means exactly one attempt, bounded by timeoutMs.
        setRetryPolicy(new DefaultRetryPolicy(timeoutMs, 0, 1f));
        requestParams = new HttpRequestConfig();
    }


    /**
     * True when the listener's direct superclass fixes its type argument to a List type.
     * Non-generic superclasses and type variables give false, so the data is then parsed as a
     * single object (for a non-generic superclass, unless the data is an array).
     */
    private boolean isListType() {
        Type parentType = listener.getClass().getGenericSuperclass();
        if (parentType instanceof ParameterizedType) {
            Type argType = ((ParameterizedType) parentType).getActualTypeArguments()[0];
            Class<?> cls = null;
            if (argType instanceof Class) {
                cls = (Class<?>) argType;
            } else if (argType instanceof ParameterizedType) {
                cls = (Class<?>) ((ParameterizedType) argType).getRawType();
            } else {
                cls = Object.class;
            }
            return List.class.isAssignableFrom(cls);
        }
        return false;
    }

    @Override
    protected void deliverResponse(Object response) {
        // The cast holds because parseNetworkResponse always wraps a Result from parseResult.
        dispatchResult((Result<T>) response);
    }

    @Override
    public Priority getPriority() {
        return priority == null ? super.getPriority(): priority;
    }

    public ApiRequest setSource(int source){
        requestParams.setTokenType(source);
        return this;
    }

    /**
     * Writes the config's skip-sign flag; when true, a String response is passed through as status
     * 1 without reading its JSON.
     */
    public ApiRequest setNeedLogin(boolean login){
        requestParams.setSkipSign(login);
        return this;
    }

    /**
     * Writes the config's verify flag; when it is false, dispatchResult and deliverError drop the
     * onPtError and onFail calls, but success is still delivered.
     */
    public ApiRequest setCacheEnabled(boolean verify){
        requestParams.setVerifyEnabled(verify);
        return this;
    }

    public ApiRequest addParams(Map<String, Object> params) {
        requestParams.setParams(params);
        return this;
    }

	public ApiRequest addHeaders(Map<String, String> headers) {
		requestParams.setHeaders(headers);
		return this;
	}

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        // A null string map from the config falls back to Volley's default, which sends no form
        // body.
        Map<String, String> params = requestParams.getStringParams();
        if(params==null){
            return super.getParams();
        }
        return params;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        return requestParams.getHeaders();
    }


    @SuppressWarnings("unchecked")
    @Override
    protected Response parseNetworkResponse(NetworkResponse response) {
        String json = "";
        try {
            // The charset comes from the Content-Type header, defaulting to UTF-8; if that name is
            // unsupported the body is re-read as UTF-8, and if even that fails json stays "" and
            // parseResult ends in status -1.
            json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            try {
                json = new String(response.data, "UTF-8");
            } catch (UnsupportedEncodingException utf8Error) {
                utf8Error.printStackTrace();
            }
        }
		// Cache headers are parsed so Volley can store the reply under the key from getCacheKey.
		return Response.success(parseResult(json), HttpHeaderParser.parseCacheHeaders(response));
    }

    private Result<T> parseResult(String json) {

        Result result = new Result<T>();
        final Gson gson = new Gson();
        try {
            if(responseClass.equals(String.class)){
                if (requestParams.isSkipSign()) {
                    result.setStatus(1);
                    result.setData(json);
                } else {
                    JSONObject reader =  NBSJSONObjectInstrumentation.init(json);
                    // getInt throws when "status" is missing or not numeric, which lands in the
                    // catch below and yields status -1.
                    result.setStatus(reader.getInt("status"));
                    switch (result.getStatus()) {
                        case 0:
                            // The error text is read from "errmsg", falling back to "errormsg"
                            // when that is empty, and is then parsed as a JSON ErrorMsg object.
                            String bodyStr = reader.optString("errmsg");
                            if(TextUtils.isEmpty(bodyStr)){
                                bodyStr = reader.optString("errormsg");
                            }
                            // gson is a non-null Gson, so the instanceof test is always true and
                            // parsing always goes through NBSGsonInstrumentation.
                            result.setErrorMsg(!(gson instanceof Gson) ? gson.fromJson(bodyStr, Result.ErrorMsg.class): NBSGsonInstrumentation.fromJson(gson, bodyStr, Result.ErrorMsg.class));
                            break;
                        case 1:
                            result.setData(json);
                            break;
                        // Any status other than 0 or 1, for example 2, is normalised to -1 and the
                        // raw body is kept.
                        default:
                            result.setStatus(-1);
                            result.setUnknownBody(new Result.UnknownBody(json));
                    }
                }
            }else{
                JSONObject reader = NBSJSONObjectInstrumentation.init(json);
                result.setStatus(reader.getInt("status"));
                switch (result.getStatus()) {
                    case 0:
                        String bodyStr = reader.optString("errmsg");
                        if(TextUtils.isEmpty(bodyStr)){
                            bodyStr = reader.optString("errormsg");
                        }
                        result.setErrorMsg(!(gson instanceof Gson)?gson.fromJson(bodyStr, Result.ErrorMsg.class): NBSGsonInstrumentation.fromJson(gson, bodyStr, Result.ErrorMsg.class));
                        break;
                    case 1:
                        // For list listeners, and raw listeners that are sent an array, responseClass
                        // is the element type, and each array item is re-serialized and parsed on its
                        // own. A data field that is not an array throws and ends in status -1.
                        if (isListType() || listener.getClass().getGenericSuperclass() instanceof Class && reader.opt("data") instanceof JSONArray) {
                            JSONArray jsonArray=reader.getJSONArray("data");
                            result.setIsList(true);
                            int length = jsonArray.length();
                            List<T> list = new ArrayList<T>(length);
                            // Each element's toString gives its JSON text, which is parsed on its
                            // own into responseClass.
                            for(int i = 0; i< jsonArray.length(); i++){
                                String element=jsonArray.get(i).toString();
                               list.add(!(gson instanceof Gson)?gson.fromJson(element, responseClass): NBSGsonInstrumentation.fromJson(gson, element, responseClass));
                            }
                            result.setList(list);
                        } else {
                            result.setIsList(false);
                            // optString returns an empty string when "data" is absent.
                            String bodyJsonStr = reader.optString("data");
                            result.setData(!(gson instanceof Gson)?gson.fromJson(bodyJsonStr, responseClass): NBSGsonInstrumentation.fromJson(gson, bodyJsonStr, responseClass));
                        }
                        break;
                    default:
                        result.setStatus(-1);
                        result.setUnknownBody(new Result.UnknownBody(json));
                }
            }
        } catch (Exception e) {
            // 无法json解析
            HttpErrorReporter.reportParseError(UrlUtils.getHost3(getUrl()));
            e.printStackTrace();
            result.setStatus(-1);
            result.setUnknownBody(new Result.UnknownBody(json));
        }
        return result;
    }

    @SuppressWarnings("unchecked")
    protected void dispatchResult(Result<T> result) {
        // The completion hook fires first for every parsed result, whatever its status.
        listener.onNetworkComplete();
        switch (result.getStatus()) {
            case 0:
                if (requestParams.isVerifyEnabled()) {
                    listener.onPtError(getUrl(), result.getErrorMsg());
                }
                break;
            case 1:
                if (result.isList()) {
                    // An empty list is delivered as null, not as an empty list.
                    if (result.getList().size() == 0) {
                        listener.onPtSucc(getUrl(), null);
                    } else {
                        listener.onPtSucc(getUrl(), result.getList());
                    }
                } else {
                    listener.onPtSucc(getUrl(), result.getData());
                }

                break;
            case -1:
                if (requestParams.isVerifyEnabled()) {
                    // The status here is always -1, so the message reads "Unknown pt json
                    // status:-1".
                    listener.onFail(1, "Unknown pt json status:" + result.getStatus());
                }
                break;
        }
    }

    @Override
    public void deliverError(VolleyError error) {
        super.deliverError(error);
        // Like dispatchResult, the completion hook runs before the failure callback.
        listener.onNetworkComplete();
        int errType = 1;
        // Volley's NoConnectionError is a subclass of NetworkError, so it must be tested first;
        // otherwise it would get 4 instead of 2. Error types not listed here, such as parse or
        // auth failures, keep code 1.
        if (error instanceof NoConnectionError) {
            errType = 2;
        } else if (error instanceof TimeoutError) {
            errType = 3;
        } else if (error instanceof NetworkError) {
            errType = 4;
        } else if (error instanceof ServerError) {
            errType = 5;
        }
        String info;
        // With an HTTP reply the info reads like "ServerError code=500"; without one it carries
        // the error's message instead.
        if (error.networkResponse != null) {
            info = error.getClass().getSimpleName() + " code="  + error.networkResponse.statusCode;
        } else {
            info =  error.getClass().getSimpleName() + " " + error.getMessage();
        }
        if (requestParams.isVerifyEnabled()) {
            listener.onFail(errType, info);
        }
    }
    @Override
    public String getCacheKey() {
        return HttpRequestConfig.stripTokenParams(super.getCacheKey());
    }
}
