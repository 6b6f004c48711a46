/*
 * Sends analytics uploads through the shared OkhttpHelper to two endpoints. Exposure batches go to
 * URL, either as prebuilt bytes or as an Exposuer that the helper serializes, and install-tracking
 * form fields go to TRACK_URL. Each PostData overload calls the listener's onStart synchronously,
 * then subscribes to the helper's Observable. That Observable delivers on the Android main thread,
 * where its outcome maps to onSuccessResponse or onErrorResponse. The singleton keeps the Context
 * from the first getInstance call and ignores later ones.
 */
package cn.albevex.exposure.http;

import android.content.Context;

import cn.albevex.exposure.bean.Exposuer;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;

import okhttp3.Response;

/**
 * 上报 管理者
 */
public class HttpManager {

    Context context;
    private static HttpManager instance;
    OkhttpHelper mOkhttpHelper;

    /**
     * Static final, so the value LocalBackend.url returns when the class loads is used for the
     * life of the process.
     */
    private static final String URL = cn.albevex.util.LocalBackend.url("https://dmp-api.analytics.example/receive", "/dmp/receive");

    //追踪数据 使用单独的url
    private static final String TRACK_URL=cn.albevex.util.LocalBackend.url("https://dmp-api.analytics.example/receive/open", "/dmp/receive/open");

    private HttpManager(Context context) {
        this.context = context;
        mOkhttpHelper = OkhttpHelper.getInstance();
    }

    /**
     * Synchronized, so concurrent first calls create only one instance; the context argument
     * matters only on the first call.
     */
    public static synchronized HttpManager getInstance(Context context) {
        if (instance == null) {
            instance = new HttpManager(context);
        }
        return instance;
    }


    public void PostData(byte[] postData) {
        PostData(postData, null);
    }


    /**
     * 上报用户安装追踪数据
     * @param postBody
     */
    public void PostTrackData(HashMap<String,String> postBody){

        // Fire and forget: both the response and the failure are swallowed, so the caller never
        // learns the outcome.
        mOkhttpHelper.createRequest(TRACK_URL, postBody).subscribe(
                (Consumer<Response>) response -> {

                },((Consumer<Throwable>) throwable -> {

                }));
    }


    /**
     * (1)ok http 上传传递的是byteArray
     * (2)对接上了 第二步就是返回结果处理 即成功失败的结果
     *
     * @param postData
     */
    public void PostData(byte[] postData, final ResponseListener responseListener) {
        if (null != responseListener) {
            responseListener.onStart();
        }
        // No request goes out until subscribe runs below, so onStart above always fires before any
        // network work.
        Observable<Response> disposable = mOkhttpHelper.createRequest(URL, postData);

        disposable.subscribe(response -> {
            if (null != responseListener) {
                responseListener.onSuccessResponse();
            }
        }, throwable -> {
            if (null != responseListener) {
                responseListener.onErrorResponse();
            }
        });
    }

    /**
     * map 上传
     */
    public void PostData(Exposuer exposuer,final boolean debug, final ResponseListener responseListener) {
        //回调
        if (null != responseListener) {
            responseListener.onStart();
        }

        // Passing debug through makes the helper log the payload as JSON. If the Exposuer has no
        // properties, the Observable completes without emitting, so after onStart neither
        // onSuccessResponse nor onErrorResponse is called.
        Observable<Response> disposable = mOkhttpHelper.createRequest(URL, debug,exposuer);

        disposable.subscribe(new Consumer<Response>() {
            @Override
            public void accept(Response response) throws Exception {
                if (null != responseListener) {
                    responseListener.onSuccessResponse();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (null != responseListener) {
                    responseListener.onErrorResponse();
                }
            }
        });
    }
}
