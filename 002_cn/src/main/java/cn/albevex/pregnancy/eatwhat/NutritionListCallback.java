/*
 * Applies a nutrition list page to NutritionFragment: page 1 replaces items, later pages append,
 * and the refresh indicator stops when the request completes.
 */
package cn.albevex.pregnancy.eatwhat;

import android.content.Context;

import cn.albevex.http.HttpCallback;
import cn.albevex.pregnancy.bean.NutritionListBean;

class NutritionListCallback extends HttpCallback {
   final NutritionFragment owner;

   NutritionListCallback(NutritionFragment fragment, Context context) {
      super(context);
      this.owner = fragment;
   }

   @Override
   protected void onPtSucc(String info, Object object) {
      NutritionListBean bean = (NutritionListBean)object;
      this.showList(info, bean);
   }

   @Override
   public void onNetworkComplete() {
      // Stops the pull indicator started by setRefreshing or by a pull gesture.
      this.owner.listView.onRefreshComplete();
   }

   protected void showList(String info, NutritionListBean bean) {
      // A null bean or a null list leaves items unchanged.
      if(bean != null && bean.getList() != null) {
         if(this.owner.page == 1) {
            this.owner.items.clear();
         }

         this.owner.items.addAll(bean.getList());
         this.owner.adapter.notifyDataSetChanged();
      }

   }
}
