/*
 * Retry callback for the error view: resets to page 1 in replace mode, shows the refresh spinner
 * and requests the profile again.
 */
package cn.albevex.friends.fragment;

import cn.albevex.util.ErrorViewHelper;

class RefreshCallback implements ErrorViewHelper.ResultCallback {
    final FriendFragment fragment;

    RefreshCallback(FriendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void Result() {
        fragment.page = 1;
        fragment.needRefresh = true;
        fragment.listView.startCircleRefresh();
        fragment.requestOnesInfo();
    }
}
