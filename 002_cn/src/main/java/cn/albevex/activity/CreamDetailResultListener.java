/*
 * Retry callback from the error view. It resets page to 1 and calls loadPosts(true).
 */
package cn.albevex.activity;

import cn.albevex.util.ErrorViewHelper;

class CreamDetailResultListener implements ErrorViewHelper.ResultCallback {
    final CreamDetail detail;

    CreamDetailResultListener(CreamDetail detail) {
        this.detail = detail;
    }

    @Override
    public void Result() {
        detail.page = 1;
        detail.loadPosts(true);
    }
}
