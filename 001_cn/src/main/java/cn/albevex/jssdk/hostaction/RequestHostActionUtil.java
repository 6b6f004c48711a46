/*
 * Loads the domain whitelist that HostUtil reads into the static bean field, either from text
 * cached in Preferences under jssdk_white or by a GET request through a lazily created Volley
 * queue. A network response is cached before it is parsed, and bean is replaced only when the
 * parsed code equals the string "0", so a failed or rejected load leaves the previous whitelist in
 * place.
 */
package cn.albevex.jssdk.hostaction;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import cn.albevex.jssdk.bean.HostActionBean;
import cn.albevex.jssdk.preferences.Preferences;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;

public class RequestHostActionUtil {

    public static HostActionBean bean;

    private static String URL;

    private static RequestQueue requestQueue;


    public static void setURL(String URI) {
        URL = URI;
    }

    public static void checkWhiteList(Context appContext, String url) {
        checkWhiteList(appContext, url, false);
    }

    public static void checkWhiteList(final Context appContext, final String url, boolean isUseCahce) {

        if (HostUtil.debug){
            return;
        }

        // When the cache is enabled and not empty, no request is sent, and a cache that fails to
        // parse falls back to the network through initData.
        if (isUseCahce) {
            String data = Preferences.getInstance(appContext).getValue("jssdk_white");
            if (!TextUtils.isEmpty(data)) {
                initData(appContext, data, true, url);
                return;
            }
        }

        loadUrl(appContext, url);
    }


    private static void loadUrl(final Context appContext, final String url) {
        URL = url;
        // 0 = GET
        StringRequest stringRequest = new StringRequest(0, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            if (response != null && !"".equals(response)) {
                                // Saving before parsing means the next cached load reads this same
                                // text, and if it fails to parse then, initData requests the list
                                // again.
                                Preferences.getInstance(appContext).setValue("jssdk_white", response);
                                initData(appContext, response, false, url);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }

        });

        getRequestQueue(appContext).add(stringRequest);
    }

    /**
     * It is synchronized so that concurrent first calls create only one queue, and the queue is
     * built on the application context rather than the caller's.
     */
    private static synchronized RequestQueue getRequestQueue(Context appContext) {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(appContext.getApplicationContext());
        }
        return requestQueue;
    }

    private static void initData(Context appContext, String result, boolean isUseCahce, String url) {
        try {

            HostActionResponse response = new Gson().fromJson(result, HostActionResponse.class);
            // A parse that succeeds with any other code changes nothing and does not trigger a
            // refetch, even when it came from the cache.
            if (response != null && "0".equals(response.code)) {
                bean = response.data;
                Log.e("jssdk", "white_list_Ok");
            }
        } catch (Exception e) {
            // 缓存数据解析失败时重新请求
            if (isUseCahce) {
                loadUrl(appContext, url);
            }
        }
    }
}
