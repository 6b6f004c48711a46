/*
 * Extends the post detail bean with a follow flag and an author profile.
 */
package cn.albevex.post.bean;

import cn.albevex.bean.PostsDetaiBean;

public class PostDetailRedPersonBean extends PostsDetaiBean {
    //当前登录者是否关注楼主(帖主)
    public String is_attention;
    //红人信息
    public PostDetailAuthor postDetailAuthor;
}
