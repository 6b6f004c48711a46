/*
 * Maps pull gestures on the nutrition list to page changes. Pull-down resets page to 1 and pull-up
 * advances it by one; each then reloads through loadList.
 */
package cn.albevex.pregnancy.eatwhat;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class NutritionRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
   final NutritionFragment owner;

   NutritionRefreshListener(NutritionFragment fragment) {
      this.owner = fragment;
   }

   @Override
   public void onPullDownToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
      this.owner.page = 1;
      this.owner.loadList();
   }

   @Override
   public void onPullUpToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
      // Example: after page 2 has loaded, a pull-up sets page to 3, and its items are appended.
      ++this.owner.page;
      this.owner.loadList();
   }
}
