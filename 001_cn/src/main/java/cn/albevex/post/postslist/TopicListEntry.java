/*
 * Serializable bundle of one forum or topic's identifiers, display fields and flags, handed to
 * TopicListActivity through the "topicList_entry" intent extra. TopicListActivity.start reads
 * siteflag, istopic and iscity to pick a screen and writes one of the STRATEGY_MODE constants into
 * model. The activity then copies fields from it into search and post-editor intents and passes it
 * to each tab's fragment. Yes/no flags are held as strings, with "1" taken as yes.
 */
package cn.albevex.post.postslist;

import java.io.Serializable;

/**
 * 话题列表 Entry
 */
public class TopicListEntry implements Serializable {
    /**
     * Values for model. TopicListActivity.openPostEditor opens the circle editor for TOPIC and MMQ
     * and the tlq editor for anything else, so TLQ is also what an unset model gets.
     */
    public static final String STRATEGY_MODE_MMQ = "strategy_mode_mmq";
    public static final String STRATEGY_MODE_TOPIC = "strategy_mode_topic";
    public static final String STRATEGY_MODE_TLQ = "strategy_mode_tlq";

    /**
     * model starts empty until setModel is called; istopic, iscity and the three ad fields start
     * null, which start treats as not "1" for istopic, while a null iscity on a site other than
     * mmq or tlq still leads to the same-city screen.
     */
    private String model = "", istopic, iscity, adFid, adStreamMark, adBannerMark;
    private String type = "1";
    private String top = "0";
    private String digest = "0";
    private String fid = "";
    private String tid = "";
    private String fidName = "";
    /**
     * A null siteflag is handled like "mmq" by TopicListActivity.start and openSearch.
     */
    private String siteflag = "";//站点标识，如 mmq、tlq
    private int tagid = -1;
    private String daystr = "";
    private String imgUrl = "";
    private String cityname = "";
    private boolean isFromAll = false;
    private String titleName = "";
    private String applink = "";
    private boolean isFromSearch = false;

    public String getFidName() {
        return fidName;
    }

    public void setIscity(String iscity) {
        this.iscity = iscity;
    }

    public String getIstopic() {
        return istopic;
    }

    public void setIstopic(String istopic) {
        this.istopic = istopic;
    }

    public boolean isFromSearch() {
        return isFromSearch;
    }

    public void setFromSearch(boolean fromSearch) {
        isFromSearch = fromSearch;
    }

    /**
     * Leaves model empty and every field not passed at its default; site may be null.
     */
    public TopicListEntry(String fid, String fidName, String site, String istopic, String iscity) {
        this.fid = fid;
        this.fidName = fidName;
        this.siteflag = site;
        this.istopic = istopic;
        this.iscity = iscity;
    }

    public boolean isFromAll() {
        return isFromAll;
    }

    public void setFromAll(boolean fromAll) {
        isFromAll = fromAll;
    }

    public String getApplink() {
        return applink;
    }

    public void setApplink(String applink) {
        this.applink = applink;
    }

    public String getCityname() {
        return cityname;
    }

    public void setCityname(String cityname) {
        this.cityname = cityname;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getDaystr() {
        return daystr;
    }

    public void setDaystr(String daystr) {
        this.daystr = daystr;
    }

    public String getAdBannerMark() {
        return adBannerMark;
    }

    public void setAdBannerMark(String adBannerMark) {
        this.adBannerMark = adBannerMark;
    }

    public String getAdStreamMark() {
        return adStreamMark;
    }

    public void setAdStreamMark(String adStreamMark) {
        this.adStreamMark = adStreamMark;
    }

    public String getAdFid() {
        return adFid;
    }

    public void setAdFid(String adFid) {
        this.adFid = adFid;
    }

    public String getIscity() {
        return iscity;
    }

    /**
     * Read by openPostEditor, where an empty model (start never called) falls into the tlq branch.
     */
    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTop() {
        return top;
    }

    public void setTop(String top) {
        this.top = top;
    }

    public String getDigest() {
        return digest;
    }

    public void setDigest(String digest) {
        this.digest = digest;
    }

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getSiteflag() {
        return siteflag;
    }

    public void setSiteflag(String siteflag) {
        this.siteflag = siteflag;
    }

    public int getTagid() {
        return tagid;
    }

    public void setTagid(int tagid) {
        this.tagid = tagid;
    }

    public String getTitleName() {
        return titleName;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    public void setFidName(String fidName) {
        this.fidName = fidName;
    }
}
