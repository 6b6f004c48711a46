/*
 * Holds upload parameters: a ZoneBean, key, size, path, token and image extra info, all as public
 * fields; only size also has a getter and setter, and they just read or assign.
 */
package cn.albevex.bean;

import cn.albevex.module.lantero.bean.ZoneBean;

import java.io.Serializable;

public class UploadInfoBean implements Serializable {


    public ZoneBean zone;
    public String    key;
    public String    size;
    public String path;
    public String token;
    public   ImageExtraInfoBean extraInfo;
    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }
}
