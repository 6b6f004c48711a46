/*
 * Delayed retry posted by scheduleRefresh; it reloads the home data only if no refresh is already
 * running.
 */
package cn.albevex.pregnancy.eatwhat;

class RefreshRunnable implements Runnable {
   final ParentingHomeFragment owner;

   RefreshRunnable(ParentingHomeFragment fragment) {
      this.owner = fragment;
   }

   @Override
   public void run() {
      if(!this.owner.refreshing) {
         this.owner.loadHome();
      }

   }
}
