/*
 * Plain public holder for a user id, a name and a message.
 */
package cn.albevex.bean;

import java.io.Serializable;

/**
 * 中奖消息之后的页面 跳转传递的实体类
 */
public class PmsSkipBean implements Serializable {
    public String uid;
    public String username;
    public String message;
}
