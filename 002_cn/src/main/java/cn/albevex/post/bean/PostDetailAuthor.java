/*
 * Serializable plain record of a post author's public profile, with every field held as a string.
 */
package cn.albevex.post.bean;

import java.io.Serializable;

public class PostDetailAuthor implements Serializable {
    public String authorid;
    public String desc;
    public String fans; //粉丝数
    public String figurl;
    public String group_name;
    public String group_pic;
    public String threads;//发帖数
    public String username;
}
