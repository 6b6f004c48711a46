/*
 * Pull-to-refresh handler for ParentingHomeFragment that starts a home reload and redraws the
 * adapter if one exists.
 */
package cn.albevex.pregnancy.eatwhat;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class HomeRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
   final ParentingHomeFragment owner;

   HomeRefreshListener(ParentingHomeFragment fragment) {
      this.owner = fragment;
   }

   @Override
   public void onRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
      // Set before loading so that a pending RefreshRunnable sees a refresh in progress and skips
      // its own load.
      this.owner.refreshing = true;
      this.owner.loadHome();
      if(this.owner.adapter != null) {
         this.owner.adapter.notifyDataSetChanged();
      }

   }
}
