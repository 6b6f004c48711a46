/*
 * Describes one same-city post entry by extending publishPostsBean with board, image, heat,
 * content and report-address fields. Six fields are public and read directly; the rest are private
 * behind getters and setters that store and return values unchanged. Every value is a string
 * except showType and is_ad, which are ints, and attachedimages, which is a list.
 */
package cn.albevex.bean;

import java.io.Serializable;
import java.util.List;

/**
 * @Description: 同城帖子列表实体
 */
public class SameCityPostListBean extends publishPostsBean implements Serializable {
    /**
     * Public fields can be read or written directly; their getters below return the same values.
     */
    public String attachment;//图片
    public String bb_birthday;//宝宝生日
    public String forum_name;//版块名字
    public String group_id;//版块id
    public String group_name;//版块名字
    public String heats;//热度
    /**
     * As an int it starts at 0, so an entry whose type is never set falls into the first case, the
     * followed-corner mark.
     */
    private int showType;//用来展示类型0,：我关注的角标，1，固顶，2：无角标
    private String lastpost;//time，?
    private String itemid;//同城帖子id
    /**
     * Stays 0 if never set, so under the 1-means-ad rule an entry nobody marked is treated as a
     * normal post.
     */
    private int is_ad;//是否广告 1:广告，不是广告则无此字段
    private String message;//内容
    private List<String> attachedimages;//图片或其它
    private String click_url;//点击上报地址
    private String pv_url;//曝光上报地址
    private String url;//url , 广告相关字段

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Returns the stored list itself, not a copy, so changes through it show up in this bean; it
     * is null until set.
     */
    public List<String> getAttachedimages() {
        return attachedimages;
    }

    public void setAttachedimages(List<String> attachedimages) {
        this.attachedimages = attachedimages;
    }

    public String getPv_url() {
        return pv_url;
    }

    public void setPv_url(String pv_url) {
        this.pv_url = pv_url;
    }

    public String getClick_url() {
        return click_url;
    }

    public void setClick_url(String click_url) {
        this.click_url = click_url;
    }

    public int getIs_ad() {
        return is_ad;
    }

    public void setIs_ad(int is_ad) {
        this.is_ad = is_ad;
    }

    public String getItemid() {
        return itemid;
    }

    public void setItemid(String itemid) {
        this.itemid = itemid;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getForum_name() {
        return forum_name;
    }

    public void setForum_name(String forum_name) {
        this.forum_name = forum_name;
    }

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public String getGroup_name() {
        return group_name;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public String getAttachment() {
        return attachment;
    }

    public void setAttachment(String attachment) {
        this.attachment = attachment;
    }

    /**
     * Heat is text; sorting by it needs parsing first, since as strings "100" comes before "99",
     * and Integer.parseInt throws NumberFormatException on null.
     */
    public String getHeats() {
        return heats;
    }

    public void setHeats(String heats) {
        this.heats = heats;
    }

    public String getLastpost() {
        return lastpost;
    }

    public void setLastpost(String lastpost) {
        this.lastpost = lastpost;
    }

    /**
     * Returned exactly as stored; no date format is checked anywhere here.
     */
    public String getBb_birthday() {
        return bb_birthday;
    }

    public void setBb_birthday(String bb_birthday) {
        this.bb_birthday = bb_birthday;
    }
}
