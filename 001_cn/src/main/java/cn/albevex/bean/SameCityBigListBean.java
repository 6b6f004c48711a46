package cn.albevex.bean;

import java.io.Serializable;

/**
 * One tab of a city's circle (同城): its name, the forum id it lists (fup; "0" the whole city,
 * "-1" local news) and its sub-forum id (subfid; "1" none).
 */
public class SameCityBigListBean implements Serializable {
    public String name;
    public String fup;
    public String subfid;

    public String getName() {
        return name;
    }

    public String getFup() {
        return fup;
    }

    public String getSubfid() {
        return subfid;
    }
}
