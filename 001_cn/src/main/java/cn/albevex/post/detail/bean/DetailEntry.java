/*
 * Describes one thread to be opened in a detail screen: its ids, title, author, counts, site flag
 * and a detail mode. The mode and the site flag are kept in step through getModeBySiteFlag and
 * setSiteByMode, and getMode fills an unknown mode from the site on first read and then keeps it.
 * The static copyFrom overloads build an entry from various list beans. Each picks the constructor
 * that fixes the mode, copies the shared fields and, for most of them, derives hasPic from an
 * image list or count.
 */
package cn.albevex.post.detail.bean;

import cn.albevex.bean.CirclePostListBean;
import cn.albevex.bean.GoldCoinDataBean;
import cn.albevex.bean.HomeAttentionListBean;
import cn.albevex.bean.MyCollectListBean;
import cn.albevex.bean.PostsListBean;
import cn.albevex.bean.PublishPostsBean;
import cn.albevex.bean.RemindListBean;
import cn.albevex.home.bean.ArticleBean;
import cn.albevex.home.bean.RecommendThreadBean;
import cn.albevex.module.friends.bean.FriendDynamic;
import cn.albevex.util.StringUtil;

import java.io.Serializable;

public class DetailEntry implements Serializable {
    /**
     * MODE_UNKNOWN_DETAILS (0) marks a mode not yet resolved, which getMode takes as the signal to
     * derive one from site.
     */
    public static final int MODE_UNKNOWN_DETAILS = 0;
    public static final int MODE_MMQ_DETAILS = 1;
    public static final int MODE_CITY_DETAILS = 2;
    public static final int MODE_AGE_DETAILS = 3;
    /**
     * getModeBySiteFlag never returns this value, so an entry only gets it from the int
     * constructor or setMode.
     */
    public static final int MODE_VOTE_DETAILS = 4;
    public String tid;
    public String title;
    public String authorid;
    public String site;
    private String cityID;
    public int displayorder;
    protected String currentFid;
    public String previousFid;
    public String fid;
    public String dateline;
    public String views;
    public String replies;
    private String siteid;
    public String fname;
    protected String owner;
    protected String page;
    public String position;
    public int is_article;
    protected String posttableid;
    protected String only_pic;
    public String author;
    private String pic;
    public String type;
    public String isRemind;
    private String nmnid;
    public int ishelp;
    /**
     * Its type is Serializable, so this field does not stop the entry from being serialized.
     */
    private AuditMsgBean auditMsg;
    public String pid;
    protected String order;
    public String fromhl;
    public String author_pid;
    protected String replyIdList;
    protected String sendline;
    protected String thread_type;
    private String link;
    private String result;
    private String share_content;
    private String closed;
    protected String applink;
    private GoldCoinDataBean goldCoinDataBean;
    public boolean hasPic;//帖子是否带图片
    public boolean showLike;//是否需要显示点赞按钮
    public String anonymous;
    public boolean impeach;
    /**
     * False unless setIsFromSameCity is called; no constructor or copyFrom overload here sets it.
     */
    private boolean isFromSameCity = false;
    /**
     * Starts unknown for the no-argument constructor and is filled in on the first getMode call.
     */
    private int mode = MODE_UNKNOWN_DETAILS;

    public String getApplink() {
        return this.applink;
    }

    public AuditMsgBean getAuditMsg() {
        return this.auditMsg;
    }

    public String getAuthor() {
        return this.author;
    }

    public String getAuthor_pid() {
        return this.author_pid;
    }

    public String getAuthorid() {
        return this.authorid;
    }

    public String getCityID() {
        return this.cityID;
    }

    public String getClosed() {
        return this.closed;
    }

    public String getCurrentFid() {
        return this.currentFid;
    }

    public String getDateline() {
        return this.dateline;
    }

    public String getFid() {
        return this.fid;
    }

    public String getFname() {
        return this.fname;
    }

    public String getFromhl() {
        return this.fromhl;
    }

    public GoldCoinDataBean getGoldCoinDataBean() {
        return this.goldCoinDataBean;
    }

