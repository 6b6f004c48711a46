package cn.albevex.activityparts.utils;

import android.content.Context;

import cn.albevex.http.HttpCallback;
import cn.albevex.http.Result;
import cn.albevex.util.PrefUtil;

import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the reply to a passport code refresh sent by PassportUtil.refreshCode. A "200" reply
 * stores the server's current_time as the code timestamp, which PassportUtil.getPassportCode
 * compares against. Any other code abandons the refresh and quietly requests a new passport. Error
 * replies and failures are dropped.
 */
final class CodeRefreshCallback extends HttpCallback {
    final Context context;
    CodeRefreshCallback(Context cxt, Context context) {
        super(cxt);
        this.context = context;
    }

    @Override
    protected void onPtSucc(String tag, Object obj) {
        String result = (String) obj;
        parseRefreshResponse(tag, result);
    }

    protected void parseRefreshResponse(String tag, String result){
        try {
            JSONObject json = NBSJSONObjectInstrumentation.init(result);
            String code = json.getString("code");
            // The base handler runs only after this branch or after a parse failure; the other
            // branch returns before reaching it.
            if("200".equals(code)){
                JSONObject jresult = json.getJSONObject("result");
                int currentTime = jresult.getInt("current_time");

                // Stored under the key that getPassportCode reads as the time the code was issued.
                PrefUtil.put(context, "passport_code_time", Integer.valueOf(currentTime));
            }else{
                PassportUtil.fetchPassportQuietly(context);
                return;
            }

        } catch (JSONException e) {
            // 解析失败时忽略
        }
        super.onPtSucc(tag, result);
    }

    /**
     * Error replies and HTTP failures are ignored, with no retry and no fallback fetch.
     */
    @Override
    protected void onPtError(String tag, Result.ErrorMsg errMsg) {
    }

    @Override
    protected void onFail(int statusCode, String result) {
    }
}
