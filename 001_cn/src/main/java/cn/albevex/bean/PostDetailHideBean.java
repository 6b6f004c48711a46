/*
 * Wraps a single private hide-tip String with a getter and a setter.
 */
package cn.albevex.bean;

import java.io.Serializable;

/**
 * 帖子被隐藏的实体
 */
public class PostDetailHideBean implements Serializable {
    private String hideTip;

    public String getHideTip() {
        return hideTip;
    }

    public void setHideTip(String hideTip) {
        this.hideTip = hideTip;
    }
}
