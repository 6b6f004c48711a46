/*
 * Long-press handler that toggles the owner's expanded state and returns true to consume the
 * event.
 */
package cn.albevex.view;

import android.view.View;

class LoveLayoutLongClickListener implements View.OnLongClickListener {
    private final LoveLayout owner;

    LoveLayoutLongClickListener(LoveLayout owner) {
        this.owner = owner;
    }

    @Override
    public boolean onLongClick(View v) {
        owner.toggleExpanded();
        return true;
    }
}
