/*
 * Retry action for ErrorViewHelper: puts BlackListActivity back on page 1 and requests it again,
 * the same steps as a pull-down refresh.
 */
package cn.albevex.friends.activity;

import cn.albevex.util.ErrorViewHelper;

class BlackListResultListener implements ErrorViewHelper.ResultCallback {

    private final BlackListActivity activity;

    BlackListResultListener(BlackListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void Result() {
        activity.page = 1;
        activity.requestPage();
    }
}
