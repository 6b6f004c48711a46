/*
 * Extends PostsDetaiBean with banner fields: texts, ids, a link, time values as strings, and
 * tracking entries split into a default set and an _ios set. All setters come first and all
 * getters after, each a plain store or return.
 */
package cn.albevex.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class PostDetailBannerADBean extends PostsDetaiBean  implements Serializable{
private String icon;
private String subheading;
private String adid;
private String ad_type;
/**
 * starttime, endtime and pushtime are strings; nothing here parses them or checks their order, so
 * an endtime earlier than starttime is kept as given.
 */
private String starttime;
private String endtime;
private String link;
private String pushtime;
/**
 * monitor holds a list of strings while click_monitor holds a single string; the _ios pair below
 * has the same shape.
 */
private ArrayList<String> monitor;
private String click_monitor;
private ArrayList<String> monitor_ios;
private String click_monitor_ios;
/**
 * Lists are stored by reference, so the list the caller passes in is the one later returned.
 */
public void setMonitor_ios(ArrayList<String> monitor_ios) {
	this.monitor_ios=monitor_ios;
}
public void setAd_type(String ad_type) {
	this.ad_type=ad_type;
}
public void setLink(String link) {
	this.link=link;
}
public void setIcon(String icon) {
	this.icon=icon;
}
public void setClick_monitor_ios(String click_monitor_ios) {
	this.click_monitor_ios=click_monitor_ios;
}
public void setEndtime(String endtime) {
	this.endtime=endtime;
}
public void setMonitor(ArrayList<String> monitor) {
	this.monitor=monitor;
}
public void setStarttime(String starttime) {
	this.starttime=starttime;
}
public void setPushtime(String pushtime) {
	this.pushtime=pushtime;
}
public void setClick_monitor(String click_monitor) {
	this.click_monitor=click_monitor;
}
public void setAdid(String adid) {
	this.adid=adid;
}
public void setSubheading(String subheading) {
	this.subheading=subheading;
}
public ArrayList<String> getMonitor_ios() {
	return monitor_ios;
}
public String getAd_type() {
	return ad_type;
}
public String getLink() {
	return link;
}
public String getIcon() {
	return icon;
}
public String getClick_monitor_ios() {
	return click_monitor_ios;
}
public String getEndtime() {
	return endtime;
}
public ArrayList<String> getMonitor() {
	return monitor;
}
public String getStarttime() {
	return starttime;
}
public String getPushtime() {
	return pushtime;
}
public String getClick_monitor() {
	return click_monitor;
}
public String getAdid() {
	return adid;
}
public String getSubheading() {
	return subheading;
}

}