    public String getIsRemind() {
        return this.isRemind;
    }

    public String getLink() {
        return this.link;
    }

    /**
     * Resolves the mode from site only while it is still unknown, then keeps it. Example: with
     * site "tlq" the first call stores 3, and a later setSite("mmq") leaves it at 3 because the
     * field is no longer 0. With an empty site the result stays 0 and is worked out again on every
     * call.
     */
    public int getMode() {
        if (this.mode == MODE_UNKNOWN_DETAILS) {
            this.mode = getModeBySiteFlag(getSite());
        }
        return this.mode;
    }

    /**
     * Maps a site flag to a mode: null or empty gives 0, "mmq" gives 1, "tlq" gives 3, and every
     * other non-empty flag gives MODE_CITY_DETAILS (2).
     */
    public int getModeBySiteFlag(String siteFlag) {
        if (StringUtil.isEmpty(siteFlag)) {
            return MODE_UNKNOWN_DETAILS;
        }
        if ("mmq".equals(siteFlag)) {
            return MODE_MMQ_DETAILS;
        }
        if ("tlq".equals(siteFlag)) {
            return MODE_AGE_DETAILS;
        }
        return MODE_CITY_DETAILS;
    }

    public String getNmnid() {
        return this.nmnid;
    }

    public String getOnly_pic() {
        return this.only_pic;
    }

    public String getOrder() {
        return this.order;
    }

    public String getOwner() {
        return this.owner;
    }

    public String getPage() {
        return this.page;
    }

    public String getPic() {
        return this.pic;
    }

    public String getPid() {
        return this.pid;
    }

    public String getPosition() {
        return this.position;
    }

    public String getPosttableid() {
        return this.posttableid;
    }

    public String getPreviousFid() {
        return this.previousFid;
    }

    public String getReplies() {
        return this.replies;
    }

    public String getReplyIdList() {
        return this.replyIdList;
    }

    public String getResult() {
        return this.result;
    }

    public String getSendline() {
        return this.sendline;
    }

    public String getShare_content() {
        return this.share_content;
    }

    public String getSite() {
        return this.site;
    }

    public String getSiteid() {
        return this.siteid;
    }

    public String getThread_type() {
        return this.thread_type;
    }

    public String getTid() {
        return this.tid;
    }

    public String getTitle() {
        return this.title;
    }

    public String getType() {
        return this.type;
    }

    public String getViews() {
        return this.views;
    }

    public boolean isFromSameCity() {
        return this.isFromSameCity;
    }

    public boolean isImpeach() {
        return this.impeach;
    }

    public void setApplink(String applink) {
        this.applink = applink;
    }

