/*
 * Handles the passport-code response. A JSON body whose code is "200" has its result code,
 * cache_time and current_time saved to preferences and recorded through PassportUtil. The refresh
 * schedule is then reset and the code is passed to the listener. Any other code, a JSON error, a
 * protocol error or a request failure stores the fixed fallback value under passport_code instead.
 * When the request finishes and a listener was given, the shared PassportUtil loading dialog is
 * dismissed and cleared.
 */
package cn.albevex.activityparts.utils;

import android.content.Context;

import cn.albevex.http.HttpCallback;
import cn.albevex.http.Result;
import cn.albevex.util.LogUtil;
import cn.albevex.util.PrefUtil;

import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONException;
import org.json.JSONObject;

/** 获取passport码的回调 */
final class PassportCodeTask extends HttpCallback {
    final Context context;
    final PassportUtil.PassportCallback listener;

    /**
     * pullTarget goes only to the HttpCallback base; context is the one used for preferences and
     * PassportUtil calls.
     */
    PassportCodeTask(Context pullTarget, Context context, PassportUtil.PassportCallback listener) {
        super(pullTarget);
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected void onPtSucc(String key, Object obj) {
        String json = (String) obj;
        parseResponse(key, json);
    }

    protected void parseResponse(String key, String json) {
        try {
            JSONObject root = NBSJSONObjectInstrumentation.init(json);
            if ("200".equals(root.getString("code"))) {
                JSONObject result = root.getJSONObject("result");
                String code = result.getString("code");
                int cacheTime = result.getInt("cache_time");
                // All three fields are read before anything is saved, so a missing or non-numeric
                // field throws into the catch and only the fallback is written.
                int currentTime = result.getInt("current_time");

                PrefUtil.save(context, "passport_code_time", currentTime);
                PrefUtil.save(context, "passport_cache_time", cacheTime);
                PrefUtil.save(context, "passport_code", code);
                LogUtil.debug("mama", "获取code的值是" + code);

                PassportUtil.recordCode(context, code);
                // cancelRefresh runs on every valid response, but a new refresh is scheduled only
                // when cache_time is positive, so a cache_time of 0 schedules nothing.
                PassportUtil.cancelRefresh(context);
                if (cacheTime > 0) {
                    PassportUtil.scheduleRefresh(context, cacheTime);
                }
                if (listener != null) {
                    listener.onCodeReceived(code);
                }
            } else {
                PrefUtil.save(context, "passport_code", "89338228");
            }
        } catch (JSONException e) {
            PrefUtil.save(context, "passport_code", "89338228");
        }
        // This sits after the try/catch, so base success handling runs on every success path,
        // parsed or not.
        super.onPtSucc(key, json);
    }

    @Override
    protected void onPtError(String key, Result.ErrorMsg error) {
        PrefUtil.save(context, "passport_code", "89338228");
    }

    @Override
    protected void onFail(int reaton, String arg2)

    {
        PrefUtil.save(context, "passport_code", "89338228");
    }

    @Override
    public void onNetworkComplete() {
        if (listener != null && PassportUtil.loadingDialog != null) {
            PassportUtil.loadingDialog.dismiss();
            PassportUtil.loadingDialog = null;
        }
        super.onNetworkComplete();
    }
}
