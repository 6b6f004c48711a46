/*
 * Retry hook for MyReplyFragment's error view: when ErrorViewHelper reports a retry through
 * Result, the replies reload from page 1.
 */
package cn.albevex.fragment;

import cn.albevex.util.ErrorViewHelper;

class MyReplyReloadCallback implements ErrorViewHelper.ResultCallback {
    final MyReplyFragment owner;

    MyReplyReloadCallback(MyReplyFragment fragment) {
        owner = fragment;
    }

    @Override
    public void Result() {
        owner.page = 1;
        owner.loadReplyList();
    }
}
