/*
 * Completes a nutrition hit request for one item. On success it stores the item id, together with
 * the title passed through DensityUtil.parseIntOrZero, in the fragment's NutritionHelper store and
 * redraws the list.
 */
package cn.albevex.pregnancy.eatwhat;

import android.content.Context;

import cn.albevex.http.HttpCallback;
import cn.albevex.pregnancy.bean.NutritionHitsBean;
import cn.albevex.util.DensityUtil;

class NutritionHitsCallback extends HttpCallback {
   final NutritionFragment owner;
   final String itemId;
   final String itemTitle;

   NutritionHitsCallback(NutritionFragment fragment, Context context, String id, String title) {
      super(context);
      this.owner = fragment;
      this.itemId = id;
      this.itemTitle = title;
   }

   @Override
   protected void onPtSucc(String info, Object object) {
      NutritionHitsBean bean = (NutritionHitsBean)object;
      this.showHits(info, bean);
   }

   protected void showHits(String info, NutritionHitsBean bean) {
      // The response bean is not read; only the id and title captured when the request was made
      // are used.
      this.owner.hitsStore.markShown(this.itemId, DensityUtil.parseIntOrZero(this.itemTitle));
      this.owner.adapter.notifyDataSetChanged();
   }

   @Override
   public void onNetworkComplete() {
      // Checks that the dialog exists and is still showing before dismissing it.
      if(this.owner.progressDialog != null && this.owner.progressDialog.isShowing()) {
         this.owner.progressDialog.dismiss();
      }

   }
}
