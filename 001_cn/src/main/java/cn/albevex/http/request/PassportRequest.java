/*
 * Sends a body string and turns the reply into a Result whose status is 1 for data, 0 for an API
 * error or -1 for an unreadable body, then reports it to an HttpCallback2. When the listener is an
 * HttpCallback, a single data object is a PassportReqBean whose payload is either plain JSON or
 * Base64 ciphertext. DecryptThread posts a ResponseDispatcher to the main looper, which decrypts
 * through JCC where needed and parses the inner JSON with dispatchJson. Network failures go
 * through deliverError with a numeric failure code.
 */
package cn.albevex.http.request;

import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import cn.albevex.framework.jnibridge.JCC;
import cn.albevex.http.HttpCallback;
import cn.albevex.http.HttpCallback2;
import cn.albevex.http.Result;
import cn.albevex.http.ResponseParser;
import cn.albevex.http.UrlBuilder;
import cn.albevex.http.passport.PassportReqBean;
import cn.albevex.util.MMApplication;
import cn.albevex.util.StringUtil;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;

import app.netlog.config.DnsResolver;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class PassportRequest<T> extends JsonRequest<T> {

    /**
     * Target class for data. It must be PassportReqBean when the listener is an HttpCallback,
     * because deliverResponse casts the single object to it.
     */
    private Class<?> responseClass;
    private HttpCallback2 listener;
    private String url;

    public PassportRequest(String url, String requestBodyContent, Class<?> clazz, HttpCallback2 listener) {
        this(1, url, requestBodyContent, clazz, listener);
    }

    public PassportRequest(int method, String url, String requestBodyContent, Class<?> clazz,
    		HttpCallback2 listener) {
        // No Volley listeners are passed; results reach the callback field through the overridden
        // delivery methods.
        super(method, url, requestBodyContent, null,null);
        this.url=url;
        this.responseClass = clazz;
        this.listener = listener;
        // 15 s timeout, no retries.
        setRetryPolicy(new DefaultRetryPolicy(15000, 0, 1.0F));
    }

    @Override
    protected com.android.volley.Response<T> parseNetworkResponse(NetworkResponse response) {
        String parsed;
        try {
        	parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            try {
                parsed = new String(response.data, "UTF-8");
            } catch (UnsupportedEncodingException utf8Error) {
                utf8Error.printStackTrace();
                parsed = "";
            }
        }

        // parseResult catches its own errors, so even an unreadable body is wrapped as a
        // successful Volley response carrying a status -1 Result.
        return com.android.volley.Response.success((T) parseResult(parsed), HttpHeaderParser.parseCacheHeaders(response));
    }

    /**
     * 解析接口json数据
     */
    private Result<T> parseResult(String body) {
        Result<T> result = new Result<>();
        try {
            JSONObject resJson = new JSONObject(body);
            // -9999999 marks a missing or non-numeric "status", which sends parsing to the "code"
            // field instead.
            int status = resJson.optInt("status", -9999999);
            if (status != -9999999) {
                result.setStatus(status);
                // Status 1 parses data and 0 parses the error. Any other value, e.g. 2, is stored
                // as an unknown body with status -1.
                switch (result.getStatus()) {
                    case 0:
                        ResponseParser.handleError(resJson, result);
                        break;
                    case 1:
                        ResponseParser.parseData(resJson, result, responseClass);
                        break;
                    default:
                        ResponseParser.handleUnknownBody(result, body);
                }
                return result;
            } else {
                // Without a status the body is judged by code: 0 maps to status 1, another number
                // maps to status 0, and a missing code makes an unknown body.
                int errno = resJson.optInt("code", -9999999);
                if (errno == -9999999) {// 无法识别成功还是失败，返回出错端自行处理，非法数据，不走解析
                    ResponseParser.handleUnknownBody(result, body);
                    return result;
                } else if (errno == 0) {// 成功
                    result.setStatus(1);
                    ResponseParser.parseData(resJson, result, responseClass);
                } else {// 失败
                    result.setStatus(0);
                    ResponseParser.handleError(resJson, result);
                }
            }
        } catch (Exception e) {
            // Covers malformed JSON and the Gson failures raised inside parseData, which it does
            // not catch itself.
            e.printStackTrace();
            result.setStatus(-1);
            result.setUnknownBody(new Result.UnknownBody(body));
        }
        return result;
    }

    /**
     * 接口回调
     */
    @Override
    public void deliverError(VolleyError error) {
        super.deliverError(error);
        // The callback hears of completion before the failure details, as on the success path.
        listener.onNetworkComplete();
        // Failure codes are 2 no connection, 3 timeout, 4 other network error, 5 server error and
        // 1 anything else. NoConnectionError must be tested before its superclass NetworkError.
        int netCode = 1;
        if (error instanceof NoConnectionError) {
            netCode = 2;
        } else if (error instanceof TimeoutError) {
            netCode = 3;
        } else if (error instanceof NetworkError) {
            netCode = 4;
        } else if (error instanceof ServerError) {
            netCode = 5;
        }
        String netMsg = "";
        if (error.networkResponse != null) {
            netMsg = "" + error.getClass().getSimpleName() + " code=" + error.networkResponse.statusCode;
        } else {
            netMsg = "" + error.getClass().getSimpleName() + " " + error.getMessage();
        }
        listener.deliverFail(netCode, netMsg);
        // The DNS prefetch for the URL runs on failure only.
        DnsResolver.prefetch(url,UrlBuilder.getNetworkType(MMApplication.getAppContext()));
    }

    @Override
    protected void deliverResponse(T response) {
        listener.onNetworkComplete();
        Result result = null;
        try {
            result = (Result) response;
        } catch (Exception e) {

        }
        // parseNetworkResponse produces a Result, so this path is taken only if the response is of
        // some other type.
        if (result == null) {
            listener.deliverFail(1, "Unknown pt json status:0");
            return;
        }
        // Only 1, 0 and -1 can occur, since parseResult stores any other status as -1.
        switch (result.getStatus()) {
            case 1:
                if (!result.isArray()) {
                    if (listener instanceof HttpCallback) {
                        // For an HttpCallback the bean still holds an undecoded payload, which is
                        // processed after a hop to the main thread.
                        new DecryptThread(url, (PassportReqBean) result.getData(), (HttpCallback) listener)
                                .start();
                    } else {
                        listener.deliverPtSucc(url, result.getData());
                    }
                } else {
                    // An empty array is delivered as null, not as an empty list.
                    if (result.getList().size() == 0) {
                        listener.deliverPtSucc(url, null);
                    } else {
                        listener.deliverPtSucc(url, result.getList());
                    }
                }
                break;
            case 0:
            	listener.deliverPtError(url, result.getErrorMsg());
                break;
            case -1:
            	listener.deliverFail(1, "Unknown pt json status:" + result.getStatus());
                break;
        }
    }

    /**
     * pass需解密自己处理
     */
    private class DecryptThread extends Thread {
        private PassportReqBean bean;
        private String url;
        /**
         * Held weakly so the thread does not keep the callback alive. If the callback has been
         * collected by the time run starts, nothing is delivered.
         */
        private WeakReference<HttpCallback> listenerRef;

        public DecryptThread(String url, PassportReqBean bean, HttpCallback listener) {
            this.listenerRef = new WeakReference<HttpCallback>(listener);
            this.bean = bean;
            this.url = url;
        }

        public HttpCallback getListener() {
            return listenerRef.get();
        }

        @Override
        public void run() {
            HttpCallback listener = getListener();
            if (listener != null) {
                ResponseDispatcher dispatcher = new ResponseDispatcher();
                dispatcher.setUrl(url);
                dispatcher.setBean(bean);
                dispatcher.setListener(listener);
                Handler handler = new Handler(Looper.getMainLooper());
                // The thread only posts the dispatcher, so decoding, decryption and the callbacks
                // all run on the main thread.
                handler.post(dispatcher);
            }
        }
    }

    public class ResponseDispatcher implements Runnable {
        private PassportReqBean bean;
        private HttpCallback listener;
        private String url;

        public void setBean(PassportReqBean bean) {
            this.bean = bean;
        }

        public void setListener(HttpCallback listener) {
            this.listener = listener;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        @Override
        public void run() {
            // Response type "0" is plain JSON. Any other value goes to decryptResponse, which
            // rejects types other than "1" and "2".
            if ("0".equals(bean.getResponse_type())) {
                dispatchJson(url, bean.getResponse_data(), new Result(), listener);
            } else {
                decryptResponse(url, bean, listener);
            }
        }
    }

    /**
     * 解析接口json数据
     */
    private static void dispatchJson(String url, String body, Result result,
    		HttpCallback listener) {
        try {
            JSONObject resJson = new JSONObject(body);
            // Unlike parseResult, only the "code" field is read here. A missing code is reported
            // as a failure whose text ends with status -1.
            int errno = resJson.optInt("code", -9999999);
            if (errno == -9999999) {// 无法识别成功还是失败，返回出错端自行处理，非法数据，不走解析
                ResponseParser.handleUnknownBody(result, body);
                listener.deliverFail(1, "Unknown pt json status:" + result.getStatus());
                return;
            } else if (errno == 0) {// 成功
                result.setStatus(1);
                // The target class comes from the callback; without it, success is reported as an
                // error with code 0.
                if (listener.getClassOfT() == null) {
                    listener.deliverPtError(url, new Result.ErrorMsg(0, "MmResponseListener is not defined"));
                    return;
                }
                ResponseParser.parseData(resJson, result, listener.getClassOfT());
                if (result.isArray()) {
                    // Same rule as deliverResponse: an empty array is delivered as null.
                    if (result.getList().size() == 0) {
                        listener.deliverPtSucc(url, null);
                    } else {
                        listener.deliverPtSucc(url, result.getList());
                    }
                } else {
                    listener.deliverPtSucc(url, result.getData());
                }
            } else {// 失败
                result.setStatus(0);
                ResponseParser.handleError(resJson, result);
                listener.deliverPtError(url, result.getErrorMsg());
            }
        } catch (Exception e) {
            // JSON and Gson exceptions become failure code 1 carrying the exception text.
            listener.deliverFail(1, "Unknown pt json status:" + e.toString());
        }
    }

    /**
     * 接收到pass端接口数据
     * response_type："0"普通json，"1"rsa，"2"aes
     */
    private static void decryptResponse(String url, PassportReqBean bean,
    		HttpCallback listener) {
        Result result = new Result();
        try {
            // The payload is Base64 text; malformed input throws and ends in deliverFail through
            // the catch.
            byte[] src = Base64.decode(bean.getResponse_data(), Base64.DEFAULT);
            byte[] encryptData = null;
            if (src == null) {
                listener.deliverPtError(url, new Result.ErrorMsg(0, "encrypt data is empty,Response_type:" + bean.getResponse_type()));
                return;
            }
            if ("1".equals(bean.getResponse_type())) {
                // Type "1" is decrypted with RSA under the "passport_public_key" name. Type "2"
                // uses AES with the key supplied by the callback, which must be non-empty.
                encryptData = JCC.decryptByRsa("passport_public_key", 1, src);
            } else if ("2".equals(bean.getResponse_type())) {
                if (StringUtil.isEmpty(listener.getAesKey())) {
                    listener.deliverPtError(url, new Result.ErrorMsg("aes key is empty"));
                    return;
                }
                encryptData = JCC.decryptByAes(listener.getAesKey().toCharArray(), src);
            } else {
            	listener.deliverPtError(url, new Result.ErrorMsg("Unknown response_type"));
                return;
            }
            // A null result from either cipher is reported as an error with code 0 and the
            // response type.
            if (encryptData == null) {
                result.setStatus(0);
                listener.deliverPtError(url, new Result.ErrorMsg(0, "decrypt data is empty,Response_type:" + bean.getResponse_type()));
                return;
            }
            // Decoded with the platform default charset, then dispatched the same way as a plain
            // JSON payload.
            String body = new String(encryptData);
            dispatchJson(url, body, result, listener);
        } catch (Exception e) {
            listener.deliverFail(1, "Unknown pt json status:" + e.toString());
        }
    }
}
