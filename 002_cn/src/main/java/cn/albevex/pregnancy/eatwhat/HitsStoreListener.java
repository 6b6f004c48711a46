/*
 * Registered with the NutritionHelper store in NutritionFragment.onCreateView; on each store
 * change it redraws the fragment's list through the adapter.
 */
package cn.albevex.pregnancy.eatwhat;

import cn.albevex.pregnancy.nutrition.NutritionHelper;

class HitsStoreListener implements NutritionHelper.NutritionListener {
   final NutritionFragment owner;

   HitsStoreListener(NutritionFragment fragment) {
      this.owner = fragment;
   }

   @Override
   public void onNutritionChanged() {
      this.owner.adapter.notifyDataSetChanged();
   }
}
