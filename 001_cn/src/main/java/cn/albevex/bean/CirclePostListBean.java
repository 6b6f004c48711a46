package cn.albevex.bean;

import cn.albevex.exposure.bean.ReportEventBean;
import cn.albevex.module.city.bean.SameCityBaseBean;
import java.io.Serializable;
import java.util.List;

/**
 * One thread of a circle's thread list (also the base of the ad rows mixed into that list).
 */
public class CirclePostListBean extends SameCityBaseBean implements Serializable {

    public String keyword;
    public String hot;
    public ReportEventBean report_event;
    public int hasimage;
    public String atid;
    public String original_url;
    public String service_id;
    public String article_id;
    public int open_type;
    private String tid;
    private String fid;
    private String sfid;
    private String siteflag;
    private String subject;
    private String message;
    private String content;
    private String author;
    private String authorid;
    private String authorbbinfo;
    public String dateline;
    private String lastpost;
    private String views;
    private String replies;
    private String digest;
    private String ishelp;
    private String displayorder;
    private String thread_type;
    private String category;
    private String attachment;
    private String pic;
    private String group_pic;
    private List<String> attachedimages;
    private int isWhatAD;
    private String adtitle;
    private String addescription;
    private String adicon;
    private String adimg;
    private List<String> adimgs;
    private List<String> adprices;

    public String getTid() {
        return tid;
    }

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getSfid() {
        return sfid;
    }

    public String getSiteflag() {
        return siteflag;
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

    public String getContent() {
        return content;
    }

    public String getAuthor() {
        return author;
    }

    public String getAuthorid() {
        return authorid;
    }

    public String getAuthorbbinfo() {
        return authorbbinfo;
    }

    public String getDateline() {
        return dateline;
    }

    public String getLastpost() {
        return lastpost;
    }

    public String getViews() {
        return views;
    }

    public String getReplies() {
        return replies;
    }

    public String getDigest() {
        return digest;
    }

    public String getIshelp() {
        return ishelp;
    }

    public String getDisplayorder() {
        return displayorder;
    }

    public void setDisplayorder(String displayorder) {
        this.displayorder = displayorder;
    }

    public String getThread_type() {
        return thread_type;
    }

    public String getCategory() {
        return category;
    }

    public String getAttachment() {
        return attachment;
    }

    public String getPic() {
        return pic;
    }

    public String getGroup_pic() {
        return group_pic;
    }

    public List<String> getAttachedimages() {
        return attachedimages;
    }

    public int getIsWhatAD() {
        return isWhatAD;
    }

    public void setIsWhatAD(int isWhatAD) {
        this.isWhatAD = isWhatAD;
    }

    public String getAdtitle() {
        return adtitle;
    }

    public String getAddescription() {
        return addescription;
    }

    public String getAdicon() {
        return adicon;
    }

    public String getAdimg() {
        return adimg;
    }

    public List<String> getAdimgs() {
        return adimgs;
    }

    public List<String> getAdprices() {
        return adprices;
    }
}
