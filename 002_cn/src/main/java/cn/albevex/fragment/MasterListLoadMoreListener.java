/*
 * Loads the current page of MasterListFragment without the loading body whenever the list's last
 * row becomes visible.
 */
package cn.albevex.fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class MasterListLoadMoreListener implements PullToRefreshBase.OnLastItemVisibleListener {
   final MasterListFragment fragment;

   MasterListLoadMoreListener(MasterListFragment fragment) {
      this.fragment = fragment;
   }

   public void onLastItemVisible() {
      this.fragment.loadMasters(false);
   }
}
