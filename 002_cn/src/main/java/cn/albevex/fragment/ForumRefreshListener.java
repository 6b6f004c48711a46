/*
 * Maps pull gestures on the forum master list to requests without the loading body. Pull-down
 * resets the fragment's page to 1 so the reply replaces the list, and pull-up requests the current
 * page, whose rows are appended.
 */
package cn.albevex.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class ForumRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
   final ForumMasterFragment fragment;

   ForumRefreshListener(ForumMasterFragment fragment) {
      this.fragment = fragment;
   }

   public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
      this.fragment.page = 1;
      this.fragment.requestMasters(false);
   }

   public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
      this.fragment.requestMasters(false);
   }
}
