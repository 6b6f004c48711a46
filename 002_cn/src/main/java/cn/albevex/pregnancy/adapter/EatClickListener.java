/*
 * Click handler for an eat entry on the parenting home list. It starts EatWhatActivity with the
 * entry's title and uses the adapter's week as the days value.
 */
package cn.albevex.pregnancy.adapter;

import android.view.View;

import cn.albevex.pregnancy.activity.EatWhatActivity;
import cn.albevex.pregnant.bean.PartentingHomeBean;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class EatClickListener implements View.OnClickListener {
    final PartentingHomeAdapter parent;
    final PartentingHomeBean.Eat eat;
 
    EatClickListener(PartentingHomeAdapter parent, PartentingHomeBean.Eat eat) {
        this.parent = parent;
        this.eat = eat;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        // week is read from the adapter at click time rather than captured with the entry, so it
        // follows the adapter's current value.
        EatWhatActivity.start(parent.context, eat.title, parent.week);
        NBSEventTraceEngine.onClickEventExit();
    }
}
