package cn.albevex.post.detail.adapter.adapteritem;

import cn.albevex.activity.R;
import cn.albevex.post.detail.FavoriteCallback;
import cn.albevex.util.DensityUtil;
import cn.albevex.util.ToastUtil;

/**
 * Applies a new favorite state to a DetailHostItem by updating the item's flag, its like data and
 * the collect button's selected state. It then shows a toast, plus a one-time tip popup keyed
 * "huati_collect_tip" when the post was favorited.
 */
class FavoriteStateListener implements FavoriteCallback {
    final DetailHostItem item;

    FavoriteStateListener(DetailHostItem item) {
        this.item = item;
    }

    @Override
    public void onFavoriteChanged(boolean favorite) {
        this.item.favorite = favorite;
        // The like data stores the state as "1" for favorited and "2" for not favorited.
        this.item.likeData.setIs_favorit(favorite ? "1" : "2");
        this.item.collectText.setSelected(this.item.favorite);
        if (this.item.favorite) {
            ToastUtil.show(this.item.activity.getString(R.string.collect_success));
            DensityUtil.showPopupOnce(this.item.activity, this.item, "huati_collect_tip");
            return;
        }
        ToastUtil.show(this.item.activity, "取消收藏");
    }
}
