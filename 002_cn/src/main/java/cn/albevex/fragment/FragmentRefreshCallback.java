/*
 * When ErrorViewHelper reports a result, resets ActivityListFragment's page to 1 and calls
 * loadData(true) to load again from the start.
 */
package cn.albevex.fragment;

import cn.albevex.util.ErrorViewHelper;

class FragmentRefreshCallback implements ErrorViewHelper.ResultCallback {
   final ActiveListFragment fragment;

   FragmentRefreshCallback(ActiveListFragment fragment) {
      this.fragment = fragment;
   }

   public void Result() {
      this.fragment.page = 1;
      this.fragment.loadData(true);
   }
}
