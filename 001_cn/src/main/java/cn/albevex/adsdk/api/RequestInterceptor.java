package cn.albevex.adsdk.api;

import android.text.TextUtils;

import cn.albevex.adsdk.util.AdSettings;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends the device's WebView user agent (read by ADUtils.init) with every SDK request, unless the
 * request already names one.
 */
public class RequestInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String ua = AdSettings.getInstance().getUserAgent();
        if (!TextUtils.isEmpty(ua) && request.header("User-Agent") == null) {
            request = request.newBuilder().header("User-Agent", ua).build();
        }
        return chain.proceed(request);
    }
}
