/*
 * Holds a response code and a nested set of device and channel identifier strings.
 */
package cn.albevex.jssdk.bean;

public class DeviceModeBean {
    public int code;
    public DeviceInfo data;

    public static class DeviceInfo {
        public String deviceID;
        public String uid;
        public String oaid;
        public String imei;
        public String channel;
    }
}
