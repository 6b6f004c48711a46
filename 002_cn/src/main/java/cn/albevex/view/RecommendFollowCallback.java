/*
 * After a follow completes, this passes the row's position to the row's item callback, when one is
 * set, so the containing list can drop that row.
 */
package cn.albevex.view;

import cn.albevex.task.FollowTask;

class RecommendFollowCallback extends FollowTask.EmptyFollowCallback {

    private final RecommendFriendView outerView;

    RecommendFollowCallback(RecommendFriendView outerView) {
        this.outerView = outerView;
    }

    @Override
    public void onFollowDone() {
        super.onFollowDone();
        if (outerView.callback != null) {
            outerView.callback.onItemDismissed(outerView.position);
        }
    }
}
