/*
 * Long-press handler for a circle row that posts the row position on the event bus under
 * "my_circle_long_click".
 */
package cn.albevex.listitem;

import android.view.View;

import org.simple.eventbus.EventBus;

class CircleItemLongClickListener implements View.OnLongClickListener {
    final CircleListItemView itemView;
    final int position;

    CircleItemLongClickListener(CircleListItemView circleListItemView, int i) {
        this.itemView = circleListItemView;
        this.position = i;
    }

    @Override
    public boolean onLongClick(View v) {
        EventBus.getDefault().post(Integer.valueOf(this.position), "my_circle_long_click");
        // Returning true consumes the long press, so no ordinary click fires after it.
        return true;
    }
}
