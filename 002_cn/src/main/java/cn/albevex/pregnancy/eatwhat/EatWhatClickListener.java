/*
 * Click handler bound to one EatWhatBean.Suggest that opens EatWhatActivity from the owning
 * fragment's activity, using that suggestion's title and days.
 */
package cn.albevex.pregnancy.eatwhat;

import android.view.View;

import cn.albevex.pregnancy.activity.EatWhatActivity;
import cn.albevex.pregnancy.bean.EatWhatBean;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class EatWhatClickListener implements View.OnClickListener {
   final EatWhatFragment owner;
   final EatWhatBean.Suggest suggest;

   EatWhatClickListener(EatWhatFragment fragment, EatWhatBean.Suggest item) {
      this.owner = fragment;
      this.suggest = item;
   }

   @Override
   public void onClick(View v) {
      // The enter and exit trace calls stay paired around the handler body.
      NBSEventTraceEngine.onClickEventEnter(v, this);

      EatWhatActivity.start(owner.activity, suggest.getTitle(), suggest.getDays());

      NBSEventTraceEngine.onClickEventExit();
   }
}
