/*
 * Describes one user entry with uid, username, icon, two city fields and bb_ fields, all strings
 * stored and returned unchanged through plain getters and setters.
 */
package cn.albevex.bean;

import java.io.Serializable;

public class SyngeneticLotListBean implements Serializable {
    /**
     * All nine fields are null until set; no setter trims, checks or converts its argument.
     */
    private String uid;
    private String residecity;
    private String icon;
    private String bb_type;
    private String bb_birthday;
    private String city;
    private String username;
    private String bb_message;
    /**
     * A string flag, not a boolean; calling equals on the returned value throws
     * NullPointerException while it is unset, so put a literal on the left.
     */
    private String is_attention;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getBb_type() {
        return bb_type;
    }

    public void setBb_type(String bb_type) {
        this.bb_type = bb_type;
    }

    public String getBb_message() {
        return bb_message;
    }

    public void setBb_message(String bb_message) {
        this.bb_message = bb_message;
    }

    /**
     * residecity and city are separate fields; setting one leaves the other untouched.
     */
    public String getResidecity() {
        return residecity;
    }

    public void setResidecity(String residecity) {
        this.residecity = residecity;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getBb_birthday() {
        return bb_birthday;
    }

    public void setBb_birthday(String bb_birthday) {
        this.bb_birthday = bb_birthday;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getIs_attention() {
        return is_attention;
    }

    public void setIs_attention(String is_attention) {
        this.is_attention = is_attention;
    }
}
