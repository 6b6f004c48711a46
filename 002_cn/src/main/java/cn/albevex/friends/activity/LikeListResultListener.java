/*
 * Retry action for ErrorViewHelper: puts LikeListActivity back on page 1 and requests it again,
 * the same steps as a pull-down refresh.
 */
package cn.albevex.friends.activity;

import cn.albevex.util.ErrorViewHelper;

class LikeListResultListener implements ErrorViewHelper.ResultCallback {

    private final LikeListActivity activity;

    LikeListResultListener(LikeListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void Result() {
        activity.page = 1;
        activity.requestPage();
    }
}
