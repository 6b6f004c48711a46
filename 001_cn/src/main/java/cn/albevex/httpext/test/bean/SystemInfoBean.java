package cn.albevex.httpext.test.bean;

import java.io.Serializable;

/** The device facts kept by the net log; for now the saved device id. */
public class SystemInfoBean implements Serializable {

    public String deviceId;

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
