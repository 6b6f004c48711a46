/*
 * Refills a ContentLayout from saved text and option strings: text first, then options, then the
 * callback. Empty text, or a null or empty option list, is skipped, and the callback runs either
 * way. Options go through setOptionTexts, which adds the rows with the add listener detached.
 */
package cn.albevex.post.view;

import android.text.TextUtils;

import cn.albevex.post.view.ContentLayout.RestoreCallback;
import cn.albevex.util.LogUtil;

import java.util.List;

class RestoreContentRunnable implements Runnable {
    final ContentLayout layout;

    final String content;

    final RestoreCallback callback;

    final List<String> list;

    /**
     * 恢复已保存的信息
     */
    RestoreContentRunnable(ContentLayout layout, String content, RestoreCallback callback,
            List<String> options) {
        this.layout = layout;
        this.content = content;
        this.callback = callback;
        this.list = options;
    }

    @Override
    public void run() {
        LogUtil.debug("PostsTag", "restore: content=" + content);
        restoreText();
        restoreOptions();
        if (callback != null) {
            callback.onRestored();
        }
    }

    /**
     * 恢复内容
     */
    protected boolean restoreText() {
        if (TextUtils.isEmpty(content)) {
            return false;
        }
        // The boolean results are not read by run; they only report whether anything was set.
        layout.editor.setTextContent(content);
        return true;
    }

    /**
     * 恢复选项
     */
    private boolean restoreOptions() {
        if (list == null || list.isEmpty()) {
            return false;
        }
        layout.optionView.setOptionTexts(list);
        return true;
    }
}
