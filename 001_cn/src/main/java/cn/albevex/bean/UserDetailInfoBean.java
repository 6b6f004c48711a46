/*
 * Holds one entry of a function list: an int id plus name, depict, arrow and avatar strings, each
 * private behind a getter and setter that only read or assign. id reads 0 until set, so 0 alone
 * does not distinguish an unset entry from one whose id really is 0.
 */
package cn.albevex.bean;

import java.io.Serializable;

/**
 * 个人中心功能列表详细信息实体类
 */

public class UserDetailInfoBean implements Serializable {
    private int id;
    private String name;
    private String depict;
    private String arrow;
    private String avatar;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDepict() {
        return depict;
    }

    public void setDepict(String depict) {
        this.depict = depict;
    }

    public String getArrow() {
        return arrow;
    }

    public void setArrow(String arrow) {
        this.arrow = arrow;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
