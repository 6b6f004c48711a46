/*
 * Fetches the token owner's Weibo user profile with an asynchronous OkHttp GET and parses the JSON
 * into WeiboUser with Gson. OkHttp calls back on a background thread, so each result or error is
 * posted to the main looper before the caller's callback runs.
 */
package cn.albevex.util.sina;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import cn.albevex.util.sina.bean.WeiboUser;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class WeiboUserApi extends WeiboApiBase {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public WeiboUserApi(Oauth2AccessToken token) {
        super(token);
    }

    public void fetchUser(@NonNull final WeiboApiCallback<WeiboUser> callback) {
        // The access token and uid are appended to the query as they are, without URL encoding.
        String url = "https://api.weibo.com/2/users/show.json?access_token=" + token.getAccessToken() + "&uid=" + token.getUid();

        Request request = new Request.Builder()
                .url(url)
                .build();

        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                mainHandler.post(() -> callback.onFailure(e));
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                ResponseBody body = response.body();
                // A non-2xx status becomes an IOException carrying the code, e.g. "HTTP 401", and
                // the response is closed here.
                if (!response.isSuccessful()) {
                    final IOException error = new IOException("HTTP " + response.code());
                    response.close();
                    mainHandler.post(() -> callback.onFailure(error));
                    return;
                }
                if (body != null) {
                    // string() reads the whole body into memory and closes it.
                    final String text = body.string();
                    final WeiboUser user;
                    try {
                        // Malformed JSON is reported as an IOException wrapping the parse error.
                        user = new Gson().fromJson(text, WeiboUser.class);
                    } catch (JsonParseException e) {
                        mainHandler.post(() -> callback.onFailure(new IOException(e)));
                        return;
                    }
                    mainHandler.post(() -> callback.onResponse(user));
                } else {
                    // A missing body is reported as a NullPointerException.
                    mainHandler.post(() -> callback.onFailure(new NullPointerException("请求微博用户数据失败")));
                }
            }
        });
    }
}
