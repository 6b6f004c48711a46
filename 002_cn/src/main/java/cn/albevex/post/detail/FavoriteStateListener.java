/*
 * Applies a favorite change to the detail page: it stores the flag on the post info as "1" or "2",
 * updates the bottom menu, and shows a toast, plus a tip when favorited, only when it is the
 * strategy's sole listener.
 */
package cn.albevex.post.detail;

import cn.albevex.activity.R;
import cn.albevex.util.DensityUtils;
import cn.albevex.util.ToastUtil;

/**
 * 收藏状态改变时通知调用
 */
class FavoriteStateListener implements FavoriteCallback {

    private final DetailActivity activity;

    FavoriteStateListener(DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFavoriteChanged(boolean isFavorite) {
        activity.postInfo.setIs_favorit(isFavorite ? "1" : "2");
        activity.bottomMenu.setFavorite(isFavorite);
        // With more listeners registered, state still updates but no toast appears.
        if (activity.strategy.getListenerCount() == 1) {
            if (isFavorite) {
                ToastUtil.showToast(activity.context.getString(R.string.collect_success));
                DensityUtils.showTip(activity.context, activity.refreshListView, "huati_collect_tip");
            } else {
                ToastUtil.showToast(activity.context, "取消收藏");
            }

        }
    }
}