    public void setAuditMsg(AuditMsgBean auditMsg) {
        this.auditMsg = auditMsg;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setAuthor_pid(String author_pid) {
        this.author_pid = author_pid;
    }

    public void setAuthorid(String authorid) {
        this.authorid = authorid;
    }

    public void setCityID(String cityID) {
        this.cityID = cityID;
    }

    public void setClosed(String closed) {
        this.closed = closed;
    }

    public void setCurrentFid(String currentFid) {
        this.currentFid = currentFid;
    }

    public void setDateline(String dateline) {
        this.dateline = dateline;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public void setFname(String fname) {
        this.fname = fname;
    }

    public void setFromhl(String fromhl) {
        this.fromhl = fromhl;
    }

    public void setGoldCoinDataBean(GoldCoinDataBean goldCoinDataBean) {
        this.goldCoinDataBean = goldCoinDataBean;
    }

    public void setImpeach(boolean impeach) {
        this.impeach = impeach;
    }

    public void setIsFromSameCity(boolean isFromSameCity) {
        this.isFromSameCity = isFromSameCity;
    }

    public void setIsRemind(String isRemind) {
        this.isRemind = isRemind;
    }

    public void setLink(String link) {
        this.link = link;
    }

    /**
     * Overrides the stored mode directly; site is left unchanged, so the two can disagree
     * afterwards.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setNmnid(String nmnid) {
        this.nmnid = nmnid;
    }

    public void setOnly_pic(String only_pic) {
        this.only_pic = only_pic;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setPosttableid(String posttableid) {
        this.posttableid = posttableid;
    }

    public void setPreviousFid(String previousFid) {
        this.previousFid = previousFid;
    }

    public void setReplies(String replies) {
        this.replies = replies;
    }

    public void setReplyIdList(String replyIdList) {
        this.replyIdList = replyIdList;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setSendline(String sendline) {
        this.sendline = sendline;
    }

    public void setShare_content(String share_content) {
        this.share_content = share_content;
    }

    public void setSite(String site) {
        this.site = site;
    }

    /**
     * Only modes 1 and 3 have a site flag. Any other mode, city and vote included, leaves site as
     * it was, which is null in a fresh entry.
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

    public void setSiteid(String siteid) {
        this.siteid = siteid;
    }

    public void setThread_type(String thread_type) {
        this.thread_type = thread_type;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setViews(String views) {
        this.views = views;
    }

    /**
     * Leaves mode at MODE_UNKNOWN_DETAILS and site null, so getMode returns 0 until a site is set.
     */
    public DetailEntry() {
    }

    /**
     * Sets mode and site from the same flag, so getMode has nothing to resolve later unless the
     * flag is empty.
     */
    public DetailEntry(String site) {
        this.mode = getModeBySiteFlag(site);
        setSite(site);
    }

    /**
     * Fixes the mode and writes a site only when setSiteByMode has one for it.
     */
    public DetailEntry(int mode){
        this.mode = mode;
        setSiteByMode(mode);
    }

    /**
     * Copies a collected thread. The mode comes from its site flag, and hasPic stays false because
     * no image data is read.
     */
    public static DetailEntry copyFrom(MyCollectListBean e) {
        DetailEntry entry = new DetailEntry(e.getSiteflag());
        entry.setFid(e.getFid());
        entry.setTid(e.getTid());
        // Writes the same flag the constructor already stored, so mode and site agree.
        entry.setSite(e.getSiteflag());
        entry.setTitle(e.getSubject());
        entry.setReplies(e.getReplies());
        entry.setViews(e.getViews());
        entry.setAuthor(e.getAuthor());
        entry.setAuthorid(e.getAuthorid());
        return entry;
    }

    /**
     * Always starts as an mmq-mode entry; the site copied afterwards does not change the mode,
     * because the mode is already non-zero. hasPic is true when attachedimages has at least one
     * element and false for null or empty.
     */
    public static DetailEntry copyFrom(PublishPostsBean e) {
        DetailEntry entry = new DetailEntry(MODE_MMQ_DETAILS);
        entry.hasPic = !(e.attachedimages == null || e.attachedimages.size() <= 0);
        entry.setFid(e.getFid());
        entry.setTid(e.getTid());
        entry.setSite(e.getSiteflag());
        entry.setTitle(e.getSubject());
        entry.setReplies(e.getReplies());
        entry.setViews(e.getViews());
        entry.setAuthor(e.getAuthor());
        entry.setAuthorid(e.getAuthorid());
        return entry;
    }

    /**
     * Takes the thread id from atid, the title from the dynamic's content and the author id from
     * author_id; hasPic follows the attachment list.
     */
    public static DetailEntry copyFrom(FriendDynamic dynamic) {
        DetailEntry entry = new DetailEntry(dynamic.getSiteflag());
        entry.hasPic = !(dynamic.getAttachment() == null || dynamic.getAttachment().size() <= 0);
        entry.setFid(dynamic.getFid());
        entry.setTid(dynamic.getAtid());
        entry.setSite(dynamic.getSiteflag());
        entry.setTitle(dynamic.getContent());
        entry.setReplies(dynamic.getReplies());
        entry.setViews(dynamic.getViews());
        entry.setAuthor(dynamic.getAuthor());
        entry.setAuthorid(dynamic.getAuthor_id());
        return entry;
    }

    /**
     * Uses atid as the thread id and the images list for hasPic.
     */
    public static DetailEntry copyFrom(ArticleBean e) {
        DetailEntry entry = new DetailEntry(e.getSiteflag());
        entry.hasPic = !(e.getImages() == null || e.getImages().size() <= 0);
        entry.setFid(e.getFid());
        entry.setTid(e.atid);
        entry.setSite(e.getSiteflag());
        entry.setTitle(e.getSubject());
        entry.setReplies(e.getReplies());
        entry.setViews(e.getViews());
        entry.setAuthor(e.getAuthor());
        entry.setAuthorid(e.getAuthorid());
        return entry;
    }

    /**
     * hasPic is true for any positive hasimage count; for example 2 gives true and 0 gives false.
     */
    public static DetailEntry copyFrom(CirclePostListBean e) {
        DetailEntry entry = new DetailEntry(e.getSiteflag());
        entry.hasPic = e.hasimage > 0;
        entry.setFid(e.getFid());
        entry.setTid(e.atid);
        entry.setSite(e.getSiteflag());
        entry.setTitle(e.getSubject());
        entry.setReplies(e.getReplies());
        entry.setViews(e.getViews());
        entry.setAuthor(e.getAuthor());
        entry.setAuthorid(e.getAuthorid());
        return entry;
    }

    /**
     * Fixed to mmq mode whatever siteflag says, with the title taken from content. replies goes
     * through String.valueOf to fit the String field, and hasPic is left false.
     */
    public static DetailEntry copyFrom(HomeAttentionListBean e) {
        DetailEntry entry = new DetailEntry(MODE_MMQ_DETAILS);
        entry.setFid(e.fid);
        entry.setTid(e.atid);
        entry.setSite(e.siteflag);
        entry.setViews(e.views);
        entry.setReplies(String.valueOf(e.replies));
        entry.setAuthor(e.author);
        entry.setAuthorid(e.author_id);
        entry.setTitle(e.content);
        return entry;
    }

    /**
     * Reads siteflag and atid as fields and derives hasPic from a positive hasimage count.
     */
    public static DetailEntry copyFrom(PostsListBean e) {
        DetailEntry entry = new DetailEntry(e.siteflag);
        entry.hasPic = e.hasimage > 0;
        entry.setFid(e.getFid());
        entry.setTid(e.atid);
        entry.setSite(e.siteflag);
        entry.setTitle(e.getSubject());
        entry.setReplies(e.getReplies());
        entry.setViews(e.getViews());
        entry.setAuthor(e.getAuthor());
        entry.setAuthorid(e.getAuthorid());
        return entry;
    }

    /**
     * hasPic is true when getAttachedimage returns a non-empty list.
     */
    public static DetailEntry copyFrom(RecommendThreadBean e) {
        DetailEntry entry = new DetailEntry(e.getSiteflag());
        entry.hasPic = !(e.getAttachedimage() == null || e.getAttachedimage().size() <= 0);
        entry.setFid(e.getFid());
        entry.setTid(e.getTid());
        entry.setSite(e.getSiteflag());
        entry.setTitle(e.getSubject());
        entry.setReplies(e.getReplies());
        entry.setViews(e.getViews());
        entry.setAuthor(e.getAuthor());
        entry.setAuthorid(e.getAuthorid());
        return entry;
    }

    /**
     * Builds an mmq-mode entry for a remind item. isRemind is set to "yes", views and replies are
     * fixed at "0" and type is set to "2". Unlike the other overloads, it also carries over nmnid,
     * pid and dateline.
     */
    public static DetailEntry copyFrom(RemindListBean remindListBean) {
        DetailEntry entry = new DetailEntry(MODE_MMQ_DETAILS);
        entry.setFid(remindListBean.fid);
        entry.setTid(remindListBean.atid);
        entry.setNmnid(remindListBean.nmnid);
        entry.setIsRemind("yes");
        entry.setSite(remindListBean.siteflag);
        entry.setTitle(remindListBean.subject);
        entry.setViews("0");
        entry.setPid(remindListBean.pid);
        entry.setReplies("0");
        entry.setAuthor(remindListBean.author);
        entry.setAuthorid(remindListBean.authorid);
        entry.setDateline(remindListBean.dateline);
        entry.setType("2");
        return entry;
    }
}
