/*
 * Serializable set of options for one posts list screen: template mode, circle, tag and city ids,
 * ad slot positions, paging and refresh flags, and display texts. Callers fill it through setters
 * and pass it to presenters and callbacks, which read it and update some fields; for example, a
 * tag pick sets tagid and refresh. getPostsListStrategy turns a mode number into the presenter for
 * the screen. String fields with an initializer start non-null, while imgUrl, applink, tagid,
 * cityid, flag, hash and the other uninitialized ones start as null.
 */
package cn.albevex.post.postslist;

import cn.albevex.activity.PostsListActivity;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape; adding or changing
 * fields changes it and breaks reading earlier serialized copies.
 */
public class PostsListEntry implements Serializable {

    /** 模板类型：妈妈圈 */
    public static final int MODE_MMQ_CIRCLE = 0;
    /** 模板类型：同龄 */
    public static final int MODE_SAME_AGE = 1;

    /**
     * Defaults to MODE_MMQ_CIRCLE (0). getPostsListStrategy takes its own model argument and does
     * not read this field.
     */
    private int model = MODE_MMQ_CIRCLE;     //模板类型（0:妈妈圈 1:同龄）
    /**
     * type, top and digest are text with defaults "1", "0" and "0", so compare them as strings,
     * not numbers.
     */
    private String type = "1";
    private String top = "0";
    private String digest = "0";
    private String fid = "";
    private String uid = "";
    private String tid = "";
    private String fidName = "";
    private String imgUrl;
    private String site = "";
    private String isMyGroup = "";
    /**
     * The two ad slot positions default to "list_top" and "list_bottom" and are sent as text.
     */
    private String position1 = "list_top";
    private String position2 = "list_bottom";
    private String applink;

    private String bb_birthday;
    private String hash;
    /**
     * The entry's own page counter starts at 1 and is separate from the strategy's pageNow. The
     * tag listeners reset the strategy's pageNow but not this one.
     */
    private int pageNow = 1;
    private boolean isRefresh;
    private String flag;
    private String tagid;
    private String cityid;
    private boolean isFromAll;
    private String titleName;
    private int checkType;
    private String bb_type = "";
    private String daystr;
    private boolean isShowbbView;
    /**
     * Package-private rather than private, so classes in this package can set it directly as well
     * as through setChange.
     */
    boolean isChange = false;
    private String dateline ="";


    /**
     * With no argument, model stays MODE_MMQ_CIRCLE.
     */
    public PostsListEntry() {
    }

    /**
     * Any int is stored; it is not checked against the two mode constants here.
     */
    public PostsListEntry(int model)
    {
        this.model = model;
    }

    public boolean isRefresh() {
        return isRefresh;
    }

    /**
     * The tag listeners set this to true before reloading the list for a new tag.
     */
    public void setRefresh(boolean isRefresh) {
        this.isRefresh = isRefresh;
    }

    public String getApplink() {
        return applink;
    }

    public void setApplink(String applink) {
        this.applink = applink;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getTitleName() {
        return titleName;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    public String getHash() {
        return hash;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public int getPageNow() {
        return pageNow;
    }

    public void setPageNow(int pageNow) {
        this.pageNow = pageNow;
    }

    public int getCheckType() {
        return checkType;
    }

    public void setCheckType(int checkType) {
        this.checkType = checkType;
    }

    public String getBb_birthday() {
        return bb_birthday;
    }

    public void setBb_birthday(String bb_birthday) {
        this.bb_birthday = bb_birthday;
    }

    /**
     * AdClickListener sends this uid with each ad view report.
     */
    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getTagid() {
        return tagid;
    }

    /**
     * Set from the picked EssenceBean by both tag listeners; null until a tag is picked or set.
     */
    public void setTagid(String tagid) {
        this.tagid = tagid;
    }

    public String getCityid() {
        return cityid;
    }

    public void setCityid(String cityid) {
        this.cityid = cityid;
    }

    public boolean isFromAll() {
        return isFromAll;
    }

    public void setFromAll(boolean isFromAll) {
        this.isFromAll = isFromAll;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public int getModel() {
        return model;
    }

    public void setModel(int model) {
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

    public String getFidName() {
        return fidName;
    }

    public void setFidName(String fidName) {
        this.fidName = fidName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getSite() {
        return site;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public String getIsMyGroup() {
        return isMyGroup;
    }

    public void setIsMyGroup(String isMyGroup) {
        this.isMyGroup = isMyGroup;
    }

    public String getPosition1() {
        return position1;
    }

    public void setPosition1(String position1) {
        this.position1 = position1;
    }

    public String getPosition2() {
        return position2;
    }

    public void setPosition2(String position2) {
        this.position2 = position2;
    }

    public boolean isChange() {
        return isChange;
    }

    public void setChange(boolean isChange) {
        this.isChange = isChange;
    }

    public String getBb_type() {
        return bb_type;
    }

    public void setBb_type(String bb_type) {
        this.bb_type = bb_type;
    }

    public String getDaystr() {
        return daystr;
    }

    public void setDaystr(String daystr) {
        this.daystr = daystr;
    }

    public String getDateline() {
        return dateline;
    }

    public void setDateline(String dateline) {
        this.dateline = dateline;
    }

    public boolean isShowbbView() {
        return isShowbbView;
    }

    /**
     * The parameter name differs from the field; the value is stored in isShowbbView.
     */
    public void setShowbbView(boolean showbbView) {
        isShowbbView = showbbView;
    }

    /**
     * 根据模板类型获取对应的策略处理器
     */
    public PostsListStrategy getPostsListStrategy(int model, PostsListActivity activity) {
        // Switches on the argument: 0 returns a new PostsListPresenter, and 1 returns a new
        // PostsListPresenter2. For example, getPostsListStrategy(1, activity) yields a
        // PostsListPresenter2, and each call builds a new instance.
        switch (model) {
            case MODE_MMQ_CIRCLE:
                return new PostsListPresenter<>(activity);
            case MODE_SAME_AGE:
                return new PostsListPresenter2<>(activity);
        }
        // Any other mode falls through to null, so callers must handle a null strategy.
        return null;
    }
}
