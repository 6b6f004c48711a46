package cn.albevex.bean;

import cn.albevex.post.bean.Gif_Info;
import cn.albevex.post.bean.PostWebImage;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One floor of a thread (the first post or a reply) as the thread detail API returns it. splitMessage cuts the message into the rows the detail list shows: text runs and [img] tags.
 */
public class PostsDetaiBean implements Serializable {

    public int is_article;
    public String service_id;
    public String article_id;
    public String city;
    public String original_url;
    public int show_original_url;
    public String atid;
    public int open_type;
    public List<PostWebImage> img_info;
    public boolean showHideMsg;
    public List<String> splitMessages;
    public ArrayList<String> splitImages;
    private String tid;
    private String pid;
    private String fid;
    private String fName;
    private String siteid;
    private String siteflag;
    private String posttableid;
    private String authorid;
    private String author;
    private String anonymous;
    private String subject;
    private String message;
    private String dateline;
    private String posttime;
    private String position;
    private String first;
    private String reppost;
    private String views;
    private String replies;
    private String attachment;
    private String status;
    private String thread_type;
    private String istopic;
    private String iscity;
    private String redirectionType;
    private int digest;
    private int show_topic_name;
    private int like_count;
    private int is_like;
    private int isWhatAD;
    private boolean report;
    private boolean auditingReply;
    private UserInfoBean userinfo;
    private QuoteReplyBean quote;
    private List<String> hide;
    private List<Gif_Info> gif_info;
    private int mode;
    private String adtitle;
    private String adicon;
    private String addescription;
    private String adimg;

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getfName() {
        return fName;
    }

    public void setfName(String fName) {
        this.fName = fName;
    }

    public String getSiteid() {
        return siteid;
    }

    public void setSiteid(String siteid) {
        this.siteid = siteid;
    }

    public String getSiteflag() {
        return siteflag;
    }

    public void setSiteflag(String siteflag) {
        this.siteflag = siteflag;
    }

    public String getPosttableid() {
        return posttableid;
    }

    public void setPosttableid(String posttableid) {
        this.posttableid = posttableid;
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

    public String getAnonymous() {
        return anonymous;
    }

    public void setAnonymous(String anonymous) {
        this.anonymous = anonymous;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getDateline() {
        return dateline;
    }

    public void setDateline(String dateline) {
        this.dateline = dateline;
    }

    public String getPosttime() {
        return posttime;
    }

    public void setPosttime(String posttime) {
        this.posttime = posttime;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getFirst() {
        return first;
    }

    public void setFirst(String first) {
        this.first = first;
    }

    public String getReppost() {
        return reppost;
    }

    public void setReppost(String reppost) {
        this.reppost = reppost;
    }

    public String getViews() {
        return views;
    }

    public void setViews(String views) {
        this.views = views;
    }

    public String getReplies() {
        return replies;
    }

    public void setReplies(String replies) {
        this.replies = replies;
    }

    public void setAttachment(String attachment) {
        this.attachment = attachment;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getThread_type() {
        return thread_type;
    }

    public void setThread_type(String thread_type) {
        this.thread_type = thread_type;
    }

    public String getIstopic() {
        return istopic;
    }

    public void setIstopic(String istopic) {
        this.istopic = istopic;
    }

    public String getIscity() {
        return iscity;
    }

    public void setIscity(String iscity) {
        this.iscity = iscity;
    }

    public void setRedirectionType(String redirectionType) {
        this.redirectionType = redirectionType;
    }

    public int getDigest() {
        return digest;
    }

    public void setDigest(int digest) {
        this.digest = digest;
    }

    public int getShow_topic_name() {
        return show_topic_name;
    }

    public void setShow_topic_name(int show_topic_name) {
        this.show_topic_name = show_topic_name;
    }

    public int getLike_count() {
        return like_count;
    }

    public void setLike_count(int like_count) {
        this.like_count = like_count;
    }

    public int getIs_like() {
        return is_like;
    }

    public void setIs_like(int is_like) {
        this.is_like = is_like;
    }

    public int getIsWhatAD() {
        return isWhatAD;
    }

    public void setIsWhatAD(int isWhatAD) {
        this.isWhatAD = isWhatAD;
    }

    public boolean isReport() {
        return report;
    }

    public void setReport(boolean report) {
        this.report = report;
    }

    public void setAuditingReply(boolean auditingReply) {
        this.auditingReply = auditingReply;
    }

    public UserInfoBean getUserinfo() {
        return userinfo;
    }

    public void setUserinfo(UserInfoBean userinfo) {
        this.userinfo = userinfo;
    }

    public QuoteReplyBean getQuote() {
        return quote;
    }

    public List<String> getHide() {
        return hide;
    }

    public List<Gif_Info> getGif_info() {
        return gif_info;
    }

    public int getMode() {
        return mode;
    }

    public String getAdtitle() {
        return adtitle;
    }

    public String getAdicon() {
        return adicon;
    }

    public String getAddescription() {
        return addescription;
    }

    public String getAdimg() {
        return adimg;
    }

    private static final Pattern IMG_TAG = Pattern.compile("\\[img\\]([^\\[\\]]+?)\\[/img\\]");

    public boolean isAuditingReply() {
        return auditingReply;
    }

    /**
     * Fills splitMessages with the text runs and [img] tags of the message, in order (at least one
     * entry, so a floor always has a row), and splitImages with the tags alone.
     */
    public void splitMessage() {
        splitMessages = new ArrayList<String>();
        splitImages = new ArrayList<String>();
        String text = message == null ? "" : message.replace("\\n", "");
        Matcher m = IMG_TAG.matcher(text);
        int start = 0;
        while (m.find()) {
            if (m.start() > start && text.substring(start, m.start()).trim().length() > 0) {
                splitMessages.add(text.substring(start, m.start()));
            }
            splitMessages.add(m.group());
            splitImages.add(m.group());
            start = m.end();
        }
        if (start < text.length() || splitMessages.isEmpty()) {
            splitMessages.add(text.substring(start));
        }
    }

    /**
     * Number of list rows of this floor.
     */
    public int getSplitSize() {
        if (splitMessages == null) {
            splitMessage();
        }
        return splitMessages.size();
    }
}
