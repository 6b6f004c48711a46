/*
 * Confirm handler for the wheel picker dialog. It dismisses the dialog, then passes the wheel's
 * selected index to setStatEnum.
 */
package cn.albevex.activity;

import android.view.View;

import cn.albevex.view.WheelView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class WheelConfirmClickListener implements View.OnClickListener {
    final EditUserinfo userinfo;
    final WheelView wheel;

    WheelConfirmClickListener(EditUserinfo userinfo, WheelView wheel) {
        this.userinfo = userinfo;
        this.wheel = wheel;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        userinfo.dialog.dismiss();
        userinfo.setStatEnum(wheel.getCurrentItem());
        NBSEventTraceEngine.onClickEventExit();
    }
}
