/*
 * Fills a Result from a parsed API JSON envelope. handleError builds the error object. parseData
 * turns the "data" field into a list or a single object of the given class. handleUnknownBody
 * marks an unreadable body with status -1 and keeps the raw text.
 */
package cn.albevex.http;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import cn.albevex.http.passport.PassportUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResponseParser {

    public static void handleError(JSONObject resJson, Result result) {
        Gson gson = new Gson();
        String errMsg = resJson.optString("errmsg");
        // Either key may carry the error, and an empty value counts as absent. "errmsg" wins when
        // both are set.
        if (TextUtils.isEmpty(errMsg)) {
            errMsg = resJson.optString("errormsg");
        }
        if (!TextUtils.isEmpty(errMsg)) {
            // The value is JSON text, which Gson parses into an ErrorMsg; without it the top-level
            // code and msg are used.
            result.setErrorMsg(gson.fromJson(errMsg, Result.ErrorMsg.class));
        } else {
            int code = resJson.optInt("code");
            String msg = resJson.optString("msg");
            result.setErrorMsg(new Result.ErrorMsg(code, msg));
        }
        if (result.getErrorMsg()!=null&&result.getErrorMsg().getErrno() == 1022016) {
            PassportUtils.clearKeyCache();
        }
    }

    /**
     * 解析data字段，数组或单个对象
     */
    public static void parseData(JSONObject resJson, Result result, Class cls) {
        Gson gson = new Gson();
        try {
            // A missing or non-array "data" throws JSONException and takes the single-object
            // branch. Gson failures are not caught here and reach the caller.
            JSONArray jsonArray = resJson.getJSONArray("data");
            result.setArray(true);
            List list = new ArrayList(jsonArray.length());
            for (int i = 0; i < jsonArray.length(); i++) {
                list.add(gson.fromJson(jsonArray.get(i).toString(), cls));
            }
            result.setList(list);
        } catch (JSONException e) {
            result.setArray(false);
            String data = resJson.optString("data");
            result.setData(gson.fromJson(data, cls));
        }
    }

    public static void handleUnknownBody(Result result, String body) {
        result.setStatus(-1);
        result.setUnknownBody(new Result.UnknownBody(body));
    }
}
