/*
 * Holds the identifiers and display state for one post detail screen and chooses the strategy that
 * loads it. The constructors keep mode and site in step: building from a mode fills in the site
 * for the mmq and age modes, and building from a site string derives the mode. Most post and
 * thread values are public fields that also have getters and setters, so callers may use either
 * route. getStrategy reads the mode at call time and returns a fresh strategy bound to the
 * activity and this entry.
 */
package cn.albevex.post.detail;

import cn.albevex.post.detail.strategy.AgeDetailStrategy;
import cn.albevex.post.detail.strategy.CityDetailStrategy;
import cn.albevex.post.detail.strategy.MmqDetailStrategy;

import java.io.Serializable;

public class DetailEntry implements Serializable {
    /**
     * Only modes 0, 1 and 2 have a strategy. MODE_VOTE_DETAILS is accepted by setMode and the int
     * constructor, but getStrategy throws for it.
     */
    public static final int MODE_MMQ_DETAILS = 0;
    public static final int MODE_CITY_DETAILS = 1;
    public static final int MODE_AGE_DETAILS = 2;
    public static final int MODE_VOTE_DETAILS = 3;
    //通用
    public DetailEntry() {
    }
    /**
     * These fields are public and also wrapped by accessors; writes through either path change the
     * same field.
     */
    public String fid;
    public String tid;
    public String title;
    public String type;
    public String position;
    public String fromhl;
    public String fname;
    public String previousFid;
    //post
    public String dateline;
    public String views;
    public String replies;
    public String  pid;
    public boolean impeach;
    public String site;//来源标示
    public String author;//作者
    public String authorid;//作者id
    public String author_pid;//作者楼层id
    public String isRemind;
    /**
     * Starts false and has no accessor, so it can only be set by direct field access.
     */
    public boolean hasPic = false;

    public int ishelp;

    /**
     * Modes 1 and 3 leave site null because setSiteByMode only handles the mmq and age modes; for
     * example, new DetailEntry(MODE_CITY_DETAILS).getSite() is null.
     */
    public DetailEntry(int mode) {
        super();
        this.mode = mode;
        setSiteByMode(mode);
    }

    /**
     * Any site other than "mmq" or "tlq", including null, falls to MODE_CITY_DETAILS. So new
     * DetailEntry("xyz") gets the city strategy while keeping "xyz" as its site. Comparing from
     * the literal keeps a null site from throwing.
     */
    public DetailEntry(String site) {
        super();
        if ("mmq".equals(site)) {
            mode = MODE_MMQ_DETAILS;
        } else if ("tlq".equals(site)) {
            mode = MODE_AGE_DETAILS;
        } else {
            mode = MODE_CITY_DETAILS;
        }
        setSite(site);
    }

    /**
     * This protected field and the protected ones below are reachable by subclasses and
     * same-package classes in addition to their accessors.
     */
    protected String sendline;
    protected String only_pic;
    private String link;
    private String result;
    private String pic;

    private String closed;

    private String share_content;
    //邀请回答
    private String siteid;
    private String nmnid;
    private boolean isFromSameCity = false;
    /**
     * When the no-argument constructor is used, this stays 0, which equals MODE_MMQ_DETAILS, while
     * site remains null.
     */
    private int mode;
    //活动
    private String owner;
    private String order;

    //返优
    private String credit;

    protected String applink;
    //帖子类别
    protected String thread_type;
    //当前板块
    protected String currentFid;

    protected String page;
    protected String louzhu_authorid;

    public String getLouzhu_authorid() {
        return louzhu_authorid;
    }

    public void setLouzhu_authorid(String louzhu_authorid) {
        this.louzhu_authorid = louzhu_authorid;
    }

    public String getCurrentFid() {
        return currentFid;
    }

    public void setCurrentFid(String currentFid) {
        this.currentFid = currentFid;
    }

    public String getThread_type() {
        return thread_type;
    }

