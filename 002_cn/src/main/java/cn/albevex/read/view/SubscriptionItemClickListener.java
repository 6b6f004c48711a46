/*
 * Toggles the selected state of a tapped subscription item, restyles it and reports the item's
 * index and new state to the layout's item listener.
 */
package cn.albevex.read.view;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import cn.albevex.activity.R;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class SubscriptionItemClickListener implements View.OnClickListener {
    final SubscriptionLayout layout;

    SubscriptionItemClickListener(SubscriptionLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Stops the animation on the previously tapped item before recording this one, so only the
        // latest tap animates.
        if (layout.placeholderView != null) {
            layout.placeholderView.clearAnimation();
        }
        layout.placeholderView = v;
        TextView tv = (TextView) v;
        tv.startAnimation(layout.clickAnimation);
        // Each item's tag must be an ItemTag carrying its index, its state and its two background
        // resources.
        SubscriptionLayout.ItemTag tag = (SubscriptionLayout.ItemTag) tv.getTag();
        tag.selected = !tag.selected;
        if (tag.selected) {
            tv.setBackgroundResource(tag.selectedRes);
            tv.setTextColor(Color.WHITE);
        } else {
            tv.setBackgroundResource(tag.normalRes);
            tv.setTextColor(layout.getResources().getColor(R.color.read_subscription_layout_item_text_color));
        }
        if (layout.onItemClickListener != null) {
            layout.onItemClickListener.onItemClick(tag.index, tag.selected);
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
