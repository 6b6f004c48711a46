/*
 * Single entry point for asking for a recommendation list of a given type.
 */
package cn.albevex.post.detail.callback;

/**
 * 加载推荐列表
 */
public interface RecommendCallback {

    void loadRecommendList(String editorListType);
}
