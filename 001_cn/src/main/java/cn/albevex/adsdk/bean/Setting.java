package cn.albevex.adsdk.bean;

import java.io.Serializable;

/**
 * Unset fields read 0, so an absent max_show looks the same as zero.
 */
public class Setting implements Serializable {
    public int exact_position; //广告精准位序
    public int max_show;//最大展现
    public int restriction;//滑动屏幕数 0-N
}
