/*
 * Serializable holder for extra fields attached to a feed entry: strings, int counters, a boolean
 * and two lists, each exposed through a plain getter and setter. Java serialization writes every
 * non-transient field, so the images and list objects and their elements are serialized with this
 * object and must themselves be serializable or writing fails. Dimensions and prices are kept as
 * strings, while like, comment and attention values are ints. Nothing here keeps the counters
 * consistent with one another.
 */
package cn.albevex.module.friends.bean;

import cn.albevex.bean.RecommendFriendBean;

import java.io.Serializable;
import java.util.List;

public class FriendExt implements Serializable{
    //爆料宝宝文的问题
    private String title;
    private String url;
    private String fid;
    //爆料宝宝文的图片
    private String width;
    /**
     * width and height are strings, so computing an aspect ratio needs parsing first, and an unset
     * value is null rather than 0.
     */
    private String height;
    private String imgurl;
    //爆料宝宝文的接受人Uid
    private String to_uid;
    private String to_uname;
    //点赞数
    private int like_count;
    /**
     * is_like is a separate int from like_count. Setting one never updates the other, so a caller
     * toggling a like must change both.
     */
    private int is_like;
    private String dateline;
    private String from;
    private String bb_message;
    private String intro;
    private String author_id;
    private String author;
    private String cityname;
    private String avatar;
    //评论数
    private int comment_count;
    private List<String> images;
    /**
     * list holds RecommendFriendBean elements and is null until setList runs.
     */
    private List<RecommendFriendBean> list;
    //关注
    private int is_attention;
    private int ishelp;
    private String reason;
    //团买
    private String market_price;
    /**
     * Prices are raw strings. No currency, format or ordering among market, buy, discount, shop
     * and plain price is checked.
     */
    private String buy_price;
    private String discount_price;
    private String price;
    private String shop_price;
    private String siteflag;
    /**
     * follow_me defaults to false, and its getter is isFollow_me, so bean tools see the property
     * as follow_me.
     */
    private boolean follow_me;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getFid() {
        return fid;
    }

    public String getWidth() {
        return width;
    }

    public String getHeight() {
        return height;
    }

    public String getImgurl() {
        return imgurl;
    }

    public String getTo_uid() {
        return to_uid;
    }

    public String getTo_uname() {
        return to_uname;
    }

    public int getLike_count() {
        return like_count;
    }

    public int getIs_like() {
        return is_like;
    }

    public String getDateline() {
        return dateline;
    }

    public String getFrom() {
        return from;
    }

    public String getBb_message() {
        return bb_message;
    }

    public String getIntro() {
        return intro;
    }

    public String getAuthor_id() {
        return author_id;
    }

    public String getAuthor() {
        return author;
    }

    public String getCityname() {
        return cityname;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getComment_count() {
        return comment_count;
    }

    /**
     * Returns the stored images list itself, so changes made through it show up in this object.
     */
    public List<String> getImages() {
        return images;
    }

    public List<RecommendFriendBean> getList() {
        return list;
    }

    /**
     * Reads 0 when unset, since this field has no initializer, unlike the -1 default of
     * is_attention in FriendDynamic.
     */
    public int getIs_attention() {
        return is_attention;
    }

    public int getIshelp() {
        return ishelp;
    }

    public String getReason() {
        return reason;
    }

    public String getMarket_price() {
        return market_price;
    }

    public String getBuy_price() {
        return buy_price;
    }

    public String getDiscount_price() {
        return discount_price;
    }

    public String getPrice() {
        return price;
    }

    public String getShop_price() {
        return shop_price;
    }

    public String getSiteflag() {
        return siteflag;
    }

    public boolean isFollow_me() {
        return follow_me;
    }

    /**
     * Setters assign directly with no checks; a null argument simply clears the field.
     */
    public void setAuthor(String author) {
        this.author = author;
    }

    public void setAuthor_id(String author_id) {
        this.author_id = author_id;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBb_message(String bb_message) {
        this.bb_message = bb_message;
    }

    public void setBuy_price(String buy_price) {
        this.buy_price = buy_price;
    }

    public void setCityname(String cityname) {
        this.cityname = cityname;
    }

    /**
     * Counts are plain ints, and negative values are stored as given.
     */
    public void setComment_count(int comment_count) {
        this.comment_count = comment_count;
    }

    public void setDateline(String dateline) {
        this.dateline = dateline;
    }

    public void setDiscount_price(String discount_price) {
        this.discount_price = discount_price;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public void setIs_attention(int is_attention) {
        this.is_attention = is_attention;
    }

    public void setIs_like(int is_like) {
        this.is_like = is_like;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setShop_price(String shop_price) {
        this.shop_price = shop_price;
    }

    public void setIshelp(int ishelp) {
        this.ishelp = ishelp;
    }

    public void setLike_count(int like_count) {
        this.like_count = like_count;
    }

    /**
     * Stores the caller's list reference, so later changes to that list also change what this
     * object serializes.
     */
    public void setList(List<RecommendFriendBean> list) {
        this.list = list;
    }

    public void setMarket_price(String market_price) {
        this.market_price = market_price;
    }


    public void setPrice(String price) {
        this.price = price;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setSiteflag(String siteflag) {
        this.siteflag = siteflag;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTo_uid(String to_uid) {
        this.to_uid = to_uid;
    }

    public void setTo_uname(String to_uname) {
        this.to_uname = to_uname;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    /**
     * Named setFollow_me to pair with isFollow_me.
     */
    public void setFollow_me(boolean follow_me) {
        this.follow_me = follow_me;
    }

    /**
     * from is only stored and returned; this class gives it no meaning.
     */
    public void setFrom(String from) {
        this.from = from;
    }

}
