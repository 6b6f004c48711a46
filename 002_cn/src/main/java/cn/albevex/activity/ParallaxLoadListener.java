/*
 * Answers the parallax list view's load-more request by calling userInfo.loadFriendDynamics.
 */
package cn.albevex.activity;

import cn.albevex.friends.view.ParallaxScollListView;

class ParallaxLoadListener implements ParallaxScollListView.LoadMoreListener {
    final UserInfo userInfo;

    ParallaxLoadListener(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    @Override
    public void onLoadMore() {
        userInfo.loadFriendDynamics();
    }
}
