package cn.albevex.activityparts.bean;

import java.io.Serializable;
import java.util.List;

import cn.albevex.module.activityparts.bean.PhotoBean;

/**
 * The draft of an event being written: its fields as the form shows them, the place's
 * coordinates and the photos picked so far; saved when the writer leaves the form.
 */
public class PartBean implements Serializable {

    private String title;
    private String startTime;
    private String endTime;
    private String limitNum;
    private String area;
    private String address;
    private String content;
    private double lat;
    private double lng;
    private List<PhotoBean> photos;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getLimitNum() {
        return limitNum;
    }

    public void setLimitNum(String limitNum) {
        this.limitNum = limitNum;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public List<PhotoBean> getPhotos() {
        return photos;
    }

    public void setPhotos(List<PhotoBean> photos) {
        this.photos = photos;
    }
}
