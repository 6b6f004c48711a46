/*
 * MessagePack-annotated holder of fourteen device and user strings in public fields, which the
 * getters and setters also read and write. Unlike the PropertiesBean setters, these setters store
 * null and empty strings exactly as given.
 */
package cn.albevex.exposure.bean;

import org.msgpack.annotation.Message;

/**
 * User implements neither Cloneable nor Serializable, so Exposuer.clone leaves both copies
 * pointing at one User rather than duplicating it.
 */
@Message
public class User {

	public String adid;
	public String imei;
	/**
	 * Coordinates are stored as text with no numeric parsing or range check, so any string is
	 * accepted, including one outside valid degrees.
	 */
	public String latitude;
	public String longitude;

	public String model;
	public String os;
	public String os_ver;
	public String uid;
	public String user_bbbirth;
	public String user_mark;
	public String user_sex;
	public String user_type;
	public String vendor;

	/**
	 * Stored as a string like every other field here; no conversion to a boolean takes place.
	 */
	public String wifi;

	public String getAdid() {
		return adid;
	}

	public String getImei() {
		return imei;
	}

	public String getLatitude() {
		return latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public String getModel() {
		return model;
	}

	public String getOs() {
		return os;
	}

	public String getOs_ver() {
		return os_ver;
	}

	public String getUid() {
		return uid;
	}

	public String getUser_bbbirth() {
		return user_bbbirth;
	}

	public String getUser_mark() {
		return user_mark;
	}

	public String getUser_sex() {
		return user_sex;
	}

	public String getUser_type() {
		return user_type;
	}

	public String getVendor() {
		return vendor;
	}

	public String getWifi() {
		return wifi;
	}

	public void setAdid(String adid) {
		this.adid = adid;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public void setOs(String os) {
		this.os = os;
	}

	public void setOs_ver(String os_ver) {
		this.os_ver = os_ver;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setUser_bbbirth(String user_bbbirth) {
		this.user_bbbirth = user_bbbirth;
	}

	public void setUser_mark(String user_mark) {
		this.user_mark = user_mark;
	}

	public void setUser_sex(String user_sex) {
		this.user_sex = user_sex;
	}

	public void setUser_type(String user_type) {
		this.user_type = user_type;
	}

	public void setVendor(String vendor) {
		this.vendor = vendor;
	}

	public void setWifi(String wifi) {
		this.wifi = wifi;
	}

}
