package cn.albevex.adsdk.bean;

import java.io.Serializable;

/**
 * One entry of the splash reply's marco_setting: the macro name that tracking urls carry and the
 * built-in macro whose value it takes (for example name "__MY_ID__", value "__OAID__").
 */
public class MarcoSetting implements Serializable {
    public String name;
    public String value;
}
