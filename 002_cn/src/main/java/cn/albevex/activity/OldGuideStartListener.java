/*
 * Leaves the older guide screen for MMHomeActivity when its start view is clicked. It launches the
 * home activity by class through ActivityNavigator and then finishes the guide, so back does not
 * return to it.
 */
package cn.albevex.activity;

import cn.albevex.home.activity.MMHomeActivity;
import android.view.View;

import cn.albevex.util.ActivityNavigator;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class OldGuideStartListener implements View.OnClickListener {
    final OldGuide guide;

    OldGuideStartListener(OldGuide oldguide) {
        super();
        guide = oldguide;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        ActivityNavigator.getInstance().startActivityByClass(guide, MMHomeActivity.class);
        guide.finish();
        NBSEventTraceEngine.onClickEventExit();
    }
}
