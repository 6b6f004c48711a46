/*
 * Serializable holder with two int fields, day and wheek, that default to 0 when never set, and
 * string fields for descriptions, media URLs, size values and intervals. Sizes and interval_days
 * are kept as strings, so any numeric use needs parsing by the caller.
 */
package cn.albevex.bean;

import java.io.Serializable;

public class PregnancyHeadBean implements Serializable{

	/**
	 * Unlike the size and interval fields, day and wheek are ints, so a missing value reads as 0
	 * rather than null, and callers can't tell unset from zero.
	 */
	private int day;
	private String bb_desc;
	private String video_title;
	private String img_small_url;
	private String video_url;
	private String bb_height;
	private String bb_weight;
	private String interval_days;
	private String weekDay;
	private int wheek;
	
	
	public String getBb_desc() {
		return bb_desc;
	}
	public String getBb_height() {
		return bb_height;
	}
	public String getBb_weight() {
		return bb_weight;
	}
	public int getDay() {
		return day;
	}
	public String getImg_small_url() {
		return img_small_url;
	}
	public String getInterval_days() {
		return interval_days;
	}
	public String getVideo_title() {
		return video_title;
	}
	public String getVideo_url() {
		return video_url;
	}
	public String getWeekDay() {
		return weekDay;
	}
	public int getWheek() {
		return wheek;
	}
	public void setBb_desc(String bb_desc) {
		this.bb_desc = bb_desc;
	}
	public void setBb_height(String bb_height) {
		this.bb_height = bb_height;
	}
	public void setBb_weight(String bb_weight) {
		this.bb_weight = bb_weight;
	}
	public void setDay(int day) {
		this.day = day;
	}
	public void setImg_small_url(String img_small_url) {
		this.img_small_url = img_small_url;
	}
	public void setInterval_days(String interval_days) {
		this.interval_days = interval_days;
	}
	public void setVideo_title(String video_title) {
		this.video_title = video_title;
	}
	public void setVideo_url(String video_url) {
		this.video_url = video_url;
	}
	public void setWeekDay(String weekDay) {
		this.weekDay = weekDay;
	}
	public void setWheek(int wheek) {
		this.wheek = wheek;
	}
	
}
