/*
 * Posted by HomeScrollListener when the header scroll value drops below 90; it calls
 * applyTheme(false) on the host activity and clears headerCollapsed.
 */
package cn.albevex.pregnancy.eatwhat;

class HideHeaderRunnable implements Runnable {
   final HomeScrollListener listener;

   HideHeaderRunnable(HomeScrollListener scrollListener) {
      this.listener = scrollListener;
   }

   @Override
   public void run() {
      listener.owner.activity.applyTheme(false);
      listener.owner.headerCollapsed = false;
   }
}
