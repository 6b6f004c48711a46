/*
 * Turns tracking input into upload-ready maps. addProperties and addContent copy string values out
 * of a caller's map into Properties and Content beans. getDataMap assembles the event, encrypted
 * user, content and property list that OkhttpHelper packs, and getTrackData builds the flat form
 * map for install tracking. objectToMap is the shared bean-to-string-map step and reads every
 * getter. The encrypted user string is static state, rebuilt by cacheUser only when it is empty or
 * older than interval seconds.
 */
package cn.albevex.exposure.util;

import android.text.TextUtils;

import cn.albevex.exposure.bean.Content;
import cn.albevex.exposure.bean.Exposuer;
import cn.albevex.exposure.bean.Properties;
import cn.albevex.exposure.bean.ReportEventBean;
import cn.albevex.exposure.bean.TrackExposuer;
import cn.albevex.exposure.bean.User;
import cn.albevex.framework.tools.EncryptAesHelper;
import cn.albevex.hookapi.ReflectionHookInvoker;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.msgpack.template.builder.beans.Introspector;
import org.msgpack.template.builder.beans.PropertyDescriptor;

/**
 * 1：将exposuter 对象转成map; 2:对明文user_tr 缓存，进行加密
 * 3:频闭 曝光的道具容器list拼装
 */
public class DataUtil {

    /**
     * 缓存的user 与缓存时间
     */
    private static String cacheUser = null;
    /**
     * Set at class load, so the first refresh is triggered by cacheUser being null, not by elapsed
     * time.
     */
    private static long cacheTime = System.currentTimeMillis();

    //默认情况下是30s
    public static int interval = 30;

    /**
     * Returns null when map is null, has no report_event key, or maps that key to null. Otherwise
     * time, close_reason and the item fields are set, and the map's own keys override the report's
     * values.
     */
    public static Properties addProperties(Map<String, Object> map) {
        if (null == map) return null;
        Properties properties = new Properties();
        properties.setTime(System.currentTimeMillis() + "");
        // getMapContent gives "" for a missing key, so close_reason is set even when the caller
        // never passed it.
        properties.setClose_reason(getMapContent(map, "close_reason"));
        //如果包含report
        if (map.containsKey("report_event")) {
            ReportEventBean report_event = (ReportEventBean) map.get("report_event");
            if (null != report_event) {
                ReportEventBean.PropertiesBean reportEvent = report_event.getProperties();
                //先获取table 属性里的数据
                if (null != reportEvent) {
                    if (!TextUtils.isEmpty(reportEvent.getItemid())) {
                        properties.setItemid(reportEvent.getItemid());
                    }
                    if (!TextUtils.isEmpty(reportEvent.getItem_type())) {
                        properties.setItem_type(reportEvent.getItem_type());
                    }
                    if (!TextUtils.isEmpty(reportEvent.getItem_mark())) {
                        properties.setItem_mark(reportEvent.getItem_mark());
                    }
                    if (!TextUtils.isEmpty(reportEvent.getPosition())) {
                        properties.setPosition(reportEvent.getPosition());
                    }
                    if (!TextUtils.isEmpty(reportEvent.getSessionid())) {
                        properties.setSessionid(reportEvent.getSessionid());
                    }
                }
                //这里的道具参数是在A表里参数中的属性 需要使用参数中的参数重置单独的
                properties.setItemid(getMapContent(map, "itemid", properties.getItemid()));
                properties.setItem_type(getMapContent(map, "item_type", properties.getItem_type()));
                properties.setItem_mark(getMapContent(map, "item_mark", properties.getItem_mark()));
                properties.setPosition(getMapContent(map, "position", properties.getPosition()));
                properties.setSessionid(getMapContent(map, "sessionid", properties.getSessionid()));
                // Runs after position is final, so the channel placeholder in item_mark takes the
                // map's position when one was given.
                properties.setItem_mark(replaceChannel(properties.getItem_mark(), properties.getPosition()));
                return properties;
            }

        }
        return null;
    }

