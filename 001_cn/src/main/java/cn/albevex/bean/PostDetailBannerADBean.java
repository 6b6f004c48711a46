/*
 * Extends PostsDetaiBean with advertising data: image, link, brand, schedule times, tag text, an
 * AdControlBean and several monitoring lists. Because it is a subtype, an instance can stand
 * wherever a PostsDetaiBean is expected. Private fields go through getter and setter pairs that
 * hand over references without copying. max_show and restriction are public and have setters but
 * no getters.
 */
package cn.albevex.bean;

import cn.albevex.adsdk.model.AdControlBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PostDetailBannerADBean extends PostsDetaiBean implements Serializable {
    private List<String> cb;
    private AdControlBean adControlBean;
    private String icon;
    private String external;
    private String ad_type;
    private String brand;
    private String pic;//图片
    private String link;//链接
    private String track_type;//统计类型
    /**
     * The ios lists are typed ArrayList while the android ones are List, so the ios setters accept
     * only ArrayList values.
     */
    private ArrayList<String> monitor_ios;//监控ios
    private String adid;
    private String watermark;
    private ArrayList<String> click_monitor_ios;//点击监控ios
    /**
     * This list, click_monitor and pv are stored separately, and each getter returns the stored
     * list itself, which is null until set.
     */
    private List<String> monitor;//展示监控android
    private List<String> click_monitor;//点击监控android
    /**
     * This time, starttime and endtime are kept as unparsed Strings, and this class checks no
     * order or format among them.
     */
    private String pushtime;
    private List<String> pv;//展示监控2
    private String endtime;
    private String subheading;//副标题
    private String starttime;
    private String luke_tag;//标签
    /**
     * This is a primitive int, so it stays 0 when never set, and code reads it through the public
     * field because it has no getter.
     */
    public int max_show;
    public int restriction;//0或不存在 不加标签 1: 右上角标签

    /**
     * Returns the stored control object as is, which is null until something assigns it.
     */
    public AdControlBean getAdControlBean() {
        return adControlBean;
    }

    public void setAdControlBean(AdControlBean adControlBean) {
        this.adControlBean = adControlBean;
    }

    public String getLuke_tag() {
        return luke_tag;
    }

    public void setLuke_tag(String luke_tag) {
        this.luke_tag = luke_tag;
    }

    public List<String> getCb() {
        return cb;
    }

    public void setCb(List<String> cb) {
        this.cb = cb;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getExternal() {
        return external;
    }

    public void setExternal(String external) {
        this.external = external;
    }

    public String getAd_type() {
        return ad_type;
    }

    public String getSubheading() {
        return subheading;
    }

    public void setSubheading(String subheading) {
        this.subheading = subheading;
    }

    public void setAd_type(String ad_type) {
        this.ad_type = ad_type;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getWatermark() {
        return watermark;
    }

    public void setWatermark(String watermark) {
        this.watermark = watermark;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getTrack_type() {
        return track_type;
    }

    public void setTrack_type(String track_type) {
        this.track_type = track_type;
    }

    public ArrayList<String> getMonitor_ios() {
        return monitor_ios;
    }

    public void setMonitor_ios(ArrayList<String> monitor_ios) {
        this.monitor_ios = monitor_ios;
    }

    public String getAdid() {
        return adid;
    }

    public void setAdid(String adid) {
        this.adid = adid;
    }

    public ArrayList<String> getClick_monitor_ios() {
        return click_monitor_ios;
    }

    public void setClick_monitor_ios(ArrayList<String> click_monitor_ios) {
        this.click_monitor_ios = click_monitor_ios;
    }

    public List<String> getMonitor() {
        return monitor;
    }

    public void setMonitor(List<String> monitor) {
        this.monitor = monitor;
    }

    public List<String> getClick_monitor() {
        return click_monitor;
    }

    public void setClick_monitor(List<String> click_monitor) {
        this.click_monitor = click_monitor;
    }

    public String getPushtime() {
        return pushtime;
    }

    public void setPushtime(String pushtime) {
        this.pushtime = pushtime;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public String getStarttime() {
        return starttime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public List<String> getPv() {
        return pv;
    }

    public void setPv(List<String> pv) {
        this.pv = pv;
    }

    /**
     * These two setters give write access only; code reads max_show and restriction through the
     * public fields.
     */
    public void setMax_show(int max_show) {
        this.max_show = max_show;
    }

    public void setRestriction(int restriction) {
        this.restriction = restriction;
    }
}
