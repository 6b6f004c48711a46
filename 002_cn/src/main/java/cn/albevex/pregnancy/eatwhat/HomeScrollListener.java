/*
 * Watches list scrolling on the parenting home screen and posts ShowHeaderRunnable or
 * HideHeaderRunnable to the fragment's handler as the header scrolls past fixed thresholds.
 */
package cn.albevex.pregnancy.eatwhat;

import android.widget.AbsListView;

class HomeScrollListener implements AbsListView.OnScrollListener {
   final ParentingHomeFragment owner;

   HomeScrollListener(ParentingHomeFragment fragment) {
      this.owner = fragment;
   }

   @Override
   public void onScrollStateChanged(AbsListView view, int scrollState) {
   }

   @Override
   public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
      // Example: a header view height of 600, headerHeight of 300 and top of -150 give 600 - 300 -
      // 150 = 150, which is above 100, so ShowHeaderRunnable is posted if headerCollapsed is
      // false.
      int scrolled = this.owner.headerView.getHeight() - this.owner.headerHeight - Math.abs(this.owner.headerView.getTop());

      // Values from 90 to 100 leave the state as it is. headerCollapsed changes only when a posted
      // runnable runs, so several scroll events before then can each post one.
      if(scrolled > 100) {
         if(!this.owner.headerCollapsed) {
            this.owner.handler.post(new ShowHeaderRunnable(this));
         }
      } else if(scrolled < 90 && this.owner.headerCollapsed) {
         this.owner.handler.post(new HideHeaderRunnable(this));
      }

   }
}
