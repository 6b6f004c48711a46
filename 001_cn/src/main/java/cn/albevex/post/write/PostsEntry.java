/*
 * Holds everything the post editor needs to open in one of six modes: the board, thread, reply
 * target, site and article it concerns, plus a few flags. Callers create it with a mode and fill
 * the other fields through setters. Because it is Serializable, it can be put into an Intent extra
 * or a Bundle. getStrategy turns the mode into the matching PostWriter, and that writer reads the
 * remaining fields back through the getters. Array getters and setters hand over the same array
 * reference, so changes to a returned array show up in the entry.
 */
package cn.albevex.post.write;

import cn.albevex.post.write.classify.CircleReplyStrategy;
import cn.albevex.post.write.classify.CircleWriter;
import cn.albevex.post.write.classify.CirclePostWriter;
import cn.albevex.post.write.classify.ForumPostWriter;
import cn.albevex.post.write.classify.PostWriter;
import cn.albevex.post.write.classify.PostsWritePresenter;
import cn.albevex.post.write.classify.ReplyWriter;

import java.io.Serializable;

/**
 * Desc:帖子编辑所需信息
 */

public class PostsEntry implements Serializable {

    /**
     * The values are not in the order the constants are listed: 0 and 1 are replies, and 2 to 5
     * create posts. getStrategy and the mode field comment both rely on these exact numbers.
     */
    public static final int MODE_CIRCLE_REPLY_POSTS = 1;// 圈子回复
    public static final int MODE_CIRCLE_WRITE_POSTS = 3;// 圈子新建
    public static final int MODE_REPLY_POSTS = 0;// 社区回复
    public static final int MODE_WRITE_POSTS = 2;// 社区发帖
    public static final int MODE_WRITE_POSTS_4_HOT_CITY_OTHER_TAB = 4;// 选择同城版块区的其他TAB
    public static final int MODE_WRITE_POSTS_4_TLQ = 5;// tlq 版块发帖

    /**
     * Sent together with article_id only when the writer treats the post as an article, as
     * CircleReplyStrategy does in submitPost.
     */
    private String service_id;
    /**
     * 文章id
     */
    private String article_id;

    private String beanName;
    /**
     * 站点，辨认圈子or妈妈圈
     */
    private String site;
    /**
     * 0 社区回复，1 圈子回复，2 社区发帖，3 圈子发帖，4 同城版块其他TAB发帖，5 tlq 版块发帖
     */
    private int mode;
    /**
     * 版块id
     */
    private String fid;
    private String fidName;
    /**
     * 版块id集合
     */
    private String[] fids;
    /**
     * 被回复的用户的uid
     */
    private String authorid;
    /**
     * CircleReplyStrategy sends this as the reppost parameter and substitutes an empty string when
     * it is null.
     */
    private String reppost;
    /**
     * 帖子标题
     */
    private String title;
    /**
     * 被回复的用户名
     */
    private String author;
    private String[] subfids;
    /**
     * 帖子id
     */
    private String tid;
    /**
     * 城市名称
     */
    private String cityname;
    /**
     * 圈主的id
     */
    private String replyId;

    private String[] subfidNames;

    private String[] fidNames;
    private String imgUrl;
    /**
     * 判断当前圈子是否是同城圈子
     */
    private boolean isFromSameCity;
    private String subfid;
    private String istopic;
    private int is_article;
    /**
     * These three flags default to false and have only a getter and a setter each. They are
     * protected, so subclasses of the entry can set them directly.
     */
    protected boolean writeAll = false;
    protected boolean fromPost = false;
    /**
     * 是否是推荐版块
     */
    protected boolean recommendCircle = false;

    /**
     * Only the mode is fixed at construction; every other field stays null, false or 0 until its
     * setter is called. getStrategy therefore works at once, but the writers see nulls for
     * anything not yet set.
     */
    public PostsEntry(int mode) {
        this.mode = mode;
    }

    public String getArticle_id() {
        return article_id;
    }

    public String getAuthor() {
        return author;
    }

    public String getAuthorid() {
        return authorid;
    }

    public String getBeanName() {
        return beanName;
    }

    public String getCityname() {
        return cityname;
    }

    public String getFid() {
        return fid;
    }

    public String getFidName() {
        return fidName;
    }

    public String[] getFidNames() {
        return fidNames;
    }

