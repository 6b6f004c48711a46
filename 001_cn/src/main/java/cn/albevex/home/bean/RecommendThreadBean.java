package cn.albevex.home.bean;

import cn.albevex.bean.BaseSortBean;
import cn.albevex.exposure.bean.ReportEventBean;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A recommended thread of the home lists. The lists also wrap other rows in it (object_type and customObject of BaseSortBean).
 */
public class RecommendThreadBean extends BaseSortBean implements Serializable {

    public String atid;
    public String thread_source;
    public String sendtime;
    public ReportEventBean report_event;
    public boolean exposure;
    public String link;
    private String entrance;
    private String tid;
    private String fid;
    private String siteflag;
    private String subject;
    private String message;
    private String author;
    private String authorid;
    private String views;
    private String replies;
    private String digest;
    private String hot;
    private String pic1;
    private String pic2;
    private String pic3;
    private ArrayList<String> attachedimage;
    private String adtitle;
    private String addescription;
    private String adimg;
    private int isWhatAD;
    private String name;
    private String discount;
    private String price;
    private String forumname;

    public String getLink() {
        return link;
    }

    public String getEntrance() {
        return entrance;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getSiteflag() {
        return siteflag;
    }

    public void setSiteflag(String siteflag) {
        this.siteflag = siteflag;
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

    public String getAuthor() {
        return author;
    }

    public String getAuthorid() {
        return authorid;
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

    public String getDigest() {
        return digest;
    }

    public void setDigest(String digest) {
        this.digest = digest;
    }

    public void setHot(String hot) {
        this.hot = hot;
    }

    public String getPic1() {
        return pic1;
    }

    public String getPic2() {
        return pic2;
    }

    public String getPic3() {
        return pic3;
    }

    public ArrayList<String> getAttachedimage() {
        return attachedimage;
    }

    public void setAttachedimage(ArrayList<String> attachedimage) {
        this.attachedimage = attachedimage;
    }

    public String getAdtitle() {
        return adtitle;
    }

    public String getAddescription() {
        return addescription;
    }

    public String getAdimg() {
        return adimg;
    }

    public int getIsWhatAD() {
        return isWhatAD;
    }

    public String getName() {
        return name;
    }

    public String getDiscount() {
        return discount;
    }

    public String getPrice() {
        return price;
    }

    public String getForumname() {
        return forumname;
    }

    /**
     * The exposure event of a thread row, reported when the row has been seen.
     */
    public static ReportEventBean getReportEvent(RecommendThreadBean bean) {
        return bean.report_event;
    }
}
