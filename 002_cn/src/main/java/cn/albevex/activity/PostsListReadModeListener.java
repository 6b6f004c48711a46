/*
 * Records that the posts reading-mode guide has been seen when its popup closes, by setting the
 * posts guide key in GuidePrefs to true.
 */
package cn.albevex.activity;

import cn.albevex.read.view.GuidePopupWindow;
import cn.albevex.util.GuidePrefs;

/**
 * 阅读模式引导关闭监听事件
 *
 */
class PostsListReadModeListener implements GuidePopupWindow.CloseListener {
    final PostsListActivity activity;

    PostsListReadModeListener(PostsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClose() {
        GuidePrefs.getInstance(activity).setGuideShown(GuidePrefs.postsGuideKey, true);
    }
}
