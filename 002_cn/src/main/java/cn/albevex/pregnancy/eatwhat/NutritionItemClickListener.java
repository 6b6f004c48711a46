/*
 * Opens the tapped nutrition article in WebNutritionViewActivity, passing its title, url, hits and
 * id, with isNutrition set to true.
 */
package cn.albevex.pregnancy.eatwhat;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.albevex.pregnancy.activity.WebNutritionViewActivity;
import cn.albevex.pregnancy.bean.NutritionListBean;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class NutritionItemClickListener implements AdapterView.OnItemClickListener {
   final NutritionFragment owner;

   NutritionItemClickListener(NutritionFragment fragment) {
      this.owner = fragment;
   }

   @Override
   public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      NBSEventTraceEngine.onItemClickEnter(view, position, this);

      // ListView positions count header views first, so the header count is subtracted to get the
      // items index. For example, with one header, position 3 maps to items index 2.
      int p = position - this.owner.listView.getRefreshableView().getHeaderViewsCount();
      NutritionListBean.NutritionItem item = this.owner.items.get(p);
      Intent intent = new Intent(this.owner.getActivity(), WebNutritionViewActivity.class);
      intent.putExtra("title", item.getTitle());
      intent.putExtra("url", item.getUrl());
      intent.putExtra("isNutrition", true);
      intent.putExtra("hits", item.getHits());
      intent.putExtra("id", item.getId());
      // getActivity() is used directly, so the fragment must be attached when a click arrives.
      this.owner.getActivity().startActivity(intent);

      NBSEventTraceEngine.onItemClickExit();
   }
}
