/*
 * Adapter praise callback that forwards the item id and title to NutritionFragment.recordHit,
 * which sends the hit request.
 */
package cn.albevex.pregnancy.eatwhat;

import cn.albevex.pregnancy.adapter.NutritionListAdapter;

class NutritionHitListener implements NutritionListAdapter.PraiseListener {
   final NutritionFragment owner;

   NutritionHitListener(NutritionFragment fragment) {
      this.owner = fragment;
   }

   @Override
   public void onPraise(String id, String title) {
      this.owner.recordHit(id, title);
   }
}
