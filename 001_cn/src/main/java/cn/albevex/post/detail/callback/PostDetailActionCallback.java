package cn.albevex.post.detail.callback;

/**
 * 帖子详情点击回调
 */
public interface PostDetailActionCallback {
    //action 执行自定义操作
    void onActionTriggered(String type, String value);
}
