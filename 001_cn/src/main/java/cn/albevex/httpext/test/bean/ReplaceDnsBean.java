/*
 * Holds one host-replacement rule: an original domain, its replacement, two flags and three
 * numbers. It offers plain getters and setters, and toJsonString writes all seven fields into an
 * org.json object under keys spelled the same as the fields.
 */
package cn.albevex.httpext.test.bean;

import java.io.Serializable;

import org.json.JSONObject;

public class ReplaceDnsBean implements Serializable {

    public String originalDomin;

    public String replaceDomin;

    public boolean isUsed;

    public boolean isLog;

    public int index;

    public long time;

    public int setHost;


    public int getIndex() {
        return index;
    }

    public String getOriginalDomin() {
        return originalDomin;
    }

    public String getReplaceDomin() {
        return replaceDomin;
    }

    public int getSetHost() {
        return setHost;
    }

    public long getTime() {
        return time;
    }

    public boolean isLog() {
        return isLog;
    }

    public boolean isUsed() {
        return isUsed;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setLog(boolean log) {
        isLog = log;
    }

    public void setOriginalDomin(String originalDomin) {
        this.originalDomin = originalDomin;
    }

    public void setReplaceDomin(String replaceDomin) {
        this.replaceDomin = replaceDomin;
    }

    public void setSetHost(int setHost) {
        this.setHost = setHost;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setUsed(boolean used) {
        isUsed = used;
    }

    /**
     * 将对象类型数据转换为json格式字符串
     *
     * @return json格式字符串
     */
    public String toJsonString() {
        // Stays "" only if building the object throws, in which case the stack trace is printed.
        String jsonStr = "";
        try {
            JSONObject object = new JSONObject();
            // org.json's put with a null value removes the key instead of storing null, so a null
            // domain field leaves its key out of the JSON.
            object.put("originalDomin", originalDomin);
            object.put("replaceDomin", replaceDomin);
            object.put("isUsed", isUsed);
            object.put("isLog", isLog);
            object.put("index", index);
            object.put("time", time);
            object.put("setHost", setHost);
            jsonStr = object.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonStr;
    }
}
