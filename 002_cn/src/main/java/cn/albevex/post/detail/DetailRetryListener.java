/*
 * Reloads the detail page through the activity when the share helper's dialog is dismissed.
 */
package cn.albevex.post.detail;

import cn.albevex.util.ShareHelper;

class DetailRetryListener implements ShareHelper.DismissListener {

    private final DetailActivity activity;

    DetailRetryListener(DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.reload();
    }
}
