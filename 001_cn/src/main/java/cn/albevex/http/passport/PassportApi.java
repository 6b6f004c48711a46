package cn.albevex.http.passport;

import android.content.Context;

import cn.albevex.http.HttpCallback;
import cn.albevex.http.HttpCallback2;
import cn.albevex.http.RequestManager2;
import cn.albevex.http.Result;
import cn.albevex.http.UrlBuilder;
import cn.albevex.http.request.PassportRequest;
import cn.albevex.util.ApiUrls;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;

/**
 * One passport operation in one call: the params (with their "operation") are encrypted through
 * PassportUtils, posted to the passport index, and the decrypted answer goes to the callback, as the
 * passport screens do it step by step.
 */
public class PassportApi {

    public static <T> void request(final Context context, Map<String, Object> params, final HttpCallback2<T> callback) {
        PassportUtils.genCiphertext(context, params, new EncryptionCallback() {
            @Override
            public void onGenCiphertextFinish(AesKeyBean aesKeyBean, String ciphertext) {
                if (aesKeyBean == null || ciphertext == null) {
                    // Nothing was sent: the callback ends as after a failed request.
                    callback.onNetworkComplete();
                    callback.deliverFail(1, "passport encryption failed");
                    return;
                }
                String url = UrlBuilder.buildUrl(ApiUrls.indexUrl);
                RequestManager2.getInstance(context).add(new PassportRequest<PassportReqBean>(url, ciphertext,
                        PassportReqBean.class, new HttpCallback<T>(context, aesKeyBean.getKey(), answerType(callback)) {
                            @Override
                            public void onNetworkComplete() {
                                callback.onNetworkComplete();
                            }

                            @Override
                            protected void onPtSucc(String result, T data) {
                                callback.deliverPtSucc(result, data);
                            }

                            @Override
                            protected void onPtError(String result, Result.ErrorMsg errorMsg) {
                                callback.deliverPtError(result, errorMsg);
                            }

                            @Override
                            protected void onFail(int code, String msg) {
                                callback.deliverFail(code, msg);
                            }
                        }));
            }
        });
    }

    /** The class the callback takes its answer as (its type argument), Object when it names none. */
    private static Class<?> answerType(HttpCallback2<?> callback) {
        Type type = callback.getClass().getGenericSuperclass();
        if (type instanceof ParameterizedType) {
            Type arg = ((ParameterizedType) type).getActualTypeArguments()[0];
            if (arg instanceof Class) {
                return (Class<?>) arg;
            }
            // A list answer (List<X>) is read as X: an array answer comes as the list of them.
            if (arg instanceof ParameterizedType) {
                Type[] inner = ((ParameterizedType) arg).getActualTypeArguments();
                if (inner.length == 1 && inner[0] instanceof Class) {
                    return (Class<?>) inner[0];
                }
            }
        }
        return Object.class;
    }
}
