/*
 * Click handler for one circle row. It posts the row position, boxed as an Integer, on the event
 * bus under "my_circle_click", so a subscriber with that tag can act on the chosen circle.
 */
package cn.albevex.listitem;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import org.simple.eventbus.EventBus;

class CircleItemClickListener implements View.OnClickListener {
    final CircleListItemView itemView;
    /**
     * The position is fixed at creation. CircleListItemView builds a new listener on each bind, so
     * it matches the current row.
     */
    final int position;

    CircleItemClickListener(CircleListItemView circleListItemView, int i) {
        this.itemView = circleListItemView;
        this.position = i;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        EventBus.getDefault().post(Integer.valueOf(this.position), "my_circle_click");
        NBSEventTraceEngine.onClickEventExit();
    }

}
