/*
 * Opens ContactActivity from the conversation screen. On newer SDK levels it plays a
 * slide-in-from-right and slide-out-to-left transition.
 */
package cn.albevex.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class OpenContactClickListener implements View.OnClickListener {
    final ConversationActivity activity;

    OpenContactClickListener(ConversationActivity activity) {
        this.activity = activity;
    }

    @SuppressLint("NewApi")
    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        Intent intent = new Intent();
        intent.setClass(activity, ContactActivity.class);
        activity.startActivity(intent);
        // overridePendingTransition exists from API level 5 and DONUT is level 4, so the check
        // skips the call on older systems.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.DONUT)
            activity.overridePendingTransition(R.anim.umeng_fb_slide_in_from_right,
                    R.anim.umeng_fb_slide_out_from_left);
        NBSEventTraceEngine.onClickEventExit();
    }
}