    public void setThread_type(String thread_type) {
        this.thread_type = thread_type;
    }

    public String getApplink() {
        return applink;
    }

    public void setApplink(String applink) {
        this.applink = applink;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getSiteid() {
        return siteid;
    }

    public void setSiteid(String siteid) {
        this.siteid = siteid;
    }

    public String getNmnid() {
        return nmnid;
    }

    public void setNmnid(String nmnid) {
        this.nmnid = nmnid;
    }

    public String getShare_content() {
        return share_content;
    }

    public void setShare_content(String share_content) {
        this.share_content = share_content;
    }

    public String getClosed() {
        return closed;
    }

    public void setClosed(String closed) {
        this.closed = closed;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }


    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getOnly_pic() {
        return only_pic;
    }

    public void setOnly_pic(String only_pic) {
        this.only_pic = only_pic;
    }


    public String getSendline() {
        return sendline;
    }

    public void setSendline(String sendline) {
        this.sendline = sendline;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public String getCredit() {
        return credit;
    }

    public void setCredit(String credit) {
        this.credit = credit;
    }


    public boolean isFromSameCity() {
        return isFromSameCity;
    }

    public void setIsFromSameCity(boolean isFromSameCity) {
        this.isFromSameCity = isFromSameCity;
    }


    public int getMode() {
        return mode;
    }


    public void setMode(int mode) {
        this.mode = mode;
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


    public String getTitle() {
        return title;
    }


    public void setTitle(String title) {
        this.title = title;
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

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getPreviousFid() {
        return previousFid;
    }

    public void setPreviousFid(String previousFid) {
        this.previousFid = previousFid;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getIsRemind() {
        return isRemind;
    }

    public void setIsRemind(String isRemind) {
        this.isRemind = isRemind;
    }


    public String getFromhl() {
        return fromhl;
    }


    public void setFromhl(String fromhl) {
        this.fromhl = fromhl;
    }


    public String getFname() {
        return fname;
    }


    public void setFname(String fname) {
        this.fname = fname;
    }


    public String getSite() {
        return site;
    }


    public void setSite(String site) {
        this.site = site;
    }


    public String getAuthorid() {
        return authorid;
    }


    public void setAuthorid(String authorid) {
        this.authorid = authorid;
    }

    public String getType() {
        return type;
    }


    public void setType(String type) {
        this.type = type;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getDateline() {
        return dateline;
    }

    public void setDateline(String dateline) {
        this.dateline = dateline;
    }

    public String getAuthor_pid() {
        return author_pid;
    }

    public void setAuthor_pid(String author_pid) {
        this.author_pid = author_pid;
    }

    public boolean isImpeach() {
        return impeach;
    }

    public void setImpeach(boolean impeach) {
        this.impeach = impeach;
    }

    /**
     * Sets site only for the two modes that have a fixed site; for other modes it leaves the
     * current site untouched rather than clearing it. It does not change mode, so calling it with
     * a value different from getMode() lets mode and site disagree.
     */
    public void setSiteByMode(int mode) {
        switch (mode) {
            case MODE_MMQ_DETAILS:
                setSite("mmq");
                break;
            case MODE_AGE_DETAILS:
                setSite("tlq");
                break;
        }
    }

    /**
     * Each call builds a new strategy instance. Site is not consulted, so an entry whose site was
     * changed after construction still gets the strategy of its mode. MODE_VOTE_DETAILS and any
     * unknown value throw IllegalArgumentException.
     */
    public DetailStrategy getStrategy(DetailActivity activity) {
        switch (getMode()) {
            case MODE_CITY_DETAILS:
                return new CityDetailStrategy(activity, this);
            case MODE_AGE_DETAILS:
                return new AgeDetailStrategy(activity, this);
            case MODE_MMQ_DETAILS:
                return new MmqDetailStrategy(activity, this);
            default:
                throw new IllegalArgumentException();
        }

    }

}
