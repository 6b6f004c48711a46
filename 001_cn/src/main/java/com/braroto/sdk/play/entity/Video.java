/*
 * Describes one playable video: a main URL with up to three backup URLs, pixel width and height,
 * and string fields for gbr, store path, vtype and definition. The value-based equals and hashCode
 * cover the same ten fields, so two instances built from the same data compare equal and behave as
 * one key in hash-based sets and maps.
 */
package com.braroto.sdk.play.entity;

/**
 * 视频的播放地址、尺寸和码流信息。
 */
public class Video {
	/**
	 * The underscored field names carry into the accessor names, such as getMain_url and
	 * setBackup_url_1.
	 */
	private String main_url;
	private String backup_url_1;
	private String backup_url_2;
	private String backup_url_3;
	/**
	 * Width and height are plain ints, so an unset size stays 0 and is compared and hashed as 0.
	 */
	private int vwidth;
	private int vheight;
	private String gbr;
	private String storePath;
	private String vtype;
	private String definition;
	
	@Override
	public boolean equals(Object obj) {
		// The same reference returns true at once; null or a different runtime class, including a
		// subclass, returns false.
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		Video other = (Video) obj;
		// Each string field is compared null-safely: two nulls match, a null against a value
		// fails, otherwise String.equals decides; the first mismatch returns false.
		if (backup_url_1 == null) {
			if (other.backup_url_1 != null)
				return false;
		} else if (!backup_url_1.equals(other.backup_url_1))
			return false;
		if (backup_url_2 == null) {
			if (other.backup_url_2 != null)
				return false;
		} else if (!backup_url_2.equals(other.backup_url_2))
			return false;
		if (backup_url_3 == null) {
			if (other.backup_url_3 != null)
				return false;
		} else if (!backup_url_3.equals(other.backup_url_3))
			return false;
		if (definition == null) {
			if (other.definition != null)
				return false;
		} else if (!definition.equals(other.definition))
			return false;
		if (gbr == null) {
			if (other.gbr != null)
				return false;
		} else if (!gbr.equals(other.gbr))
			return false;
		if (main_url == null) {
			if (other.main_url != null)
				return false;
		} else if (!main_url.equals(other.main_url))
			return false;
		if (storePath == null) {
			if (other.storePath != null)
				return false;
		} else if (!storePath.equals(other.storePath))
			return false;
		// Ints compare by value; for example, two videos identical except for vwidth 1280 versus
		// 1920 are unequal.
		if (vheight != other.vheight)
			return false;
		if (vtype == null) {
			if (other.vtype != null)
				return false;
		} else if (!vtype.equals(other.vtype))
			return false;
		if (vwidth != other.vwidth)
			return false;
		return true;
	}

	public String getBackup_url_1() {
		return backup_url_1;
	}

	public String getBackup_url_2() {
		return backup_url_2;
	}

	public String getBackup_url_3() {
		return backup_url_3;
	}

	public String getDefinition() {
		return definition;
	}

	public String getGbr() {
		return gbr;
	}

	public String getMain_url() {
		return main_url;
	}

	public String getStorePath() {
		return storePath;
	}

	public int getVheight() {
		return vheight;
	}

	public String getVtype() {
		return vtype;
	}

	public int getVwidth() {
		return vwidth;
	}

	@Override
	public int hashCode() {
		// The hash starts at 1 and each field is folded in as result = 31 * result + fieldHash,
		// with null strings adding 0 and ints adding their own value; int overflow simply wraps.
		final int prime = 31;
		int result = 1;
		// The fields hashed here are the same ones equals compares, which keeps equal objects at
		// equal hashes; adding a field to one method needs the same change in the other.
		result = prime * result + ((backup_url_1 == null) ? 0 : backup_url_1.hashCode());
		result = prime * result + ((backup_url_2 == null) ? 0 : backup_url_2.hashCode());
		result = prime * result + ((backup_url_3 == null) ? 0 : backup_url_3.hashCode());
		result = prime * result + ((definition == null) ? 0 : definition.hashCode());
		result = prime * result + ((gbr == null) ? 0 : gbr.hashCode());
		result = prime * result + ((main_url == null) ? 0 : main_url.hashCode());
		result = prime * result + ((storePath == null) ? 0 : storePath.hashCode());
		result = prime * result + vheight;
		result = prime * result + ((vtype == null) ? 0 : vtype.hashCode());
		result = prime * result + vwidth;
		return result;
	}

	public void setBackup_url_1(String backup_url_1) {
		this.backup_url_1 = backup_url_1;
	}

	public void setBackup_url_2(String backup_url_2) {
		this.backup_url_2 = backup_url_2;
	}

	public void setBackup_url_3(String backup_url_3) {
		this.backup_url_3 = backup_url_3;
	}

	public void setDefinition(String definition) {
		this.definition = definition;
	}

	public void setGbr(String gbr) {
		this.gbr = gbr;
	}

	public void setMain_url(String main_url) {
		this.main_url = main_url;
	}

	public void setStorePath(String storePath) {
		this.storePath = storePath;
	}

	public void setVheight(int vheight) {
		this.vheight = vheight;
	}

	public void setVtype(String vtype) {
		this.vtype = vtype;
	}

	public void setVwidth(int vwidth) {
		this.vwidth = vwidth;
	}

	@Override
	public String toString() {
		return "Video [main_url=" + main_url + ", backup_url_1="
				+ backup_url_1 + ", backup_url_2=" + backup_url_2
				+ ", backup_url_3=" + backup_url_3 + ", vwidth=" + vwidth
				+ ", vheight=" + vheight + ", gbr=" + gbr + ", storePath="
				+ storePath + ", vtype=" + vtype + ", definition=" + definition
				+ "]";
	}

}
