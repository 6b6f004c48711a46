package cn.albevex.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * Table praise, one pending like or unlike per feed (feed_id is the id) until PraiseUtilsService
 * has sent it. type "1" likes and "2" cancels.
 */
@SuppressWarnings("serial")
@DatabaseTable(tableName = "praise")
public class PraiseUtilsBean implements Serializable {
	@DatabaseField(id = true)
	private String feed_id;
	@DatabaseField
	private String uid;
	@DatabaseField
	private String uname;
	@DatabaseField
	private String type;

	public PraiseUtilsBean() {
	}

	public String getFeed_id() {
		return feed_id;
	}

	public void setFeed_id(String feed_id) {
		this.feed_id = feed_id;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getUname() {
		return uname;
	}

	public void setUname(String uname) {
		this.uname = uname;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
