/*
 * Carries the parameters a compose screen needs to write either a new thread or a reply, and picks
 * the writer that will use them. A caller builds it with one of the MODE_ constants and fills the
 * forum, thread, author and site fields through setters. Because it is Serializable, the entry can
 * be passed between screens. getStrategy then reads the current mode and hands the activity and
 * this same object to a new writer, so the writer sees whatever fields were set beforehand.
 */
package cn.albevex.post;

import cn.albevex.post.write.CityPostPublisher;
import cn.albevex.post.write.FidPostPublisher;
import cn.albevex.post.write.ForumPostPublisher;
import cn.albevex.post.write.ReplyWriter;
import cn.albevex.post.write.SiteReplyWriter;
import cn.albevex.post.write.ThreadWriter;

import java.io.Serializable;

public class PostsEntry implements Serializable {

    /**
     * Mode values 0 to 5 are the only ones getStrategy accepts; each of the two reply modes and
     * four writing modes maps to its own writer class.
     */
    public static final int MODE_REPLY_POSTS = 0;
    public static final int MODE_CIRCLE_REPLY_POSTS = 1;
    public static final int MODE_WRITE_POSTS = 2;
    public static final int MODE_CIRCLE_WRITE_POSTS = 3;
    public static final int MODE_WRITE_POSTS_4_HOT_CITY_OTHER_TAB = 4;//热推同城为写主题
    public static final int MODE_WRITE_POSTS_4_TLQ = 5;//tlq写主题

    /**
     * Defaults to false. These three flags are protected so subclasses can read them directly,
     * while the rest of the state stays private behind accessors.
     */
    protected boolean writeAll = false;
    protected boolean fromPost = false;//从帖子详情页进入
    protected boolean recommendCircle = false;
    private int mode;
    private String fid;
    private String fidName;
    private String subfid;
    private String tid;
    private String reppost;
    private String site;
    private String authorid;
    private String author;
    private String imgUrl;
    private String title;
    private String cityname;
    private String replyId;
    /**
     * These are parallel arrays whose getters and setters hand back and store the same array
     * references. Changes a caller makes to an array after setting it therefore show through here.
     */
    private String[] fids;
    private String[] fidNames;
    private String[] subfids;
    private String[] subfidNames;
    private String beanName;

    public String getBeanName() {
        return beanName;
    }

    public void setBeanName(String beanName) {
        this.beanName = beanName;
    }

    private boolean isFromSameCity;

    public void setWriteAll(boolean writeAll) {
        this.writeAll = writeAll;
    }

    public boolean isWriteAll() {
        return writeAll;
    }

    /**
     * The mode given here can still be replaced later with setMode; only the value present when
     * getStrategy runs matters.
     */
    public PostsEntry(int mode) {
        super();
        this.mode = mode;
    }

    public boolean isFromPost() {
        return fromPost;
    }

    public void setFromPost(boolean fromPost) {
        this.fromPost = fromPost;
    }

    public boolean isRecommendCircle() {
        return recommendCircle;
    }

    public void setRecommendCircle(boolean recommendCircle) {
        this.recommendCircle = recommendCircle;
    }

    public boolean isFromSameCity() {
        return isFromSameCity;
    }

    public void setIsFromSameCity(boolean isFromSameCity) {
        this.isFromSameCity = isFromSameCity;
    }

    /**
     * True only when site is exactly "tlq". Calling equals on the literal means a null site
     * returns false instead of throwing.
     */
    public boolean isFromTlq() {
        return "tlq".equals(getSite());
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

    public String getFidName() {
        return fidName;
    }

    public void setFidName(String fidName) {
        this.fidName = fidName;
    }

    public String getSubfid() {
        return subfid;
    }

    public void setSubfid(String subfid) {
        this.subfid = subfid;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getReppost() {
        return reppost;
    }

    public void setReppost(String reppost) {
        this.reppost = reppost;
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

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getReplyId() {
        return replyId;
    }

    public void setReplyId(String replyId) {
        this.replyId = replyId;
    }

    public String[] getFids() {
        return fids;
    }

    public void setFids(String[] fids) {
        this.fids = fids;
    }

    public String[] getFidNames() {
        return fidNames;
    }

    public void setFidNames(String[] fidNames) {
        this.fidNames = fidNames;
    }

    public String[] getSubfids() {
        return subfids;
    }

    public void setSubfids(String[] subfids) {
        this.subfids = subfids;
    }

    public String[] getSubfidNames() {
        return subfidNames;
    }

    public void setSubfidNames(String[] subfidNames) {
        this.subfidNames = subfidNames;
    }


    /**
     * Builds a new writer on every call and passes this entry so the writer reads its fields; for
     * example, mode 2 yields a FidPostPublisher and mode 5 a ForumPostPublisher. Any mode outside
     * 0 to 5, including one set later through setMode, throws IllegalArgumentException with no
     * message.
     */
    public PostStrategy getStrategy(PostsActivity activity) {
        switch (getMode()) {
            case PostsEntry.MODE_WRITE_POSTS:
                return new FidPostPublisher(activity, this);
            case PostsEntry.MODE_CIRCLE_WRITE_POSTS:
                return new ThreadWriter(activity, this);
            case MODE_REPLY_POSTS:
                return new SiteReplyWriter(activity, this);
            case MODE_CIRCLE_REPLY_POSTS:
                return new ReplyWriter(activity, this);
            case MODE_WRITE_POSTS_4_HOT_CITY_OTHER_TAB:
                return new CityPostPublisher(activity, this);
            case MODE_WRITE_POSTS_4_TLQ:
                return new ForumPostPublisher(activity, this);
            default:
                throw new IllegalArgumentException();
        }

    }

}
