/*
 * Owns one shared OkHttpClient that is used both to fetch ad data and to fire tracking URLs.
 * fetchObservable turns an asynchronous GET into an RxJava Observable that delivers the body
 * string, or an error, on the Android main thread. checkResult and handleError report a result to
 * an AdCallback. Both call onStart before onError.
 */
package cn.albevex.adsdk.util;

import android.content.Context;
import android.text.TextUtils;

import cn.albevex.adsdk.api.RequestInterceptor;
import cn.albevex.adsdk.api.SslHelper;
import cn.albevex.adsdk.api.callback.AdCallback;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.Map;

import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * this Http Manager is for fetching data and tracking urls, and return data with Rxjava
 */

public class HttpManager2 {

    /**
     * volatile lets the double-checked lock in getInstance publish a fully built instance to other
     * threads.
     */
    private static volatile HttpManager2 instance;
    private SslHelper.SslParams sslParams = SslHelper.getSslParams(null, null, null);
    OkHttpClient client;

    /**
     * Validation runs only when a callback is given, so a null callback returns the result
     * unchanged. If the code is not "0", onError("系统异常") is called and null is returned. If the
     * check throws, for example on malformed JSON, onError("网络出错") is called but the original
     * result is still returned.
     */
    public static String checkResult(String result, AdCallback callback) {
        if (callback != null) {
            callback.onStart();
            try {
                if (!ResponseChecker.isSuccess(result)) {
                    if (callback != null) {
                        callback.onError("系统异常");
                    }
                    return null;
                }
            } catch (Exception e) {
                callback.onError("网络出错");
            }
        }
        return result;
    }

    public static HttpManager2 getInstance() {
        if (instance == null) {
            synchronized (HttpManager2.class) {
                if (instance == null) {
                    instance = new HttpManager2();
                }
            }
        }
        return instance;
    }

    /**
     * Redirects are not followed and failed connections are not retried, so each call makes one
     * request and any failure goes straight to the callback. Every request passes through
     * RequestInterceptor.
     */
    private HttpManager2() {
        client = new OkHttpClient.Builder()
                .followRedirects(false)
                .addInterceptor(new RequestInterceptor())
                .sslSocketFactory(sslParams.sslSocketFactory, sslParams.trustManager)
                .retryOnConnectionFailure(false)
                .build();
    }

    /**
     * Used for data fetches, which do not set the User-agent header.
     */
    private Call buildCall(String url) {
        return buildRequest(url, false);
    }


    /**
     * Query params are merged in through AdRequestParams only when both context and params are
     * non-null. Otherwise the URL is used as given. subscribe runs on the io scheduler, and
     * results are observed on the main thread.
     */
    public Observable<String> fetchObservable(final Context context, final String url, final Map<String, Object> params) {
        Observable<String> observable = Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(final ObservableEmitter<String> emitter) throws Exception {
                String tempUrl = url;
                if (context != null && params != null) {
                    tempUrl = AdRequestParams.buildRequestUrl(context, tempUrl, params);
                }
                buildCall(tempUrl).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // The IOException is replaced by a generic Exception("error").
                        emitter.onError(new Exception("error"));
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        long startTime = System.currentTimeMillis();
                        // The body is closed before the error is emitted, so a non-2xx response
                        // does not hold its connection open.
                        if (!response.isSuccessful()) {
                            response.close();
                            emitter.onError(new Exception("网络异常"));
                            return;
                        }
                        // string() reads the whole body and closes it. The stream then emits
                        // exactly one value and completes.
                        String res = response.body().string();
                        emitter.onNext(res);
                        emitter.onComplete();
                    }
                });
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        return observable;
    }

    /**
     * Calls onStart, then onError with the exception's message, or with "" when the exception or
     * its message is null or empty.
     */
    public static void handleError(AdCallback callback, Exception ex) {
        if (callback != null) {
            callback.onStart();
            if (ex == null || TextUtils.isEmpty(ex.getMessage())) {
                callback.onError("");
            } else {
                callback.onError(ex.getMessage());
            }
        }
    }

    /**
     * Returns a raw Observable with no context or params, so the URL is fetched exactly as given.
     */
    public Observable fetch(String url) {
        return fetchObservable(null, url,null);
    }

    /**
     * Builds a GET request with a no-store cache control. AdTracker.trackUrl passes true, which
     * adds a "User-agent" header holding the value of AdSettings.getCity().
     */
    public Call buildRequest(String url, boolean needControlUserAgent) {
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        CacheControl.Builder cacheBuilder = new CacheControl.Builder();
        cacheBuilder.noStore();
        if (needControlUserAgent) {
            builder.addHeader("User-agent", AdSettings.getInstance().getCity());
        }
        builder.cacheControl(cacheBuilder.build());
        Request request = builder.get().build();
        Call call = client.newCall(request);
        return call;
    }

}
