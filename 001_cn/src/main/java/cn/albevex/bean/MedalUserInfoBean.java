package cn.albevex.bean;

import java.io.Serializable;

/**
 * 用户勋章：名称与图标地址
 */
public class MedalUserInfoBean implements Serializable {

    private String name;
    private String icon;

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }
}
