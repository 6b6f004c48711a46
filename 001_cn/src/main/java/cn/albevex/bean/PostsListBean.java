package cn.albevex.bean;

import android.content.Context;
import cn.albevex.exposure.bean.ReportEventBean;
import cn.albevex.module.city.bean.LocalInfoDetailEntry;
import cn.albevex.module.city.bean.LocalInfoEntryFactory;
import java.io.Serializable;
import java.util.List;

/**
 * One thread of a forum's thread list (PostsListResponse.data), also the base of the ad rows mixed into it.
 */
public class PostsListBean extends BaseSortBean implements LocalInfoEntryFactory, Serializable {

    public String siteflag;
    public String keyword;
    public String type;
    public String content;
    public String label;
    public String ishelp;
    public String hot;
    public String dateline;
    public ReportEventBean report_event;
    public int hasimage;
    public String atid;
    public String original_url;
    public String service_id;
    public String article_id;
    public int open_type;
    private String tid;
    private String fid;
    private String subject;
    private String message;
    private String author;
    private String authorid;
    private String bb_birthday;
    private String lastpost;
    private String views;
    private String replies;
    private String heats;
    private String digest;
    private String displayorder;
    private String thread_type;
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

    public String getSubject() {
        return subject;
    }

    public String getMessage() {
        return message;
    }

    public String getAuthor() {
        return author;
    }

    public String getAuthorid() {
        return authorid;
    }

    public String getBb_birthday() {
        return bb_birthday;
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

    public String getHeats() {
        return heats;
    }

    public String getDigest() {
        return digest;
    }

    public String getDisplayorder() {
        return displayorder;
    }

    public String getThread_type() {
        return thread_type;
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

    /**
     * A "localnews" row opens the local-info detail page by its id.
     */
    @Override
    public LocalInfoDetailEntry createEntryBean(Context context) {
        return new LocalInfoDetailEntry(tid, siteflag, subject);
    }

    public String getDateline() {
        return dateline;
    }
}
