/*
 * Maps pull gestures on MasterListFragment's list to loads without the loading body. Pull-down
 * resets page to 1 so the reply replaces the rows, and pull-up loads the current page and appends
 * it.
 */
package cn.albevex.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class MasterListRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
   final MasterListFragment fragment;

   MasterListRefreshListener(MasterListFragment fragment) {
      this.fragment = fragment;
   }

   public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
      this.fragment.page = 1;
      this.fragment.loadMasters(false);
   }

   public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
      this.fragment.loadMasters(false);
   }
}
