/*
 * When ErrorViewHelper reports a result, reloads MasterListFragment's current page without the
 * loading body and leaves page unchanged.
 */
package cn.albevex.fragment;

import cn.albevex.util.ErrorViewHelper;

class ReloadCallback implements ErrorViewHelper.ResultCallback {
   final MasterListFragment fragment;

   ReloadCallback(MasterListFragment fragment) {
      this.fragment = fragment;
   }

   public void Result() {
      this.fragment.loadMasters(false);
   }
}
