/*
 * Item click listener for the parenting home screen. A tapped position marks the fragment dirty,
 * asks the activity to select that item, and then records it as currentIndex.
 */
package cn.albevex.pregnancy.activity;

import android.view.View;
import android.widget.AdapterView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class ParentingItemClickListener implements AdapterView.OnItemClickListener {
    final ParentingHomeActivity activity;

    ParentingItemClickListener(ParentingHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        this.activity.fragmentDirty = true;
        this.activity.selectItem(position);
        // currentIndex is set after selectItem, so selectItem still sees the previous index.
        this.activity.currentIndex = position;
        NBSEventTraceEngine.onItemClickExit();
    }
}
