/*
 * Turns page JSON into beans with Gson; both methods return null instead of throwing when parsing
 * fails.
 */
package cn.albevex.jssdk.util;

import cn.albevex.jssdk.bean.AliBCBean;
import cn.albevex.jssdk.bean.IsRefresWebBean;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import org.json.JSONException;
import org.json.JSONObject;

public class DataGsonUtil {
    /**
     * 阿里的Sdk 登录信息
     */
    public static AliBCBean loadJsAliBCBean(String json) {

        if (json != null) {
            try {
                JSONObject jo = new JSONObject(json);
                // Only the nested data value is mapped: it is turned back into JSON text and
                // parsed again, so {"data":{...}} yields the inner object. A missing data key
                // throws JSONException and the method returns null.
                String string = jo.get("data").toString();
                Gson gson = new Gson();
                AliBCBean taoBaoUrl = gson.fromJson(string, AliBCBean.class);
                return taoBaoUrl;

            } catch (JSONException | JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 是否禁止刷新
     */

    public static IsRefresWebBean loadJsRefresh(String json) {

        IsRefresWebBean isRefresWeb = null;

        try {

            Gson gson = new Gson();
            // Unlike loadJsAliBCBean, the whole string is mapped with no data wrapper.
            isRefresWeb = gson.fromJson(json, IsRefresWebBean.class);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return isRefresWeb;
    }
}
