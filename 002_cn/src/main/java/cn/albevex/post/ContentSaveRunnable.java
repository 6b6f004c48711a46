/*
 * Runnable that shows the soft keyboard for the activity's title field each time it runs.
 */
package cn.albevex.post;

import cn.albevex.util.KeyboardUtil;

class ContentSaveRunnable implements Runnable {
    final PostsActivity activity;

    ContentSaveRunnable(PostsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        KeyboardUtil.showKeyboard(activity, activity.titleEdit);
    }
}
