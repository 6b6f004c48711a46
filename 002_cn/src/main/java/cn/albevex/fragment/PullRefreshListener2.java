/*
 * Pull-down handler for the message list. It switches the fragment to replace mode and reloads
 * without showing the loading panel.
 */
package cn.albevex.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class PullRefreshListener2 implements PullToRefreshBase.OnRefreshListener<ListView> {
    final MessageListFragment messageFragment;

    PullRefreshListener2(MessageListFragment fragment) {
        messageFragment = fragment;
    }

    /* (non-Javadoc)
     * @see com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener#onRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase)
     */
    @Override
    public void onRefresh(PullToRefreshBase<ListView> pullToRefreshBase){
        // Set before loading, because onMessagesLoaded reads loadMode when the response arrives
        // and clears the rows only in mode 2.
        messageFragment.loadMode = 2;
        messageFragment.loadMessages(false);
    }

}
