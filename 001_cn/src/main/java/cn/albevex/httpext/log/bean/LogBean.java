/*
 * Builds one log line from a fixed set of fields. The eleven header fields are joined with "&" in
 * declaration order. After them come up to two optional blocks, sysInfo and msg, and tojson turns
 * each one into Gson JSON and then into single-line Base64 text.
 */
package cn.albevex.httpext.log.bean;

import android.util.Base64;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * 日志数据结构，各字段以&连接，sysInfo与msg转为json后Base64编码
 */
public class LogBean implements Serializable {
    /**
     * Defaults to "1.0.0" and is always the first segment of the line.
     */
    public String mark = "1.0.0";
    public String time;
    public String source;
    public String version;
    public String deviceid;
    public String channel;
    public String uid;
    public String type;
    public String position;
    public String environment;
    public String operator;
    public SysInfo sysInfo;
    public Msg msg;

    public String getContent() {
        StringBuilder sb = new StringBuilder();
        // Values are appended as-is, so a null header field becomes the text "null", and an "&"
        // inside a value adds an extra segment.
        sb.append(mark).append("&")
                .append(time).append("&")
                .append(source).append("&")
                .append(version).append("&")
                .append(deviceid).append("&")
                .append(channel).append("&")
                .append(uid).append("&")
                .append(type).append("&")
                .append(position).append("&")
                .append(environment).append("&")
                .append(operator);
        // Each optional block brings its own leading "&", so a null block adds nothing at all.
        // With sysInfo null and msg set, msg fills the twelfth segment that sysInfo would
        // otherwise hold.
        if (sysInfo != null) {
            String sysstr = tojson(sysInfo);
            sb.append("&").append(sysstr);
        }
        if (msg != null) {
            String msgstr = tojson(msg);
            sb.append("&").append(msgstr);
        }
        return sb.toString();
    }

    /**
     * The JSON bytes are Base64-encoded with NO_WRAP, so the result has no line breaks and no "&"
     * and fits in one segment. Any exception is printed and the method returns "".
     */
    public String tojson(Object object) {
        String object_str = "";
        try {
            Gson gson = new Gson();
            object_str = gson.toJson(object);
            object_str = new String(Base64.encode(object_str.getBytes(), Base64.NO_WRAP));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object_str;
    }

    public static class SysInfo implements Serializable {
        public String product;
        public String system;
        public String desolution;
    }

    public static class Msg implements Serializable {
        public String event;
        public String host;
        public String data;
        public String time;
        public String patch;
        public String protocol;
        public String url;
        public String remoteaddr;
        public String error;
        public String fragment;
        public String repocode;
    }
}
