/*
 * Holds a user's baby profile: uid, bid, current_bid, children, which_kids, type, nickname,
 * birthday, message, sex, and status with its name and title, plus an allow list of integers and a
 * showTitleBar flag. All fields are private behind getters and setters that read or assign, except
 * getBb_birthday, which can substitute bb_message. Because of that substitution, getBb_birthday
 * and getBb_message may return the same text, and the birthday getter alone cannot tell a stored
 * birthday from the message.
 */
package cn.albevex.bean;

import cn.albevex.util.StringUtil;

import java.io.Serializable;
import java.util.List;

/**
 * 我的资料实体类
 */

public class UserBabyInfoBean implements Serializable {
    /**
     * allow holds Integer objects, so an entry may be null, and unboxing a null entry to int
     * throws NullPointerException.
     */
    private List<Integer> allow;
    private String uid;
    private String bid;
    private String current_bid;
    /**
     * children and which_kids are strings, so using them as a count or an index needs parsing
     * first.
     */
    private String children;
    private String which_kids;
    private String bb_type;
    private String bb_nickname;
    private String bb_birthday;
    private String bb_message;
    private String bb_sex;
    private String bb_status;
    private String bb_status_name;
    private String bb_status_title;
    private String bb_birthday_title;
    /**
     * showTitleBar is false until set.
     */
    private boolean showTitleBar;

    public List<Integer> getAllow() {
        return allow;
    }

    public void setAllow(List<Integer> allow) {
        this.allow = allow;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getBid() {
        return bid;
    }

    public void setBid(String bid) {
        this.bid = bid;
    }

    public String getCurrent_bid() {
        return current_bid;
    }

    public void setCurrent_bid(String current_bid) {
        this.current_bid = current_bid;
    }

    public String getChildren() {
        return children;
    }

    public void setChildren(String children) {
        this.children = children;
    }

    public String getWhich_kids() {
        return which_kids;
    }

    public void setWhich_kids(String which_kids) {
        this.which_kids = which_kids;
    }

    public String getBb_type() {
        return bb_type;
    }

    public void setBb_type(String bb_type) {
        this.bb_type = bb_type;
    }

    public String getBb_nickname() {
        return bb_nickname;
    }

    public void setBb_nickname(String bb_nickname) {
        this.bb_nickname = bb_nickname;
    }

    /**
     * When StringUtil.isEmpty reports bb_birthday empty, bb_message is returned instead, and it
     * may itself be unset; for example, with bb_birthday holding a date string, that string comes
     * back and bb_message is ignored.
     */
    public String getBb_birthday() {
        // 没有生日时返回宝宝信息文字
        if (StringUtil.isEmpty(bb_birthday))
            return bb_message;
        return bb_birthday;
    }

    /**
     * The raw value is stored, and the fallback in the getter runs on every read, so a later
     * birthday that counts as empty brings bb_message back.
     */
    public void setBb_birthday(String bb_birthday) {
        this.bb_birthday = bb_birthday;
    }

    public String getBb_message() {
        return bb_message;
    }

    public void setBb_message(String bb_message) {
        this.bb_message = bb_message;
    }

    public String getBb_sex() {
        return bb_sex;
    }

    public void setBb_sex(String bb_sex) {
        this.bb_sex = bb_sex;
    }

    public String getBb_status() {
        return bb_status;
    }

    public void setBb_status(String bb_status) {
        this.bb_status = bb_status;
    }

    public String getBb_status_name() {
        return bb_status_name;
    }

    public void setBb_status_name(String bb_status_name) {
        this.bb_status_name = bb_status_name;
    }

    public String getBb_status_title() {
        return bb_status_title;
    }

    public void setBb_status_title(String bb_status_title) {
        this.bb_status_title = bb_status_title;
    }

    public String getBb_birthday_title() {
        return bb_birthday_title;
    }

    public void setBb_birthday_title(String bb_birthday_title) {
        this.bb_birthday_title = bb_birthday_title;
    }

    public boolean isShowTitleBar() {
        return showTitleBar;
    }

    public void setShowTitleBar(boolean showTitleBar) {
        this.showTitleBar = showTitleBar;
    }
}
