/*
 * Holds the settings for starting playback: live unit, user and video identifiers, payer name and
 * check code as plain strings, plus the auto-play flag, the high-definition flag and the start
 * position. Each value is set and read through paired accessors, and toString prints them all.
 */
package com.braroto.sdk.play.entity;

/**
 * liveId 直播单元ID，userKey 用户密钥，userUnique 用户唯一标识，videoUnique 视频ID，
 * videoName 视频名称，ap 是否自动播放（默认 true），playHd 是否播放高清码流（默认 false），
 * seek 起播位置，payerName 付费用户名，checkCode 校验码
 */
public class Config {
	private String checkCode;
	/**
	 * Starts as true, so playback is automatic unless setAp(false) is called; setAp and isAp are
	 * the only accessors for this field.
	 */
	private boolean autoPlay = true;
	private String liveId, userKey, userUnique, videoUnique, videoName,
			payerName;
	/**
	 * Stays false, and the string fields stay null, until a setter is called; seek likewise
	 * defaults to 0.
	 */
	private boolean isPlayHd;
	private int seek;

	public String getCheckCode() {
		return checkCode;
	}

	public String getLiveId() {
		return liveId;
	}

	public String getPayerName() {
		return payerName;
	}

	public int getSeek() {
		return seek;
	}

	public String getUserKey() {
		return userKey;
	}

	public String getUserUnique() {
		return userUnique;
	}

	public String getVideoName() {
		return videoName;
	}

	public String getVideoUnique() {
		return videoUnique;
	}

	public boolean isPlayHd() {
		return isPlayHd;
	}

	public void setAp(boolean ap) {
		this.autoPlay = ap;
	}

	public void setCheckCode(String checkCode) {
		this.checkCode = checkCode;
	}

	public void setLiveId(String liveId) {
		this.liveId = liveId;
	}

	public void setPayerName(String payerName) {
		this.payerName = payerName;
	}

	public void setPlayHd(boolean playHd) {
		this.isPlayHd = playHd;
	}

	public void setSeek(int seek) {
		this.seek = seek;
	}

	public void setUserKey(String userKey) {
		this.userKey = userKey;
	}

	public void setUserUnique(String userUnique) {
		this.userUnique = userUnique;
	}

	public void setVideoName(String videoName) {
		this.videoName = videoName;
	}

	public void setVideoUnique(String videoUnique) {
		this.videoUnique = videoUnique;
	}

	public boolean isAp() {
		return autoPlay;
	}

	@Override
	public String toString() {
		// Includes checkCode and labels autoPlay as ap, matching its accessor names.
		return "Config [liveId=" + liveId + ", userKey=" + userKey
				+ ", userUnique=" + userUnique + ", videoUnique="
				+ videoUnique + ", videoName=" + videoName + ", ap=" + autoPlay
				+ ", isPlayHd=" + isPlayHd + ", seek=" + seek + ", payerName="
				+ payerName + ", checkCode=" + checkCode + "]";
	}

}
