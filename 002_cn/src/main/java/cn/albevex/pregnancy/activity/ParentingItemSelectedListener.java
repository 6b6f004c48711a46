/*
 * Selection listener for the parenting home screen. Reselecting currentIndex hides firstView and
 * lastView, which GalleryVisibilityListener shows during scrolling. Any other position marks the
 * fragment dirty, selects that item and stores it as the new currentIndex.
 */
package cn.albevex.pregnancy.activity;

import android.view.View;
import android.widget.AdapterView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class ParentingItemSelectedListener implements AdapterView.OnItemSelectedListener {
    final ParentingHomeActivity activity;

    ParentingItemSelectedListener(ParentingHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemSelectedEnter(view, position, this);
        // Example: with currentIndex 3, selecting 3 only hides the two views, while selecting 4
        // runs selectItem(4) and sets currentIndex to 4.
        if (position == this.activity.currentIndex) {
            if (activity.firstView.getVisibility() != View.GONE) {
                activity.firstView.setVisibility(View.GONE);
            }
            if (activity.lastView.getVisibility() != View.GONE) {
                activity.lastView.setVisibility(View.GONE);
            }
        } else {
            this.activity.fragmentDirty = true;
            this.activity.selectItem(position);
            this.activity.currentIndex = position;
        }
        NBSEventTraceEngine.onItemSelectedExit();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
