/*
 * Holds one private message with its ids, author, icon, text and three dateline forms, plus
 * send-state values: uploadStatus, imagePath and tempId.
 */
package cn.albevex.bean;

import java.io.Serializable;

public class MessageInfoBean implements Serializable {

    private String pmid;
    private String plid;
    private String dateline;
    /**
     * dateline, dateline_tf and dateline_dp are three separate Strings, so setting one does not
     * update the others.
     */
    private String dateline_tf;
    private String authorid;
    private String author;
    private String icon;
    private String message;
    private String dateline_dp;
    /**
     * The four status values are static fields, not final constants, so uploadStatus takes
     * whatever UPLOAD_CLOSE holds when an instance is built, which is -1 as declared. Being
     * static, they are not part of the serialized form.
     */
    public static int UPLOAD_CLOSE = -1;
    public static int UPLOAD_SENDING = 0;
    public static int UPLOAD_SUCCESS = 1;
    public static int UPLOAD_FAILURE = 2;
    private int uploadStatus = UPLOAD_CLOSE;


	/**
	 * 发送私信图片地址
	 */
	private String imagePath;

	public int getTempId() {
		return tempId;
	}

	public void setTempId(int tempId) {
		this.tempId = tempId;
	}

	/**
	 * 临时id
	 */
	private int tempId;

	/**
	 * Follow relation with the other side as the send answer gives it ("0" to "3"), and the row
	 * kind of a local follow card (1 asks to follow, 2 followed; 0 for an ordinary message).
	 */
	private String relation;
	private int local_type;

	/**
	 * 1 when the sender is an official account.
	 */
	private int is_sender_official;

	/**
	 * is_sender_official has a getter but no setter, so outside this class it is filled only by
	 * serialization or reflection; it reads 0 when never set.
	 */
	public int getIs_sender_official() {
		return is_sender_official;
	}

	public String getRelation() {
		return relation;
	}

	public void setRelation(String relation) {
		this.relation = relation;
	}

	public int getLocal_type() {
		return local_type;
	}

	public void setLocal_type(int local_type) {
		this.local_type = local_type;
	}

	public String getPmid() {
		return pmid;
	}

	public void setPmid(String pmid) {
		this.pmid = pmid;
	}

	public String getPlid() {
		return plid;
	}

	public void setPlid(String plid) {
		this.plid = plid;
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

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getDateline_dp() {
		return dateline_dp;
	}

	public void setDateline_dp(String dateline_dp) {
		this.dateline_dp = dateline_dp;
	}

	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	/**
	 * setUploadStatus stores any int without checking it against the UPLOAD_ values, so this
	 * getter may return other numbers.
	 */
	public int getUploadStatus() {
		return uploadStatus;
	}

	public void setUploadStatus(int uploadStatus) {
		this.uploadStatus = uploadStatus;
	}
}
