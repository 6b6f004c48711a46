/*
 * Follow listener for RecommendItemView: after the base onFollowDone runs, it passes the view's
 * position to recommendCallback, if one is set.
 */
package cn.albevex.view;

import cn.albevex.task.FollowTask;

class RecommendRefreshCallback extends FollowTask.EmptyFollowCallback {
    final RecommendItemView outer;

    RecommendRefreshCallback(RecommendItemView recommendItemView) {
        outer = recommendItemView;
    }

    @Override
    public void onFollowDone() {
        super.onFollowDone();
        if (outer.recommendCallback != null) {
            outer.recommendCallback.onItemClick(outer.position);
        }
    }
}
