/*
 * Data holder for one feed entry: private fields, mostly strings, each read by a getter and
 * written by a setter, with no logic linking them. It extends BaseSortBean and nests a FriendExt
 * for extra fields and a list of ShoppingExpertBean.Product. Counts such as replies and views are
 * kept as strings, so callers must parse them before doing arithmetic. Getters return the stored
 * references, so a caller that changes a returned list changes this object's list.
 */
package cn.albevex.module.friends.bean;

import cn.albevex.bean.BaseSortBean;
import cn.albevex.module.shopping.bean.ShoppingExpertBean;

import java.util.List;

public class FriendDynamic extends BaseSortBean{
    //关注
    private int is_attention=-1;
    //发布时间
    private String create_at;
    private String message;
    //扩展字段
    private FriendExt ext;
    //回文数
    private String replies;
    /**
     * show_time is stored separately from create_at, and nothing here derives one from the other.
     */
    private String show_time;
    private String reason;
    //阅读量
    private String views;
    //发布者的ID
    private String author_id;
    //帖子主题
    private String content;
    private String author;
    //feed的id
    private String feed_id;
    private String service_id;
    private String link;
    private String avatar;
    /**
     * attachment, product and ext stay null until their setters run, so readers must check for
     * null before iterating or reading nested fields.
     */
    private List<String> attachment;
    private String object_id;
    private String siteflag;
    private String source_id;
    private String bug_url;
    private String url;
    private String atid;
    private String fid;
    private String cname;
    /**
     * is_recommend has no initializer and so reads 0 until set, unlike is_attention, which starts
     * at -1.
     */
    private int is_recommend;
    private String app_id;
    private String original_url;
    private String star_name;
    private String star_ico;
    private List<ShoppingExpertBean.Product> product;
    private String total_product_desc;
    private String article_id;
    /**
     * open_type is an int while shopping_guide_open_type is a string; the two are independent and
     * neither is checked against the other.
     */
    private int open_type;
    private String shopping_guide_open_type;

    /**
     * Returns -1 when the field was never set, which lets callers tell a missing value from any
     * value that was set, including 0.
     */
    public int getIs_attention() {
        return is_attention;
    }

    public String getCreate_at() {
        return create_at;
    }

    public String getMessage() {
        return message;
    }

    public FriendExt getExt() {
        return ext;
    }

    public String getReplies() {
        return replies;
    }

    public String getShow_time() {
        return show_time;
    }

    public String getReason() {
        return reason;
    }

    public String getViews() {
        return views;
    }

    public String getAuthor_id() {
        return author_id;
    }

    public String getContent() {
        return content;
    }

    public String getAuthor() {
        return author;
    }

    public String getFeed_id() {
        return feed_id;
    }

    public String getService_id() {
        return service_id;
    }

    public String getLink() {
        return link;
    }

    public String getAvatar() {
        return avatar;
    }

    /**
     * Returns the list object itself, not a copy.
     */
    public List<String> getAttachment() {
        return attachment;
    }

    public String getObject_id() {
        return object_id;
    }

    public String getSiteflag() {
        return siteflag;
    }

    public String getSource_id() {
        return source_id;
    }

    public String getBug_url() {
        return bug_url;
    }

    public String getUrl() {
        return url;
    }

    public String getAtid() {
        return atid;
    }

    public String getFid() {
        return fid;
    }

    public String getCname() {
        return cname;
    }

    public int getIs_recommend() {
        return is_recommend;
    }

    public String getApp_id() {
        return app_id;
    }

    public String getOriginal_url() {
        return original_url;
    }

    public String getStar_name() {
        return star_name;
    }

    public String getStar_ico() {
        return star_ico;
    }

    /**
     * Like getAttachment, this returns the stored product list directly, and it may be null.
     */
    public List<ShoppingExpertBean.Product> getProduct() {
        return product;
    }

    public String getTotal_product_desc() {
        return total_product_desc;
    }

    public String getArticle_id() {
        return article_id;
    }

    /**
     * Setters only assign. None validates, trims or copies its argument, so a list passed in stays
     * shared with the caller.
     */
    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    public void setArticle_id(String article_id) {
        this.article_id = article_id;
    }

    public void setAtid(String atid) {
        this.atid = atid;
    }

    public void setAttachment(List<String> attachment) {
        this.attachment = attachment;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setAuthor_id(String author_id) {
        this.author_id = author_id;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBug_url(String bug_url) {
        this.bug_url = bug_url;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreate_at(String create_at) {
        this.create_at = create_at;
    }

    /**
     * Replaces the nested FriendExt reference; passing null makes getExt return null afterwards.
     */
    public void setExt(FriendExt ext) {
        this.ext = ext;
    }

    public void setFeed_id(String feed_id) {
        this.feed_id = feed_id;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    /**
     * Overwrites the -1 default, and after this call the never-set case can no longer be told
     * apart.
     */
    public void setIs_attention(int is_attention) {
        this.is_attention = is_attention;
    }

    public void setIs_recommend(int is_recommend) {
        this.is_recommend = is_recommend;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setObject_id(String object_id) {
        this.object_id = object_id;
    }

    public void setOriginal_url(String original_url) {
        this.original_url = original_url;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    /**
     * Takes the count as a string, so a non-numeric value is accepted here and only fails where a
     * caller parses it.
     */
    public void setReplies(String replies) {
        this.replies = replies;
    }

    public void setService_id(String service_id) {
        this.service_id = service_id;
    }

    public void setShow_time(String show_time) {
        this.show_time = show_time;
    }

    public void setSiteflag(String siteflag) {
        this.siteflag = siteflag;
    }

    public void setSource_id(String source_id) {
        this.source_id = source_id;
    }

    public void setStar_ico(String star_ico) {
        this.star_ico = star_ico;
    }

    public void setStar_name(String star_name) {
        this.star_name = star_name;
    }

    public void setProduct(List<ShoppingExpertBean.Product> product) {
        this.product = product;
    }

    public void setTotal_product_desc(String total_product_desc) {
        this.total_product_desc = total_product_desc;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setViews(String views) {
        this.views = views;
    }

    public int getOpen_type() {
        return open_type;
    }

    /**
     * No range is enforced; any int is stored as given.
     */
    public void setOpen_type(int open_type) {
        this.open_type = open_type;
    }

    public String getShopping_guide_open_type() {
        return shopping_guide_open_type;
    }

    /**
     * Stored as a string, with no conversion to or from open_type.
     */
    public void setShopping_guide_open_type(String shopping_guide_open_type) {
        this.shopping_guide_open_type = shopping_guide_open_type;
    }
}
