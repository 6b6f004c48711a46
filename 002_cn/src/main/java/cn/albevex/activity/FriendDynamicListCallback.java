/*
 * Handles a page of friend dynamics: the list is appended to userInfo, and when the request
 * completes the list view's load-more state is set from userInfo.loadState.
 */
package cn.albevex.activity;

import android.content.Context;

import cn.albevex.module.friends.bean.FriendDynamic;
import cn.albevex.http.HttpCallback;

import java.util.List;

class FriendDynamicListCallback extends HttpCallback {
    final UserInfo userInfo;

    FriendDynamicListCallback(UserInfo userInfo, Context context) {
        super(context);
        this.userInfo = userInfo;
    }

    @Override
    protected void onPtSucc(String mark, Object t) {
        handleDynamics(mark, (List<FriendDynamic>) t);
    }

    protected void handleDynamics(String mark, List<FriendDynamic> friendDynamics) {
        userInfo.appendDynamics(friendDynamics);
        super.onPtSucc(mark, friendDynamics);
    }

    @Override
    public void onNetworkComplete() {
        // A loadState of 2 calls loadMore on the list view; any other value calls finishLoadMore.
        if (userInfo.loadState == 2) userInfo.listView.loadMore();
        else userInfo.listView.finishLoadMore();
        super.onNetworkComplete();
    }
}
