/*
 * When ErrorViewHelper reports a result, restarts ForumMasterFragment from page 1 with the loading
 * body shown, so the reply replaces the list.
 */
package cn.albevex.fragment;

import cn.albevex.util.ErrorViewHelper;

class FragmentReloadCallback implements ErrorViewHelper.ResultCallback {
   final ForumMasterFragment fragment;

   FragmentReloadCallback(ForumMasterFragment fragment) {
      this.fragment = fragment;
   }

   public void Result() {
      this.fragment.page = 1;
      this.fragment.requestMasters(true);
   }
}
