/*
 * Retry hook for MyTopicFragment's error view: a retry from ErrorViewHelper restarts loading at
 * page 1, so the result replaces the list.
 */
package cn.albevex.fragment;

import cn.albevex.util.ErrorViewHelper;

class MyTopicReloadCallback implements ErrorViewHelper.ResultCallback {
    final MyTopicFragment owner;

    MyTopicReloadCallback(MyTopicFragment fragment) {
        owner = fragment;
    }

    @Override
    public void Result() {
        owner.page = 1;
        owner.requestPage();
    }
}