    public static Content addContent(Content content, Map<String, Object> map) {
        if (null != content) {
            content.setContextid(getMapContent(map, "contextid"));
            content.setContext_type(getMapContent(map, "context_type"));
            content.setSearch_keyword(getMapContent(map, "search_keyword"));
            content.setAction(getMapContent(map, "action"));
        }
        return content;
    }

    /**
     * 取自定位report中值
     */
    public static String getReportType(Map<String, Object> map, String key) {
        // Returns "" only when map is null or lacks the key; a key mapped to a non-String value
        // throws ClassCastException.
        if (null != map && map.containsKey(key)) {
            return (String) map.get(key);
        }
        return "";
    }

    /**
     * The map's value for key, else fallback, else "".
     */
    private static String getMapContent(Map<String, Object> map, String key, String fallback) {
        // Example: key present gives the map value; key absent with fallback "x" gives "x"; key
        // absent with a null fallback gives "".
        return map.containsKey(key) || fallback == null ? getMapContent(map, key) : fallback;
    }

    /**
     * 获取自定义的键值
     */
    private static String getMapContent(Map<String, Object> map, String key) {
        if (map.containsKey(key)) {
            return (String) map.get(key);
        } else {
            return "";
        }
    }

    /**
     * 将处理后的结构体 封装到map里面
     *
     * @param exposuer
     * @return
     */
    public static Map<String, Object> getDataMap(Exposuer exposuer) {
        Map<String, Object> dataMap = new HashMap<>();
        // Runs first so user_tr below holds the cached value, refreshed if it was stale.
        cacheUser(exposuer);
        // content can be null here, because objectToMap returns null when the Exposuer has no
        // content.
        Map<String, String> map = DataUtil.objectToMap(exposuer.getContent());
        dataMap.put("event", exposuer.getEvent());

        dataMap.put("user_tr", cacheUser);

        dataMap.put("os", "android");
        dataMap.put("content", map);

        dataMap.put("properties", getPropertiesList(exposuer));
        return dataMap;
    }

    public static void cacheUser(Exposuer exposuer) {
        long time = System.currentTimeMillis();
        // Elapsed whole seconds, truncated; with interval 30, a gap of 30 seconds keeps the cache
        // and 31 rebuilds it.
        int offset = (int) ((time - cacheTime) / 1000);
        if (TextUtils.isEmpty(cacheUser) || offset > interval) {
            // getUser() must not be null here: objectToMap would return null and makeSomething
            // would then fail iterating it.
            Map<String, String> map = DataUtil.objectToMap(exposuer.getUser());
            // The cache depends only on time, so a different user inside the interval still gets
            // the previous encrypted value.
            String json = makeSomething(map);
            cacheUser = EncryptAesHelper.encryptByAes(json);
            cacheTime = System.currentTimeMillis();
        }
    }

