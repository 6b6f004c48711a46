/*
 * Records the measured height of the fragment's contentsView into headerHeight on the first
 * pre-draw pass, for HomeScrollListener's collapse arithmetic.
 */
package cn.albevex.pregnancy.eatwhat;

import android.view.ViewTreeObserver;

class HeaderPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
   final ParentingHomeFragment owner;

   HeaderPreDrawListener(ParentingHomeFragment fragment) {
      this.owner = fragment;
   }

   @Override
   public boolean onPreDraw() {
      if(!owner.headerMeasured) {
         owner.headerHeight = owner.contentsView.getMeasuredHeight();
         owner.headerMeasured = true;
      }
      // Returning true lets every draw proceed.
      return true;
   }
}
