/*
 * Detail-screen view that adds author, favorite, product, share and expose display to the comment
 * callback.
 */
package app.shopping.detail.view;

import cn.albevex.module.shopping.detail.bean.DelShopRcmdData;
import cn.albevex.module.shopping.detail.bean.DelShopRcmdExtendData;

import java.util.List;

public interface DelShopRcmdView extends CommentCallback {

    void showUserInfo(DelShopRcmdData.UserInfoBean authorInfo);

    void showFollowState(DelShopRcmdData.UserInfoBean authorInfo);

    void hideFavoriteLoading();

    void showProducts(List<DelShopRcmdData.ProductInfo> products);

    void showFavorite(DelShopRcmdExtendData.FavInfoBean favInfo);

    void showShareInfo(DelShopRcmdData.ShareInfo shareInfo);

    /**
     * DelShopRcmdPresenter passes the model's share expose data here.
     */
    void showExpose(DelShopRcmdData.ExposeBean favExpose);

    /**
     * Receives the model's fav expose data from DelShopRcmdPresenter.
     */
    void showExposeDetail(DelShopRcmdData.ExposeBean productExpose);

    void showDetailError();

    void showNoProducts();
}
