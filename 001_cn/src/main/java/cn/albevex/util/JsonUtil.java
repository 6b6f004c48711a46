/*
 * Small org.json helpers that pull one string out of a JSON reply, plus a typed parser that turns
 * a nested object into the bean class with Gson. The static getters differ in where they look (top
 * level, under errmsg or under data) and in what they return on failure: null or an empty string.
 */
package cn.albevex.util;

import com.google.gson.Gson;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil<T> {

    private Class beanClass;

    public JsonUtil(Class<T> clzz) {
        // This class is what parseBean passes to Gson.
        beanClass = clzz;
        Field[] fields = beanClass.getDeclaredFields();
        List<String> list = new ArrayList<String>();
    }

    public static String getString3(String json, String key) {
        String targetString = null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            // A missing key or bad JSON leaves null. Non-string values come back as their text
            // form, so the number 5 becomes "5".
            targetString = jsonObject.getString(key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return targetString;
    }

    public static String getErrMsg(String json, String key) {
        String targetString = "";
        try {
            JSONObject jsonObject = new JSONObject(json);
            // Returns "" when errmsg is absent, is not an object, or lacks the key.
            targetString = jsonObject.getJSONObject("errmsg").getString(key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return targetString;
    }

    public static String getData(String json, String key) {
        String targetString = null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            targetString = jsonObject.getJSONObject("data").getString(key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return targetString;
    }

    public static String getStringOrEmpty(String json, String key) {
        String targetString = "";
        try {
            JSONObject jsonObject = new JSONObject(json);
            targetString = jsonObject.getString(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return targetString;
    }

    public T parseBean(String json, String key) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            // The object under key is written back to text and parsed by Gson. A missing key, a
            // non-object value or a Gson failure makes it return null.
            return (T) new Gson().fromJson(jsonObject.getJSONObject(key).toString(), beanClass);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