    public String[] getFids() {
        return fids;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public int getIs_article() {
        return is_article;
    }

    public String getIstopic() {
        return istopic;
    }

    public int getMode() {
        return mode;
    }

    public String getReplyId() {
        return replyId;
    }

    public String getReppost() {
        return reppost;
    }

    public String getService_id() {
        return service_id;
    }

    public String getSite() {
        return site;
    }

    /**
     * Creates a new writer on every call and passes it both the activity and this entry, so the
     * writer reads the entry's fields live. For example, mode 1 gives a CircleReplyStrategy and
     * mode 5 gives a CirclePostWriter. Any other value, including one stored later through
     * setMode, throws IllegalArgumentException with no message.
     */
    public PostWriter getStrategy(PostsActivity activity) {
        PostWriter strategy;
        switch (getMode()) {
            case PostsEntry.MODE_REPLY_POSTS:
                strategy = new ReplyWriter(activity, this);
                break;
            case PostsEntry.MODE_CIRCLE_REPLY_POSTS:
                strategy = new CircleReplyStrategy(activity, this);
                break;
            case PostsEntry.MODE_CIRCLE_WRITE_POSTS:
                strategy = new CircleWriter(activity, this);
                break;
            case PostsEntry.MODE_WRITE_POSTS_4_HOT_CITY_OTHER_TAB:
                strategy = new ForumPostWriter(activity, this);
                break;
            case PostsEntry.MODE_WRITE_POSTS_4_TLQ:
                strategy = new CirclePostWriter(activity, this);
                break;
            case PostsEntry.MODE_WRITE_POSTS:
                strategy = new PostsWritePresenter(activity, this);
                break;
            default:
                throw new IllegalArgumentException();
        }
        return strategy;
    }

    public String getSubfid() {
        return subfid;
    }

    public String[] getSubfidNames() {
        return subfidNames;
    }

    public String[] getSubfids() {
        return subfids;
    }

    public String getTid() {
        return tid;
    }

    public String getTitle() {
        return title;
    }

    public boolean isFromPost() {
        return fromPost;
    }

    /**
     * True when the flag was set, or when site is neither "mmq" nor "tlq", so a null or unknown
     * site counts as same-city. Example: site "tlq" with the flag false gives false, while site
     * null with the flag false gives true.
     */
    public boolean isFromSameCity() {
        return this.isFromSameCity || (!"mmq".equals(site) && !"tlq".equals(site));
    }

    /**
     * Only the exact lowercase string "tlq" matches; a null site gives false.
     */
    public boolean isFromTlq() {
        return "tlq".equals(getSite());
    }

    public boolean isRecommendCircle() {
        return recommendCircle;
    }

    public boolean isWriteAll() {
        return writeAll;
    }

    public void setArticle_id(String article_id) {
        this.article_id = article_id;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setAuthorid(String authorid) {
        this.authorid = authorid;
    }

    public void setBeanName(String beanName) {
        this.beanName = beanName;
    }

    public void setCityname(String cityname) {
        this.cityname = cityname;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public void setFidName(String fidName) {
        this.fidName = fidName;
    }

    public void setFidNames(String[] fidNames) {
        this.fidNames = fidNames;
    }

    public void setFids(String[] fids) {
        this.fids = fids;
    }

    public void setFromPost(boolean fromPost) {
        this.fromPost = fromPost;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    /**
     * Sets only the stored flag; isFromSameCity can still return true because of its site check.
     */
    public void setIsFromSameCity(boolean isFromSameCity) {
        this.isFromSameCity = isFromSameCity;
    }

    public void setIs_article(int is_article) {
        this.is_article = is_article;
    }

    public void setIstopic(String istopic) {
        this.istopic = istopic;
    }

    /**
     * A writer already obtained keeps its type after the mode changes; call getStrategy again to
     * get a writer for the new mode.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setRecommendCircle(boolean recommendCircle) {
        this.recommendCircle = recommendCircle;
    }

    public void setReplyId(String replyId) {
        this.replyId = replyId;
    }

    public void setReppost(String reppost) {
        this.reppost = reppost;
    }

    public void setService_id(String service_id) {
        this.service_id = service_id;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public void setSubfid(String subfid) {
        this.subfid = subfid;
    }

    public void setSubfidNames(String[] subfidNames) {
        this.subfidNames = subfidNames;
    }

    public void setSubfids(String[] subfids) {
        this.subfids = subfids;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setWriteAll(boolean writeAll) {
        this.writeAll = writeAll;
    }
}
