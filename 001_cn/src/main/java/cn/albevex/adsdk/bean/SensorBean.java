/*
 * Two float values carried as an ad's ext data; absent keys give 0.
 */
package cn.albevex.adsdk.bean;

import java.io.Serializable;

public class SensorBean implements Serializable {
    public float axie_xyz;
    public float a;//角度变化参数
}