    private static String makeSomething(Map<String, String> map) {
        JSONObject jsonObject = new JSONObject();
        // Each entry goes in as a string; a put that throws is printed and skipped, and the
        // remaining entries are still added.
        for (Map.Entry<String, String> entry : map.entrySet()) {
            try {
                jsonObject.put(entry.getKey(), entry.getValue());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsonObject.toString();
    }

    /**
     * 1: 拼装生成props 的vector容器
     *
     * @return
     */
    public static List<Map<String, String>> getPropertiesList(Exposuer exposuer) {
        List<Properties> propertiesList = exposuer.getProperties();
        List<Map<String, String>> result = new ArrayList<>();
        // A null property list yields an empty list, never null.
        if (null != propertiesList) {
            for (Properties item : propertiesList) {
                Map<String, String> map = objectToMap(item);
                result.add(map);
            }
        }
        return result;
    }

    /**
     * 获取唯一的key值
     */
    public static String getMapKey(ReportEventBean.PropertiesBean item) {
        // StringBuffer appends a null field as the text "null". Example: itemid "1", type "a",
        // position "2", sessionid "s" and an empty mark give "1a2s".
        if (null != item) {
            StringBuffer buffer = new StringBuffer();
            buffer.append(item.getItemid());
            buffer.append(item.getItem_type());
            buffer.append(item.getPosition());
            buffer.append(item.getSessionid());
            if (!TextUtils.isEmpty(item.getItem_mark())) {
                buffer.append(item.getItem_mark());
            }
            return buffer.toString();
        } else {
            return "";
        }
    }

    /**
     * 替换渠道
     *
     * @param itemMark
     * @param position
     * @return
     */
    public static String replaceChannel(String itemMark, String position) {
        // Replaces every occurrence. Example: "x__SHARECHANEL__y" with position "5" gives "x5y". A
        // null or empty itemMark is returned unchanged.
        if (!TextUtils.isEmpty(itemMark) && itemMark.contains("__SHARECHANEL__")) {
            itemMark = itemMark.replace("__SHARECHANEL__", position);
            return itemMark;
        }
        return itemMark;
    }

    /**
     * 生成追踪上报的请求参数
     * @param exposuer
     * @return
     */

    public static HashMap<String,String> getTrackData(TrackExposuer exposuer) {

        // A null input gives null, not an empty map.
        if(null==exposuer){
            return null;
        }

        HashMap<String, String> map = new HashMap<>();

        //1:添加 uuid
        if (!TextUtils.isEmpty(exposuer.uuid)) {
            map.put("uuid", exposuer.uuid);
        }

        //2:添加 安装类型 上报
        if(!TextUtils.isEmpty(exposuer.type)){
            map.put("type", exposuer.type);
        }

        //3:添加 公共参数 ip
        if(!TextUtils.isEmpty(exposuer.ip)){
            map.put("ip", exposuer.ip);
        }
        //4:添加 公共参数 content app version
        Content content=exposuer.getContent();
        if(null!=content){
            if(!TextUtils.isEmpty(content.app)){
                map.put("app", content.app);
            }
            if(!TextUtils.isEmpty(content.app_ver)){
                map.put("app_ver", content.app_ver);
            }
        }

        //5:user
        User user=exposuer.getUser();
        if(null!=user){
            Map<String, String> userMap = DataUtil.objectToMap(user);
            if(null!=userMap){
                // User fields are merged after uuid, type, ip, app and app_ver, so a user property
                // with one of those names overwrites the earlier value.
                map.putAll(userMap);
            }
        }



        // Put last, so t always holds the current time in milliseconds as text, even if a user
        // property was also named t.
        map.put("t",System.currentTimeMillis()+"");

        return map;
    }


    /**
     * bean 转HashMap
     */
    public static Map<String, String> objectToMap(Object obj) {
        if (obj == null) return null;
        Map<String, String> map = new HashMap<String, String>();
        try {
            // Uses the beans Introspector packaged with MessagePack, so properties are found from
            // getter naming on the object's runtime class.
            PropertyDescriptor[] props = Introspector.getBeanInfo(obj.getClass()).getPropertyDescriptors();
            for (PropertyDescriptor prop : props) {
                String propName = prop.getName();
                // Skips the getClass() property, compared case-insensitively.
                if (propName.compareToIgnoreCase("class") == 0) {
                    continue;
                }
                Method getter = prop.getReadMethod();
                Object propValue = null;
                if (getter != null) {
                    // Getters run through ReflectionHookInvoker.invokeHooked rather than a direct
                    // Method.invoke; a property with no getter stays null.
                    propValue = ReflectionHookInvoker.invokeHooked(getter, obj);
                }
                // Null values are left out, so an absent key means the getter returned null; other
                // values are stored as their toString().
                if (propValue != null) {
                    map.put(propName, propValue.toString());
                }

            }
        } catch (Exception e) {
            // Any failure is printed and the map built so far is returned, so callers may receive
            // a partial map.
            e.printStackTrace();
        }

        return map;
    }


}
