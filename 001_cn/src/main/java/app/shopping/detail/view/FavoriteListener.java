/*
 * Callback reporting a favorite change with the resulting bean and a message to toast.
 */
package app.shopping.detail.view;

import cn.albevex.module.shopping.detail.bean.DelShopRcmdExtendData;

public interface FavoriteListener {
    void onFavoriteChanged(boolean newState, DelShopRcmdExtendData.FavInfoBean favInfo, String
            toast);
}
