/*
 * Pairs a splash picture address with the ad id it belongs to.
 */
package cn.albevex.adsdk.bean;

import java.io.Serializable;

public class PicItemBean implements Serializable {
    public String pic;
    public String ad_id;
}
