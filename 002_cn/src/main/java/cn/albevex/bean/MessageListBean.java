/*
 * Holds fifteen private String values for one entry, among them plid, message, author fields and
 * to-side fields (touid, tousername, toicon), each with a plain getter and setter.
 */
package cn.albevex.bean;

import java.io.Serializable;

public class MessageListBean implements Serializable {

	private String plid;
	/**
	 * pmnum, newpm and newnum are Strings, so any numeric use needs parsing with a fallback for
	 * null or empty text.
	 */
	private String pmnum;
	private String message;
	private String dateline;
	private String dateline_tf;
	private String authorid;
	private String author;
	private String toicon;
	private String touid;
	private String tousername;
	private String newpm;
	/**
	 * pmtype has no checked set of values here, so any text passes through setPmtype.
	 */
	private String pmtype;
	/**
	 * original_authorid is kept apart from authorid; the two are set independently, and nothing
	 * here keeps them in step.
	 */
	private String original_authorid;
	private String newnum;
	/**
	 * 0 表示图片不存在  1 表示图片存在
	 */
	private String hasimg;

	public String getPlid() {
		return plid;
	}

	public void setPlid(String plid) {
		this.plid = plid;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getPmnum() {
		return pmnum;
	}

	public void setPmnum(String pmnum) {
		this.pmnum = pmnum;
	}

	public String getDateline() {
		return dateline;
	}

	public void setDateline(String dateline) {
		this.dateline = dateline;
	}

	public String getDateline_tf() {
		return dateline_tf;
	}

	public void setDateline_tf(String dateline_tf) {
		this.dateline_tf = dateline_tf;
	}

	public String getAuthorid() {
		return authorid;
	}

	public void setAuthorid(String authorid) {
		this.authorid = authorid;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getToicon() {
		return toicon;
	}

	public void setToicon(String toicon) {
		this.toicon = toicon;
	}

	public String getTouid() {
		return touid;
	}

	public void setTouid(String touid) {
		this.touid = touid;
	}

	public String getTousername() {
		return tousername;
	}

	public void setTousername(String tousername) {
		this.tousername = tousername;
	}

	public String getNewpm() {
		return newpm;
	}

	public void setNewpm(String newpm) {
		this.newpm = newpm;
	}

	public String getPmtype() {
		return pmtype;
	}

	public void setPmtype(String pmtype) {
		this.pmtype = pmtype;
	}

	public String getOriginal_authorid() {
		return original_authorid;
	}

	public void setOriginal_authorid(String original_authorid) {
		this.original_authorid = original_authorid;
	}

	public String getNewnum() {
		return newnum;
	}

	public void setNewnum(String newnum) {
		this.newnum = newnum;
	}

	/**
	 * Compare the result with "1" using equals; as a String it may also be null if never set.
	 */
	public String getHasimg() {
		return hasimg;
	}

	public void setHasimg(String hasimg) {
		this.hasimg = hasimg;
	}
}
