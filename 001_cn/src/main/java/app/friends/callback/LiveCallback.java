/*
 * Reports a loaded FriendLiveBean, or that its data should be refreshed.
 */
package app.friends.callback;

import cn.albevex.module.friends.bean.FriendLiveBean;

public interface LiveCallback {
    void onLiveLoaded(FriendLiveBean bean);
    void onRefresh();
}
