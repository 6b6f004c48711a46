/*
 * Holds one topic's ids, author, subject, date, view and reply counts, site flag and avatar, all
 * as public strings.
 */
package cn.albevex.bean;

import java.io.Serializable;

public class TopicBean implements Serializable {

    /**
     * Fixed at 1L so Java serialization does not derive a new id when the class changes; changing
     * it makes earlier serialized objects fail to deserialize.
     */
    private static final long serialVersionUID = 1L;
    public String tid;
	public String author;
	public String authorid;
	public String subject;
	public String dateline;
	public String views;
	public String replies;
	public String fid;
    /**
     * siteflag is the one field without a getter, so it is read directly.
     */
    public String siteflag;
	public String avatar;

	public String getTid() { return tid; }
	public String getFid() { return fid; }
	public String getAuthor() { return author; }
	public String getAuthorid() { return authorid; }
	public String getSubject() { return subject; }
	public String getDateline() { return dateline; }
	public String getViews() { return views; }
	public String getReplies() { return replies; }
	public String getAvatar() { return avatar; }
}
