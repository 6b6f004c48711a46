/*
 * Posted by HomeScrollListener when the header scroll value exceeds 100; it calls applyTheme(true)
 * and sets headerCollapsed.
 */
package cn.albevex.pregnancy.eatwhat;

class ShowHeaderRunnable implements Runnable {
   final HomeScrollListener listener;

   ShowHeaderRunnable(HomeScrollListener scrollListener) {
      this.listener = scrollListener;
   }

   @Override
   public void run() {
      listener.owner.activity.applyTheme(true);
      listener.owner.headerCollapsed = true;
   }
}
