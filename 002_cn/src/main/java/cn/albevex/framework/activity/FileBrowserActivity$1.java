/*
 * Click listener that calls the activity's upperDirOrFinish. The call is bracketed by
 * NBSEventTraceEngine enter and exit calls, which must stay paired around the click work.
 */
package cn.albevex.framework.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class FileBrowserActivity$1 implements View.OnClickListener {
    final FileBrowserActivity activity;

    FileBrowserActivity$1(FileBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        activity.upperDirOrFinish();
        NBSEventTraceEngine.onClickEventExit();
    }
}
