/*
 * Opens the baby development page from the header through ActivityNavigator.openWebPage, passing
 * the grow URL, the avatar, a title containing the week number, and share flags.
 */
package cn.albevex.pregnancy.eatwhat;

import android.content.Intent;
import android.view.View;

import cn.albevex.util.ActivityNavigator;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class ShareClickListener implements View.OnClickListener {
   final ParentingHomeFragment owner;

   ShareClickListener(ParentingHomeFragment fragment) {
      this.owner = fragment;
   }

   @Override
   public void onClick(View v) {
      NBSEventTraceEngine.onClickEventEnter(v, this);

      // Without home data the click is ignored; the exit call keeps the trace calls paired on this
      // early return.
      if(owner.homeBean == null || owner.homeBean.grow == null) {
         NBSEventTraceEngine.onClickEventExit();
         return;
      }
      Intent share = new Intent();
      share.putExtra("urlpath", owner.homeBean.grow.url);
      share.putExtra("pic", owner.homeBean.grow.avatar);
      // The week value fills the %s in the title.
      share.putExtra("title", String.format("宝宝第%s周发育指南", owner.homeBean.grow.week));
      share.putExtra("isShowShare", true);
      share.putExtra("FROM_PREGNANT", true);
      ActivityNavigator.getInstance().openWebPage(owner.getActivity(), share);

      NBSEventTraceEngine.onClickEventExit();
   }
}
