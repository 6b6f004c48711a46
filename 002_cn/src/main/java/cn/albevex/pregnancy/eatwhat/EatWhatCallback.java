/*
 * Handles a successful eat-what response for EatWhatFragment. The result object is cast to
 * EatWhatBean and, when it is non-null, stored on the fragment and pushed into its title, header,
 * adapter list and suggestion area.
 */
package cn.albevex.pregnancy.eatwhat;

import android.content.Context;

import cn.albevex.http.HttpCallback;
import cn.albevex.pregnancy.bean.EatWhatBean;

class EatWhatCallback extends HttpCallback {
   final EatWhatFragment owner;

   EatWhatCallback(EatWhatFragment fragment, Context context) {
      super(context);
      this.owner = fragment;
   }

   @Override
   protected void onPtSucc(String info, Object object) {
      EatWhatBean bean = (EatWhatBean) object;
      this.showEatWhat(info, bean);
   }

   protected void showEatWhat(String info, EatWhatBean bean) {
      // A null bean leaves the fragment and its adapter untouched.
      if (bean != null) {
         this.owner.eatWhatBean = bean;
         this.owner.updateTitle(bean);
         this.owner.bindHeader(bean);
         this.owner.adapter.addItems(bean.getHow_do());
         this.owner.adapter.notifyDataSetChanged();
         this.owner.bindSuggest(bean);
      }
   }
}
