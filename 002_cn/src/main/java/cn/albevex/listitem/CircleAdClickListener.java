/*
 * Click handler for the ad block of a circle list row. It posts the ad link on the event bus under
 * the tag "my_circle_ad_click", between the trace engine's enter and exit calls.
 */
package cn.albevex.listitem;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import org.simple.eventbus.EventBus;

class CircleAdClickListener implements View.OnClickListener {
    final CircleListItemView itemView;

    CircleAdClickListener(CircleListItemView circleListItemView) {
        this.itemView = circleListItemView;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // adBean is read at click time, so the link is the one from the ad last set on the item
        // view.
        EventBus.getDefault().post(this.itemView.adBean.getLink(), "my_circle_ad_click");
        NBSEventTraceEngine.onClickEventExit();
    }
}
