/*
 * Receives taps from post-detail list items: links with their URL, title and description, images,
 * post items and replies. Each call carries the tapped View, and the post and reply calls also
 * carry an integer action code.
 */
package cn.albevex.post.detail.callback;

import android.view.View;

import cn.albevex.bean.PostsDetaiBean;
import cn.albevex.post.detail.bean.NewPostDetailBean;
import cn.albevex.post.detail.bean.NewPostDetailImageBean;

/**
 * 帖子详情点击回调
 */
public interface PostDetailItemListener {
    void onLinkClick(View v, String url, String title, String desc);
    void onImageClick(View v, NewPostDetailImageBean imageBean);
    void onPostItemAction(View v, PostsDetaiBean postsDetaiBean, int actionId);
    void onPostItemClick(View v, PostsDetaiBean postsDetaiBean, int actionId);
    void onReplyClick(View v, NewPostDetailBean bean, int action);
}
