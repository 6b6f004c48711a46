/*
 * Pairs a splash video source with the ad id it belongs to.
 */
package cn.albevex.adsdk.bean;

import java.io.Serializable;

public class VideoItemBean implements Serializable {
    public String videoSrc;
    public String ad_id;
}
