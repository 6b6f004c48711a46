/*
 * Owns one OkHttpClient and wraps its asynchronous POST calls in RxJava Observables. The client
 * uses SslHelper's socket factory and trust manager, and it defers hostname checks to the platform
 * default verifier. The createCall overloads build requests from raw bytes or from form fields.
 * The createRequest overloads enqueue those calls inside Observable.create, subscribe on the io
 * scheduler and deliver on the Android main thread. The Exposuer overload first turns the event
 * into a map with DataUtil, packs it with MessagePack and empties the event's property list.
 */
package cn.albevex.exposure.http;

import android.util.Log;

import cn.albevex.adsdk.api.SslHelper;
import cn.albevex.exposure.bean.Exposuer;
import cn.albevex.exposure.util.DataUtil;

import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.msgpack.MessagePack;

/**
 * (1) okhttp 请求单例，并创建okhttp请求客户端;2):同步 异步请求获取
 */
public class OkhttpHelper {
    //form表单类型 即传参形式
    public final static MediaType FORM_CONTENT_TYPE
            = MediaType.parse("application/x-www-form-urlencoded; charset=utf-8");

    private static OkhttpHelper sOkhttpHelper;
    OkHttpClient okHttpClient;

    /**
     * A field initializer runs before the constructor body, so sslParams is ready when the client
     * is built below.
     */
    private SslHelper.SslParams sslParams = SslHelper.getSslParams(
            null, null, null);


    private OkhttpHelper() {
        okHttpClient = new OkHttpClient.Builder()
                .sslSocketFactory(sslParams.sslSocketFactory, sslParams.trustManager)
                .hostnameVerifier(new HostnameVerifier() {
                    @Override
                    public boolean verify(String hostname, SSLSession session) {
                        // Returns whatever the default HttpsURLConnection verifier decides for
                        // this host and session.
                        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
                    }
                })
                .build();

    }

    /**
     * Lazily creates the shared helper on first use and returns that same object afterwards.
     */
    public static OkhttpHelper getInstance() {
        if (sOkhttpHelper == null) {
            synchronized (OkhttpHelper.class) {
                sOkhttpHelper = new OkhttpHelper();
            }
        }
        return sOkhttpHelper;
    }


    /**
     * 发送post请求 最后 返回call
     *
     * @param url
     * @param data
     * @return
     */
    public Call createCall(String url, byte[] data) {
        // The bytes are sent unchanged; only the Content-Type header says form-urlencoded, even
        // when the payload is the MessagePack data from the Exposuer path.
        RequestBody postBody = RequestBody.Companion.create(data, FORM_CONTENT_TYPE);
        Request.Builder builer = new Request.Builder();
        builer.url(url);
        Request request = builer.post(postBody).build();
        Call call = okHttpClient.newCall(request);
        return call;
    }

    /**
     * 发送post请求 返回log监听
     * rxjava 使用
     *
     * @param url
     * @return
     */
    public Observable createRequest(final String url, final byte[] data) {

        Observable<Response> create = Observable.create(new ObservableOnSubscribe<Response>() {
            @Override
            public void subscribe(final ObservableEmitter<Response> subscriber) throws Exception {
                createCall(url, data).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // The IOException is replaced by a generic Exception, so subscribers
                        // cannot see the network cause.
                        subscriber.onError(new Exception("error"));
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // The response is closed before it is emitted, so subscribers can look at
                        // status and headers but cannot read the body.
                        response.close();
                        subscriber.onNext(response);
                        subscriber.onComplete();
                    }
                });
            }
        });
        // subscribeOn(io) moves the enqueue off the caller's thread, and observeOn(mainThread)
        // delivers onNext, onComplete and onError on the main thread, where HttpManager's listener
        // calls run.
        return create
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * rxjava map post请求
     *
     * @param url
     * @return
     */
    public Observable createRequest(final String url, final  boolean debug,final Exposuer exposuer) {

        Observable<Response> create = Observable.create(new ObservableOnSubscribe<Response>() {
            @Override
            public void subscribe(final ObservableEmitter<Response> subscriber) throws Exception {
                //map
                if (null != exposuer.getProperties() && exposuer.getProperties().size() > 0) {
                    //1：对象序列化 成byte【】

                    MessagePack packer = new MessagePack();
                    //新的map容器
                    Map<String, Object> jsonMap = DataUtil.getDataMap(exposuer);
                    final byte[] dataArr;
                    // debug only adds a log of the same map as JSON, at error level under tag
                    // ExposuerUtil; the bytes sent are always the MessagePack encoding.
                    if(debug){
                        String json=new Gson().toJson(jsonMap);
                        Log.e("ExposuerUtil", json);
                    }
                    dataArr = packer.write(jsonMap);

                    if (dataArr != null) {
                        createCall(url, dataArr).enqueue(new Callback() {
                            @Override
                            public void onFailure(Call call, IOException e) {
                                subscriber.onError(new Exception("error"));
                            }

                            @Override
                            public void onResponse(Call call, Response response) throws IOException {
                                response.close();
                                subscriber.onNext(response);
                                subscriber.onComplete();
                            }
                        });
                    } else {
                        // With no bytes nothing is sent and the stream just completes, so onNext
                        // never fires.
                        subscriber.onComplete();
                    }
                    // Cleared right after the call is queued, before any response, because the
                    // bytes already hold these properties. The same Exposuer can then collect the
                    // next batch, but a failed upload leaves nothing to resend.
                    exposuer.getProperties().clear();
                } else {
                    // An Exposuer with a null or empty property list sends nothing and completes
                    // at once.
                    subscriber.onComplete();
                }
            }
        });
        return create
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * 追踪数据上报
     * @param url
     * @param paramMap
     * @return
     */
    public Observable createRequest(final String url, final HashMap<String,String> paramMap) {
        // Same shape as the overloads above, but it sends form fields built from paramMap, and
        // this method has no property checks or clearing.
        return Observable.create(new ObservableOnSubscribe<Response>() {
            @Override
            public void subscribe(final ObservableEmitter<Response> subscriber) throws Exception {
                createCall(url, paramMap).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        subscriber.onError(new Exception("error"));
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        response.close();
                        subscriber.onNext(response);
                        subscriber.onComplete();
                    }
                });
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Each map entry becomes one form field, in the HashMap's iteration order.
     */
    public Call createCall(String url, HashMap<String, String> paramMap) {
        FormBody.Builder formBuilder = new FormBody.Builder();
        for (String key : paramMap.keySet()) {
            formBuilder.add(key,paramMap.get(key));
        }
        FormBody postBody = formBuilder.build();
        Request.Builder builer = new Request.Builder();
        builer.url(url);
        Request request = builer.post(postBody).build();
        Call call = okHttpClient.newCall(request);
        return call;
    }
}
