/*
 * Holds the access token and a per-instance OkHttp client for subclasses that call the Weibo API,
 * which report results through a typed success/failure callback.
 */
package cn.albevex.util.sina;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;

import okhttp3.OkHttpClient;

public abstract class WeiboApiBase {
    protected final OkHttpClient httpClient;
    protected final Oauth2AccessToken token;

    protected WeiboApiBase(Oauth2AccessToken token) {
        this.token = token;
        httpClient = new OkHttpClient();
    }

    public interface WeiboApiCallback<T> {
        void onResponse(T t);
        void onFailure(Exception e);
    }
}
